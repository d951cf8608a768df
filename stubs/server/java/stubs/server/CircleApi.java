// Stand-in for the club's backend, for tests and the start command: the fan forum (sections,
// topics, floors, comments with their pictures and @ tags, likes, admins, reports, deletes,
// essence and pin flags).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeded from circle.json. Lists are newest first with 10 rows a page: section topics page by the
 * "timestamp" cursor (method=history), floors and comments by the X-Page-Num header. Writes act as
 * the user of the request's token; deleting needs the author or an admin, essence and pin an admin.
 * oper_code 1 is success, 0 a refusal with a message.
 */
public final class CircleApi {

    static final int ROWS = 10;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static final class Section {
        int sectionId;
        String title;
        String logo;
        String bgImage;
        String createdAt;
    }

    static final class Topic {
        int topicId;
        int sectionId;
        String authorId;
        String title;
        String content;
        String userAtTag;
        List<String> images = new ArrayList<>();
        int isBest;
        int isTop;
        int isDeleted;
        String deleteReason;
        long time;
        long updated;
        /** Who liked it, first liker first. */
        List<String> praisers = new ArrayList<>();
        List<Floor> floors = new ArrayList<>();
    }

    static final class Floor {
        int replyId;
        int floor;
        String authorId;
        String content;
        String userAtTag;
        List<String> images = new ArrayList<>();
        long time;
        int isDeleted;
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int commentId;
        String authorId;
        String authorNick;
        String comment;
        String userAtTag;
        List<String> images = new ArrayList<>();
        long time;
        String answerId;
        String answerNick;
    }

    /** One report as received. */
    public static final class Report {
        public final int topicId;
        public final String reason;
        public final String reportUserId;

        Report(int topicId, String reason, String reportUserId) {
            this.topicId = topicId;
            this.reason = reason;
            this.reportUserId = reportUserId;
        }
    }

    private static final Map<Integer, Section> SECTIONS = new LinkedHashMap<>();
    private static final Map<Integer, Topic> TOPICS = new LinkedHashMap<>();
    private static final Map<String, Integer> LEVELS = new HashMap<>();
    private static final List<Report> REPORTS = new ArrayList<>();
    private static int topicSeq;
    private static int floorSeq = 100;
    private static int commentSeq = 1000;
    private static String base = "";

    private CircleApi() {
    }

    public static void register(ClubServer s) {
        base = s.url();
        seed(Data.object("circle"));
        UserApi.topicCount = uid -> newestFirst(null, uid).size();
        String g = "/v1/group/gateway";
        s.route("GET", g + "/sections/admin-users", r -> admins());
        s.route("GET", g + "/sections/(\\d+)", r -> home(num(r.group(1))));
        s.route("GET", g + "/sections/(\\d+)/topics", r -> history(r, num(r.group(1))));
        s.route("POST", g + "/sections/(\\d+)/topics", r -> post(r, num(r.group(1))));
        s.route("GET", g + "/sections/(\\d+)/topics/(\\d+)", r -> detail(r, num(r.group(1)), num(r.group(2))));
        s.route("GET", g + "/topics", CircleApi::userTopics);
        s.route("PUT", g + "/topics/(\\d+)", r -> flags(r, num(r.group(1))));
        s.route("POST", g + "/topics/(\\d+)/praises", r -> praise(r, num(r.group(1))));
        s.route("POST", g + "/topics/(\\d+)/reports", r -> report(r, r.group(1)));
        s.route("POST", g + "/topics/(\\d+)/delete", r -> deleteTopic(r, num(r.group(1))));
        s.route("POST", g + "/topics/(\\d+)/replys", r -> reply(r, num(r.group(1))));
        s.route("GET", g + "/topics/(\\d+)/replies/(\\d+)", r -> floor(r, num(r.group(1)), num(r.group(2))));
        s.route("POST", g + "/topics/(\\d+)/replys/(\\d+)/comments", r -> comment(r, num(r.group(1)), num(r.group(2))));
        s.route("POST", g + "/topics/(\\d+)/replys/(\\d+)/delete", r -> deleteFloor(r, num(r.group(1)), num(r.group(2))));
    }

