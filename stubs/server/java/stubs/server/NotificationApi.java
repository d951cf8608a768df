// Stand-in for the club's backend, for tests and the start command: the forum's notifications (replies to me, mentions of me) with their unread state.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notifications are read off the forum's live topics, floors and comments (CircleApi), so
 * what a reply, comment, post or delete changes the next call sees:
 * COMMENT_ME_TOPIC someone made a floor on my topic (target: my topic),
 * COMMENT_ME_REPLY someone commented on my floor (target: his comment, with my floor's content),
 * COMMENT_ME_COMMENT someone answered me in a floor's comments (target: my latest comment there
 * before it), AT_ME_TOPIC a new topic named me in userAtTag (target: that topic), AT_ME_REPLAY a
 * floor named me (target: that floor), AT_ME_COMMENT a comment named me (target: that comment,
 * with its floor). target.authorId
 * and authorName are the target's author, whom the app's answer names where he is not me;
 * replyId is the floor to comment on (0 for a topic).
 * Nobody is notified of his own writing. Lists are newest first, 10 rows a page ("page-num").
 * "set-...-all-read" marks everything up to now as read; unread-count counts both lists.
 */
public final class NotificationApi {

    static final int ROWS = 10;

    /** Per user, the time up to which his replies list / mentions list is read. */
    private static final Map<String, Long> READ_COMMENTS = new HashMap<>();
    private static final Map<String, Long> READ_AT = new HashMap<>();

    private NotificationApi() {
    }

    public static void register(ClubServer s) {
        String g = "/v1/group/gateway/message";
        s.route("GET", g + "/comment-me/([^/]+)", r -> list(r, r.group(1), false));
        s.route("GET", g + "/at-me/([^/]+)", r -> list(r, r.group(1), true));
        s.route("POST", g + "/set-comment-me-all-read/([^/]+)", r -> read(r, r.group(1), READ_COMMENTS, false));
        s.route("POST", g + "/set-at-me-all-read/([^/]+)", r -> read(r, r.group(1), READ_AT, true));
        s.route("GET", g + "/unread-count/([^/]+)", r -> unread(r.group(1)));
    }

    /** Unread notifications of a user, both lists. For tests. */
    public static int unreadCount(String userId) {
        synchronized (ClubServer.LOCK) {
            return unreadOf(userId);
        }
    }

    // ---------------------------------------------------------------- notifications

    private static final class Message {
        int messageId;
        String type;
        String userId;
        String fromUserId;
        long time;
        String content;
        JsonObject superObject = new JsonObject();
        JsonObject target = new JsonObject();
    }