    /** Reports received so far, oldest first. For tests. */
    public static List<Report> reports() {
        synchronized (ClubServer.LOCK) {
            return new ArrayList<>(REPORTS);
        }
    }

    /** A topic's likes, replies, essence/pin flags and deleted flag, e.g. "praise=1 reply=2 best=0 top=0 deleted=0". For tests. */
    public static String state(int topicId) {
        synchronized (ClubServer.LOCK) {
            Topic t = TOPICS.get(topicId);
            return t == null ? null : "praise=" + t.praisers.size() + " reply=" + live(t).size()
                    + " best=" + t.isBest + " top=" + t.isTop + " deleted=" + t.isDeleted;
        }
    }

    /** All topics, deleted ones too (their isDeleted set), for the notifications area. */
    static Collection<Topic> topics() {
        return TOPICS.values();
    }

    // ---------------------------------------------------------------- seed

    private static void seed(JsonObject o) {
        SECTIONS.clear();
        TOPICS.clear();
        LEVELS.clear();
        REPORTS.clear();
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("levels").entrySet()) {
            LEVELS.put(e.getKey(), e.getValue().getAsInt());
        }
        for (JsonElement e : o.getAsJsonArray("sections")) {
            JsonObject j = e.getAsJsonObject();
            Section s = new Section();
            s.sectionId = j.get("sectionId").getAsInt();
            s.title = Data.str(j, "title");
            s.logo = Data.str(j, "logo");
            s.bgImage = Data.str(j, "bgImage");
            s.createdAt = Data.str(j, "createdAt");
            SECTIONS.put(s.sectionId, s);
        }
        for (JsonElement e : o.getAsJsonArray("topics")) {
            JsonObject j = e.getAsJsonObject();
            Topic t = new Topic();
            t.topicId = j.get("topicId").getAsInt();
            t.sectionId = j.get("sectionId").getAsInt();
            t.authorId = Data.str(j, "authorId");
            t.title = Data.str(j, "title");
            t.content = Data.str(j, "content");
            t.isBest = Data.num(j, "isBest", 0);
            t.isTop = Data.num(j, "isTop", 0);
            t.time = parse(Data.str(j, "createdAt"));
            t.updated = t.time;
            if (j.has("images")) {
                for (JsonElement i : j.getAsJsonArray("images")) {
                    t.images.add(i.getAsString());
                }
            }
            if (j.has("praisers")) {
                for (JsonElement p : j.getAsJsonArray("praisers")) {
                    t.praisers.add(p.getAsString());
                }
            }
            if (j.has("floors")) {
                for (JsonElement f : j.getAsJsonArray("floors")) {
                    JsonObject fj = f.getAsJsonObject();
                    Floor fl = newFloor(t, Data.str(fj, "authorId"), Data.str(fj, "content"), parse(Data.str(fj, "createdAt")));
                    if (fj.has("comments")) {
                        for (JsonElement c : fj.getAsJsonArray("comments")) {
                            JsonObject cj = c.getAsJsonObject();
                            newComment(fl, Data.str(cj, "authorId"), Data.str(cj, "comment"),
                                    Data.str(cj, "answerId"), parse(Data.str(cj, "createdAt")));
                        }
                    }
                }
                t.updated = Math.max(t.updated, t.floors.isEmpty() ? 0 : t.floors.get(t.floors.size() - 1).time);
            }
            TOPICS.put(t.topicId, t);
            topicSeq = Math.max(topicSeq, t.topicId);
        }
    }

    private static Floor newFloor(Topic t, String authorId, String content, long time) {
        Floor f = new Floor();
        f.replyId = ++floorSeq;
        f.floor = t.floors.size() + 1;
        f.authorId = authorId;
        f.content = content;
        f.time = time;
        t.floors.add(f);
        return f;
    }

    private static Comment newComment(Floor f, String authorId, String text, String answerId, long time) {
        Comment c = new Comment();
        c.commentId = ++commentSeq;
        c.authorId = authorId;
        c.authorNick = nick(authorId);
        c.comment = text;
        c.time = time;
        if (answerId != null && !answerId.isEmpty()) {
            c.answerId = answerId;
            c.answerNick = nick(answerId);
        }
        f.comments.add(c);
        return c;
    }

    // ---------------------------------------------------------------- reads

    private static Object home(int sectionId) {
        Section s = SECTIONS.get(sectionId);
        if (s == null) {
            return refuse("版块不存在");
        }
        JsonArray top = new JsonArray();
        List<Topic> list = new ArrayList<>();
        for (Topic t : newestFirst(sectionId, null)) {
            if (t.isTop != 0) {
                top.add(topicJson(t, true));
            } else {
                list.add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.add("section", sectionJson(s));
        data.add("topTopics", wrap(top));
        data.add("topics", wrap(page(list, 1)));
        return ok(data);
    }

    /** Topics older than the cursor (pinned ones are in the header); without it the first page. */
    private static Object history(Request r, int sectionId) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : newestFirst(sectionId, null)) {
            if (t.isTop == 0) {
                list.add(t);
            }
        }
        return ok(wrap(page(olderThan(list, r.query("timestamp")), 1)));
    }

    private static Object userTopics(Request r) {
        String userId = r.query("user_id");
        return ok(wrap(page(olderThan(newestFirst(null, userId), r.query("timestamp")), 1)));
    }

    private static Object detail(Request r, int sectionId, int topicId) {
        Topic t = TOPICS.get(topicId);
        JsonObject data = new JsonObject();
        if (t == null || t.isDeleted != 0 || t.sectionId != sectionId) {
            data.add("topic", JsonNull.INSTANCE);
            data.add("praisedUsers", new JsonArray());
            data.add("replies", wrap(new JsonArray()));
            JsonObject o = refuse("帖子不存在或已删除");
            o.add("data", data);
            return o;
        }
        Users.User me = Users.current(r);
        JsonObject topic = topicJson(t, false);
        topic.addProperty("isPraised", me != null && t.praisers.contains(me.unionuserid) ? "1" : "0");
        data.add("topic", topic);
        JsonArray praised = new JsonArray();
        for (int i = t.praisers.size() - 1; i >= 0; i--) {
            praised.add(userJson(t.praisers.get(i), false));
        }
        data.add("praisedUsers", praised);
        String only = r.query("user_id");
        JsonArray replies = new JsonArray();
        List<Floor> floors = new ArrayList<>();
        for (Floor f : live(t)) {
            if (only == null || only.equals(f.authorId)) {
                floors.add(f);
            }
        }
        for (Floor f : slice(floors, pageNum(r))) {
            JsonObject fj = floorJson(t, f);
            JsonArray comments = new JsonArray();
            for (Comment c : f.comments) {
                comments.add(commentJson(t, f, c));
            }
            fj.add("comments", comments);
            replies.add(fj);
        }
        data.add("replies", wrap(replies));
        return ok(data);
    }

    private static Object floor(Request r, int topicId, int replyId) {
        Topic t = TOPICS.get(topicId);
        Floor f = t == null ? null : findFloor(t, replyId);
        if (f == null || f.isDeleted != 0) {
            return refuse("楼层不存在或已删除");
        }
        JsonArray comments = new JsonArray();
        for (Comment c : slice(f.comments, pageNum(r))) {
            comments.add(commentJson(t, f, c));
        }
        JsonObject data = new JsonObject();
        data.add("reply", floorJson(t, f));
        data.add("comments", wrap(comments));
        return ok(data);
    }

    private static Object admins() {
        JsonArray list = new JsonArray();
        int id = 0;
        for (Users.User u : Users.all()) {
            if (u.admin) {
                for (Section s : SECTIONS.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", ++id);
                    o.addProperty("userId", u.unionuserid);
                    o.addProperty("sectionId", s.sectionId);
                    o.add("section", sectionJson(s));
                    o.add("User", JsonNull.INSTANCE);
                    list.add(o);
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- writes

    private static Object post(Request r, int sectionId) {
        Users.User me = Users.current(r);
        if (me == null) {
            return refuse("请先登录");
        }
        JsonObject b = r.json();
        String title = Data.str(b, "title");
        String content = Data.str(b, "content");
        if (!SECTIONS.containsKey(sectionId) || blank(title) || blank(content)) {
            return refuse("标题和内容不能为空");
        }
        Topic t = new Topic();
        t.topicId = ++topicSeq;
        t.sectionId = sectionId;
        t.authorId = me.unionuserid;
        t.title = title;
        t.content = content;
        t.userAtTag = Data.str(b, "userAtTag");
        t.images = images(b);
        t.time = now();
        t.updated = t.time;
        TOPICS.put(t.topicId, t);
        JsonObject data = new JsonObject();
        data.addProperty("topicId", t.topicId);
        return ok(data, "发表成功");
    }

    private static Object reply(Request r, int topicId) {
        Users.User me = Users.current(r);
        Topic t = TOPICS.get(topicId);
        JsonObject b = r.json();
        String content = Data.str(b, "content");
        if (me == null) {
            return refuse("请先登录");
        }
        if (t == null || t.isDeleted != 0) {
            return refuse("帖子不存在或已删除");
        }
        if (blank(content)) {
            return refuse("内容不能为空");
        }
        Floor f = newFloor(t, me.unionuserid, content, now());
        f.userAtTag = Data.str(b, "userAtTag");
        f.images = images(b);
        t.updated = f.time;
        JsonObject data = new JsonObject();
        data.addProperty("replyId", f.replyId);
        data.addProperty("floor", f.floor);
        return ok(data, "回复成功");
    }

    private static Object comment(Request r, int topicId, int replyId) {
        Users.User me = Users.current(r);
        Topic t = TOPICS.get(topicId);
        Floor f = t == null ? null : findFloor(t, replyId);
        JsonObject b = r.json();
        String text = Data.str(b, "comment");
        if (me == null) {
            return refuse("请先登录");
        }
        if (f == null || f.isDeleted != 0 || t.isDeleted != 0) {
            return refuse("楼层不存在或已删除");
        }
        if (blank(text)) {
            return refuse("内容不能为空");
        }
        String answerId = null;
        if (b.has("userAnswerTag") && b.get("userAnswerTag").isJsonObject()) {
            answerId = Data.str(b.getAsJsonObject("userAnswerTag"), "authorId");
        }
        Comment c = newComment(f, me.unionuserid, text, answerId, now());
        c.userAtTag = Data.str(b, "userAtTag");
        c.images = images(b);
        t.updated = c.time;
        JsonObject data = new JsonObject();
        data.addProperty("commentId", c.commentId);
        return ok(data, "回复成功");
    }

    private static Object praise(Request r, int topicId) {
        Users.User me = Users.current(r);
        Topic t = TOPICS.get(topicId);
        if (me == null) {
            return refuse("请先登录");
        }
        if (t == null || t.isDeleted != 0) {
            return refuse("帖子不存在或已删除");
        }
        if (t.praisers.contains(me.unionuserid)) {
            return refuse("您已点赞，不能重复操作");
        }
        t.praisers.add(me.unionuserid);
        return ok(null, "点赞成功");
    }

    private static Object report(Request r, String topicId) {
        Topic t = TOPICS.get(num(topicId));
        if (t == null || t.isDeleted != 0) {
            return refuse("帖子不存在或已删除");
        }
        JsonObject b = r.json();
        REPORTS.add(new Report(t.topicId, Data.str(b, "reason"), Data.str(b, "reportUserId")));
        return ok(null, "举报成功");
    }

    private static Object deleteTopic(Request r, int topicId) {
        Users.User me = Users.current(r);
        Topic t = TOPICS.get(topicId);
        if (t == null || t.isDeleted != 0) {
            return Reply.json(404, refuse("帖子不存在或已删除"));
        }
        if (me == null || !(me.admin || me.unionuserid.equals(t.authorId))) {
            return Reply.json(403, refuse("只有作者或管理员可以删除"));
        }
        t.isDeleted = 1;
        t.deleteReason = Data.str(r.json(), "deleteReason");
        return ok(null, "删除成功");
    }

    private static Object deleteFloor(Request r, int topicId, int replyId) {
        Users.User me = Users.current(r);
        Topic t = TOPICS.get(topicId);
        Floor f = t == null ? null : findFloor(t, replyId);
        if (f == null || f.isDeleted != 0) {
            return Reply.json(404, refuse("楼层不存在或已删除"));
        }
        if (me == null || !(me.admin || me.unionuserid.equals(f.authorId) || me.unionuserid.equals(t.authorId))) {
            return Reply.json(403, refuse("只有作者或管理员可以删除"));
        }
        f.isDeleted = 1;
        return ok(null, "删除成功");
    }

    /** Essence and pin: body {"isBest":"0"|"1"} and/or {"isTop":"0"|"1"}. */
    private static Object flags(Request r, int topicId) {
        Users.User me = Users.current(r);
        Topic t = TOPICS.get(topicId);
        if (t == null || t.isDeleted != 0) {
            return Reply.json(404, refuse("帖子不存在或已删除"));
        }
        if (me == null || !me.admin) {
            return Reply.json(403, refuse("只有管理员可以操作"));
        }
        JsonObject b = r.json();
        if (b.has("isBest")) {
            t.isBest = num(Data.str(b, "isBest"));
        }
        if (b.has("isTop")) {
            t.isTop = num(Data.str(b, "isTop"));
        }
        return ok(null, "操作成功");
    }

    // ---------------------------------------------------------------- JSON

    private static JsonObject sectionJson(Section s) {
        JsonObject o = new JsonObject();
        o.addProperty("sectionId", s.sectionId);
        o.addProperty("title", s.title);
        o.addProperty("logo", url(s.logo));
        o.addProperty("bgImage", url(s.bgImage));
        o.addProperty("topicCount", newestFirst(s.sectionId, null).size());
        o.addProperty("isDeleted", 0);
        o.addProperty("isHidden", 0);
        o.addProperty("createdAt", s.createdAt);
        o.addProperty("updatedAt", s.createdAt);
        return o;
    }

    private static JsonObject topicJson(Topic t, boolean pinned) {
        JsonObject o = new JsonObject();
        o.addProperty("topicId", t.topicId);
        o.addProperty("sectionId", t.sectionId);
        o.addProperty("authorId", t.authorId);
        o.addProperty("title", t.title);
        o.addProperty("content", t.content);
        o.addProperty("userAtTag", t.userAtTag);
        JsonArray images = new JsonArray();
        for (String i : t.images) {
            JsonObject img = new JsonObject();
            img.addProperty("fileUrl", url(i));
            img.addProperty("type", "images");
            img.addProperty("topicId", t.topicId);
            images.add(img);
        }
        o.add("imageList", images);
        o.addProperty("isBest", t.isBest);
        o.addProperty("isTop", t.isTop);
        o.addProperty("isDeleted", t.isDeleted);
        o.addProperty("praiseCount", t.praisers.size());
        o.addProperty("replyCount", live(t).size());
        o.addProperty("createdAt", format(t.time));
        o.addProperty("postedAt", format(t.time));
        o.addProperty("updatedAt", format(t.updated));
        o.addProperty(pinned ? "timestmp" : "timestamp", t.time);
        o.add("user", userJson(t.authorId, true));
        return o;
    }

    private static JsonObject floorJson(Topic t, Floor f) {
        JsonObject o = new JsonObject();
        o.addProperty("replyId", f.replyId);
        o.addProperty("topicId", t.topicId);
        o.addProperty("authorId", f.authorId);
        o.addProperty("floor", f.floor);
        o.addProperty("content", f.content);
        o.addProperty("createdAt", format(f.time));
        o.addProperty("postedAt", format(f.time));
        o.addProperty("updatedAt", format(f.time));
        o.addProperty("timestamp", f.time);
        o.addProperty("commentCount", f.comments.size());
        o.add("imageList", imagesJson(f.images));
        o.add("user", userJson(f.authorId, true));
        return o;
    }

    private static JsonObject commentJson(Topic t, Floor f, Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.commentId);
        o.addProperty("replyId", f.replyId);
        o.addProperty("topicId", t.topicId);
        o.addProperty("authorId", c.authorId);
        o.addProperty("authorNick", c.authorNick);
        o.addProperty("comment", c.comment);
        o.addProperty("createdAt", format(c.time));
        o.addProperty("timestamp", c.time);
        o.add("imageList", imagesJson(c.images));
        if (c.answerId == null) {
            o.add("userAnswerTag", JsonNull.INSTANCE);
        } else {
            JsonObject tag = new JsonObject();
            tag.addProperty("authorId", c.answerId);
            tag.addProperty("authorNick", c.answerNick);
            o.add("userAnswerTag", tag);
        }
        return o;
    }

    private static JsonObject userJson(String userId, boolean withLevel) {
        Users.User u = Users.byId(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickName", u == null ? "" : u.nickName);
        o.addProperty("avatar", u == null ? "" : u.portrait);
        if (withLevel) {
            o.addProperty("level", LEVELS.containsKey(userId) ? LEVELS.get(userId) : 1);
        }
        return o;
    }

    /** The fileUrls of a write's imageList (a topic's, a floor's or a comment's). */
    private static List<String> images(JsonObject b) {
        List<String> list = new ArrayList<>();
        if (b.has("imageList")) {
            for (JsonElement i : b.getAsJsonArray("imageList")) {
                list.add(Data.str(i.getAsJsonObject(), "fileUrl"));
            }
        }
        return list;
    }

    private static JsonArray imagesJson(List<String> images) {
        JsonArray list = new JsonArray();
        for (String i : images) {
            JsonObject img = new JsonObject();
            img.addProperty("fileUrl", url(i));
            img.addProperty("type", "images");
            list.add(img);
        }
        return list;
    }

    private static JsonObject wrap(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = answer(1, message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject refuse(String message) {
        return answer(0, message);
    }

    /** The forum gateway's answer (also the notifications'): oper_code 1 done, 0 refused. */
    static JsonObject answer(int operCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("oper_code", operCode);
        o.addProperty("message", message);
        o.addProperty("desc", "");
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** Live topics of a section or of an author, newest first. */
    private static List<Topic> newestFirst(Integer sectionId, String authorId) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : TOPICS.values()) {
            if (t.isDeleted == 0 && (sectionId == null || t.sectionId == sectionId)
                    && (authorId == null || authorId.equals(t.authorId))) {
                list.add(t);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static List<Topic> olderThan(List<Topic> list, String cursor) {
        if (blank(cursor)) {
            return list;
        }
        long ts = Long.parseLong(cursor.trim());
        List<Topic> older = new ArrayList<>();
        for (Topic t : list) {
            if (t.time < ts) {
                older.add(t);
            }
        }
        return older;
    }

    private static JsonArray page(List<Topic> list, int page) {
        JsonArray a = new JsonArray();
        for (Topic t : slice(list, page)) {
            a.add(topicJson(t, false));
        }
        return a;
    }

    private static <T> List<T> slice(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * ROWS);
        return list.subList(from, Math.min(list.size(), from + ROWS));
    }

    private static List<Floor> live(Topic t) {
        List<Floor> list = new ArrayList<>();
        for (Floor f : t.floors) {
            if (f.isDeleted == 0) {
                list.add(f);
            }
        }
        return list;
    }

    private static Floor findFloor(Topic t, int replyId) {
        for (Floor f : t.floors) {
            if (f.replyId == replyId) {
                return f;
            }
        }
        return null;
    }

    private static int pageNum(Request r) {
        String p = r.header("X-Page-Num");
        return blank(p) ? 1 : Math.max(1, num(p));
    }

    static String nick(String userId) {
        Users.User u = Users.byId(userId);
        return u == null ? "" : u.nickName;
    }

    /** Seeded image paths are served by this server. */
    private static String url(String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? (path == null ? "" : path) : base + path;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Strictly increasing, so two writes in the same millisecond still order. */
    private static long last;

    private static long now() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return last;
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in circle.json: " + time, e);
        }
    }

    static String format(long time) {
        return new SimpleDateFormat(TIME).format(new Date(time));
    }
}