    private static Object list(Request r, String userId, boolean at) {
        Users.User me = Users.current(r);
        if (me == null || !me.unionuserid.equals(userId)) {
            return CircleApi.refuse("请先登录");
        }
        List<Message> all = at ? atMe(userId) : commentMe(userId);
        long read = (at ? READ_AT : READ_COMMENTS).getOrDefault(userId, 0L);
        int page = Math.max(1, num(r.query("page-num")));
        JsonArray rows = new JsonArray();
        int from = Math.min(all.size(), (page - 1) * ROWS);
        for (Message m : all.subList(from, Math.min(all.size(), from + ROWS))) {
            rows.add(json(m, m.time <= read));
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        JsonObject o = CircleApi.answer(1, "");
        o.add("data", data);
        return o;
    }

    private static Object read(Request r, String userId, Map<String, Long> marks, boolean at) {
        Users.User me = Users.current(r);
        if (me == null || !me.unionuserid.equals(userId)) {
            return CircleApi.refuse("请先登录");
        }
        long upTo = System.currentTimeMillis();
        for (Message m : at ? atMe(userId) : commentMe(userId)) {
            upTo = Math.max(upTo, m.time);
        }
        marks.put(userId, upTo);
        return CircleApi.answer(1, "操作成功");
    }

    private static Object unread(String userId) {
        JsonObject o = CircleApi.answer(1, "");
        o.addProperty("data", unreadOf(userId));
        return o;
    }

    private static int unreadOf(String userId) {
        int n = 0;
        long readComments = READ_COMMENTS.getOrDefault(userId, 0L);
        for (Message m : commentMe(userId)) {
            n += m.time > readComments ? 1 : 0;
        }
        long readAt = READ_AT.getOrDefault(userId, 0L);
        for (Message m : atMe(userId)) {
            n += m.time > readAt ? 1 : 0;
        }
        return n;
    }

    private static List<Message> commentMe(String userId) {
        List<Message> list = new ArrayList<>();
        for (CircleApi.Topic t : CircleApi.topics()) {
            if (t.isDeleted != 0) {
                continue;
            }
            for (CircleApi.Floor f : t.floors) {
                if (f.isDeleted != 0) {
                    continue;
                }
                if (userId.equals(t.authorId) && !userId.equals(f.authorId)) {
                    Message m = message(1, f.replyId, "COMMENT_ME_TOPIC", userId, f.authorId, f.time, f.content, t);
                    m.superObject.addProperty("replyId", f.replyId);
                    m.target.addProperty("replyId", f.replyId);
                    m.target.addProperty("content", t.content);
                    list.add(m);
                }
                CircleApi.Comment mine = null;
                for (CircleApi.Comment c : f.comments) {
                    if (!userId.equals(c.authorId)) {
                        Message m = null;
                        if (userId.equals(f.authorId)) {
                            m = message(2, c.commentId, "COMMENT_ME_REPLY", userId, c.authorId, c.time, c.comment, t);
                            floorTarget(m, f, c.authorId);
                            m.target.addProperty("comment", c.comment);
                            m.target.addProperty("commentId", c.commentId);
                        } else if (userId.equals(c.answerId)) {
                            m = message(3, c.commentId, "COMMENT_ME_COMMENT", userId, c.authorId, c.time, c.comment, t);
                            floorTarget(m, f, userId);
                            m.target.addProperty("comment", mine == null ? "" : mine.comment);
                            m.target.addProperty("commentId", mine == null ? 0 : mine.commentId);
                        }
                        if (m != null) {
                            m.superObject.addProperty("replyId", f.replyId);
                            list.add(m);
                        }
                    } else {
                        mine = c;
                    }
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static List<Message> atMe(String userId) {
        List<Message> list = new ArrayList<>();
        for (CircleApi.Topic t : CircleApi.topics()) {
            if (t.isDeleted == 0 && named(t.userAtTag, userId) && !userId.equals(t.authorId)) {
                Message m = message(4, t.topicId, "AT_ME_TOPIC", userId, t.authorId, t.time, t.content, t);
                m.content = t.content;
                m.target.addProperty("replyId", 0);
                m.target.addProperty("content", t.content);
                list.add(m);
            }
            for (CircleApi.Floor f : t.floors) {
                if (t.isDeleted != 0 || f.isDeleted != 0) {
                    continue;
                }
                if (named(f.userAtTag, userId) && !userId.equals(f.authorId)) {
                    Message m = message(5, f.replyId, "AT_ME_REPLAY", userId, f.authorId, f.time, f.content, t);
                    floorTarget(m, f, f.authorId);
                    list.add(m);
                }
                for (CircleApi.Comment c : f.comments) {
                    if (named(c.userAtTag, userId) && !userId.equals(c.authorId)) {
                        Message m = message(6, c.commentId, "AT_ME_COMMENT", userId, c.authorId, c.time, c.comment, t);
                        floorTarget(m, f, c.authorId);
                        m.target.addProperty("comment", c.comment);
                        m.target.addProperty("commentId", c.commentId);
                        list.add(m);
                    }
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** Whether a comma-joined userAtTag names the user. */
    private static boolean named(String userAtTag, String userId) {
        return userAtTag != null && Arrays.asList(userAtTag.split("\\s*,\\s*")).contains(userId);
    }

    /** A message about topic t; the target starts as the topic (author, title, section). */
    private static Message message(int kind, int id, String type, String userId, String fromId, long time,
                                   String text, CircleApi.Topic t) {
        Message m = new Message();
        m.messageId = kind * 1000000 + id;
        m.type = type;
        m.userId = userId;
        m.fromUserId = fromId;
        m.time = time;
        m.superObject.addProperty("content", text);
        m.superObject.addProperty("topicId", t.topicId);
        m.superObject.addProperty("sectionId", t.sectionId);
        m.superObject.addProperty("authorId", fromId);
        m.superObject.addProperty("createdAt", CircleApi.format(time));
        m.target.addProperty("topicId", t.topicId);
        m.target.addProperty("sectionId", t.sectionId);
        m.target.addProperty("title", t.title);
        m.target.addProperty("authorId", t.authorId);
        m.target.addProperty("authorName", CircleApi.nick(t.authorId));
        m.target.addProperty("createdAt", CircleApi.format(t.time));
        m.target.addProperty("postedAt", CircleApi.format(t.time));
        m.target.addProperty("timestamp", t.time);
        return m;
    }

    private static void floorTarget(Message m, CircleApi.Floor f, String authorId) {
        m.target.addProperty("replyId", f.replyId);
        m.target.addProperty("floor", f.floor);
        m.target.addProperty("content", f.content);
        m.target.addProperty("authorId", authorId);
        m.target.addProperty("authorName", CircleApi.nick(authorId));
        m.target.addProperty("createdAt", CircleApi.format(f.time));
        m.target.addProperty("postedAt", CircleApi.format(f.time));
        m.target.addProperty("timestamp", f.time);
    }

    private static JsonObject json(Message m, boolean isRead) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.messageId);
        o.addProperty("type", m.type);
        o.addProperty("content", m.content);
        o.addProperty("userId", m.userId);
        o.addProperty("fromUserId", m.fromUserId);
        o.addProperty("targetId", m.target.get("replyId").getAsInt() != 0
                ? m.target.get("replyId").getAsInt() : m.target.get("topicId").getAsInt());
        o.addProperty("isRead", isRead ? 1 : 0);
        o.addProperty("createdAt", CircleApi.format(m.time));
        o.addProperty("updatedAt", CircleApi.format(m.time));
        Users.User u = Users.byId(m.fromUserId);
        JsonObject from = new JsonObject();
        from.addProperty("userId", m.fromUserId);
        from.addProperty("account", u == null ? "" : u.phoneNumber);
        from.addProperty("nickName", u == null ? "" : u.nickName);
        from.addProperty("avatar", u == null ? "" : u.portrait);
        o.add("from", from);
        o.add("superObject", m.superObject);
        o.add("target", m.target);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
