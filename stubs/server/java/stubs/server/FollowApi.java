// Stand-in for the club's backend, for tests and the start command: users following users (the
// forum's user-follows), other users' profiles, daily sign-ins with their points and streaks, and
// the sign-in ranking.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Seeded from follow.json. A follow is one row (fansId follows userId); isFriend is worked out
 * from both directions when a list is read. A sign-in is one per user and day (the JVM's time
 * zone); the streak is the run of consecutive signed days ending today or yesterday, and each
 * sign-in earns {@link #SIGN_SCORE} points. Statistics (UserApi) read the counts and streaks here.
 *
 * <p>errCode values: 1001 not signed in, 1002 unknown user, 1006 bad input, 3001 already signed
 * today.
 */
public final class FollowApi {

    static final int SIGN_SCORE = 5;

    private static final class Follow {
        int id;
        String userId;
        String fansId;
        long createdAt;
    }

    private static final class SignIn {
        int id;
        String userId;
        long time;
    }

    /** Oldest first. */
    private static final List<Follow> FOLLOWS = new ArrayList<>();
    /** By user id, oldest first. */
    private static final Map<String, List<SignIn>> SIGNINS = new HashMap<>();
    private static int nextId = 1;

    private FollowApi() {
    }

    public static void register(ClubServer s) {
        JsonObject seed = Data.object("follow");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonObject o = e.getAsJsonObject();
            add(Data.str(o, "fansId"), Data.str(o, "userId"), now - 1000L * FOLLOWS.size());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("signinDaysAgo").entrySet()) {
            for (JsonElement days : e.getValue().getAsJsonArray()) {
                sign(e.getKey(), today().minusDays(days.getAsInt()).atTime(8, 0)
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        UserApi.attentionCount = uid -> count(uid, null);
        UserApi.fansCount = uid -> count(null, uid);
        UserApi.maxDays = FollowApi::streak;
        UserApi.rank = FollowApi::rank;

        String g = "/v1/group/gateway";
        String seg = "([^/]+)";
        s.route("GET", g + "/user-follows/" + seg, r -> follows(r.group(1)));
        s.route("GET", g + "/user-follow-bys/" + seg, r -> fans(r.group(1)));
        s.route("POST", g + "/user-follows/" + seg, r -> follow(r, r.group(1)));
        s.route("DELETE", g + "/user-follows/" + seg + "/" + seg, r -> unfollow(r, r.group(1), r.group(2)));
        s.route("POST", "/users/getuserbyid/" + seg, r -> UserApi.statistics(r.group(1)));
        s.route("GET", "/users/getsignins/" + seg + "/(\\d+)/(\\d+)",
                r -> signins(r.group(1), Integer.parseInt(r.group(2)), Integer.parseInt(r.group(3))));
        s.route("POST", "/users/signin/" + seg, r -> signIn(r, r.group(1)));
        s.route("GET", "/users/statisticslist/(\\d+)", r -> ranking(Integer.parseInt(r.group(1))));
    }

    /** Whether fansId follows userId. For tests. */
    public static boolean follows(String fansId, String userId) {
        synchronized (ClubServer.LOCK) {
            return find(fansId, userId) != null;
        }
    }

    /** fansId starts following userId, as a seed for tests. */
    public static void follow(String fansId, String userId) {
        synchronized (ClubServer.LOCK) {
            add(fansId, userId, System.currentTimeMillis());
        }
    }

    /** Days the user has signed in, as "yyyy-MM-dd". For tests. */
    public static List<String> signedDays(String userId) {
        synchronized (ClubServer.LOCK) {
            List<String> days = new ArrayList<>();
            for (SignIn in : SIGNINS.getOrDefault(userId, new ArrayList<>())) {
                days.add(day(in.time).toString());
            }
            return days;
        }
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Follow add(String fansId, String userId, long at) {
        Follow f = new Follow();
        f.id = nextId++;
        f.fansId = fansId;
        f.userId = userId;
        f.createdAt = at;
        FOLLOWS.add(f);
        return f;
    }

    private static Follow find(String fansId, String userId) {
        for (Follow f : FOLLOWS) {
            if (f.fansId.equals(fansId) && f.userId.equals(userId)) {
                return f;
            }
        }
        return null;
    }

    /** Rows matching the fan and/or the followed user (null matches any). */
    private static int count(String fansId, String userId) {
        int n = 0;
        for (Follow f : FOLLOWS) {
            if ((fansId == null || f.fansId.equals(fansId)) && (userId == null || f.userId.equals(userId))) {
                n++;
            }
        }
        return n;
    }

    /** A user as the follow lists show him. */
    private static JsonObject profile(String uid) {
        Users.User u = Users.byId(uid);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        if (u == null) {
            return o;
        }
        JsonObject level = UserApi.levelOf(u.score);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.portrait);
        o.addProperty("birth", (String) null);
        o.addProperty("lvName", level.get("title").getAsString());
        o.addProperty("level", level.get("id").getAsInt());
        o.addProperty("attentionCount", count(uid, null));
        o.addProperty("fansCount", count(null, uid));
        o.addProperty("topicCount", UserApi.topicCount.applyAsInt(uid));
        o.addProperty("sex", String.valueOf(u.sex));
        return o;
    }

    private static JsonObject row(Follow f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("userId", f.userId);
        o.addProperty("fansId", f.fansId);
        o.addProperty("isBlock", 0);
        o.addProperty("isFriend", find(f.userId, f.fansId) != null ? 1 : 0);
        o.addProperty("createdAt", Instant.ofEpochMilli(f.createdAt).toString());
        o.addProperty("updatedAt", Instant.ofEpochMilli(f.createdAt).toString());
        o.add("user", profile(f.userId));
        o.add("fans", profile(f.fansId));
        return o;
    }

    private static JsonObject list(String fansId, String userId) {
        JsonArray data = new JsonArray();
        for (int i = FOLLOWS.size() - 1; i >= 0; i--) {
            Follow f = FOLLOWS.get(i);
            if ((fansId == null || f.fansId.equals(fansId)) && (userId == null || f.userId.equals(userId))) {
                data.add(row(f));
            }
        }
        return gateway(1, "查询成功", data);
    }

    private static JsonObject gateway(int operCode, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("desc", message);
        o.addProperty("oper_code", operCode);
        o.add("data", data);
        return o;
    }

    /** Whom the user follows, newest first. */
    private static Object follows(String uid) {
        return list(uid, null);
    }

    /** Who follows the user, newest first. */
    private static Object fans(String uid) {
        return list(null, uid);
    }

    /** The signed-in user (who must be the body's fansId) follows userId. */
    private static Object follow(Request r, String userId) {
        Users.User me = Users.current(r);
        String fansId = Data.str(r.json(), "fansId");
        if (me == null || !me.unionuserid.equals(fansId)) {
            return gateway(0, "请先登录", null);
        }
        if (Users.byId(userId) == null) {
            return gateway(0, "用户不存在", null);
        }
        if (userId.equals(fansId)) {
            return gateway(0, "不能关注自己", null);
        }
        if (find(fansId, userId) != null) {
            return gateway(0, "已经关注过了", null);
        }
        Follow f = add(fansId, userId, System.currentTimeMillis());
        JsonObject row = row(f);
        row.add("fans", null);
        return gateway(1, "关注成功", row);
    }

    /** The signed-in user (fansId) stops following userId; data carries the text to show. */
    private static Object unfollow(Request r, String fansId, String userId) {
        Users.User me = Users.current(r);
        JsonObject reply;
        if (me == null || !me.unionuserid.equals(fansId)) {
            reply = Envelope.error(1001, "请先登录");
        } else {
            Follow f = find(fansId, userId);
            if (f == null) {
                reply = Envelope.error(1006, "还没有关注该用户");
            } else {
                FOLLOWS.remove(f);
                reply = Envelope.ok(null, null, "取消关注成功");
            }
        }
        reply.addProperty("data", reply.get("message").getAsString());
        return reply;
    }

    private static void sign(String uid, long time) {
        SignIn in = new SignIn();
        in.id = nextId++;
        in.userId = uid;
        in.time = time;
        List<SignIn> list = SIGNINS.computeIfAbsent(uid, k -> new ArrayList<>());
        list.add(in);
        list.sort(Comparator.comparingLong(x -> x.time));
    }

    /** Consecutive signed days ending today, or yesterday when today is not signed yet. */
    private static int streak(String uid) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (SignIn in : SIGNINS.getOrDefault(uid, new ArrayList<>())) {
            days.add(day(in.time));
        }
        LocalDate d = days.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** 1 + the number of users with a longer streak. */
    private static int rank(String uid) {
        int mine = streak(uid);
        int rank = 1;
        for (Users.User u : Users.all()) {
            if (streak(u.unionuserid) > mine) {
                rank++;
            }
        }
        return rank;
    }

    private static Object signins(String uid, int year, int month) {
        if (Users.byId(uid) == null) {
            return Envelope.error(1002, "用户不存在");
        }
        if (month < 1 || month > 12) {
            return Envelope.error(1006, "月份不正确");
        }
        JsonArray tag = new JsonArray();
        for (SignIn in : SIGNINS.getOrDefault(uid, new ArrayList<>())) {
            LocalDate d = day(in.time);
            if (d.getYear() == year && d.getMonthValue() == month) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(in.id));
                o.addProperty("userid", uid);
                o.addProperty("type", 1);
                o.addProperty("score", SIGN_SCORE);
                o.addProperty("param", (String) null);
                o.addProperty("time", in.time);
                tag.add(o);
            }
        }
        return Envelope.ok(null, tag);
    }

    /** Signs today for the signed-in user; a second sign-in the same day is refused. */
    private static Object signIn(Request r, String uid) {
        Users.User me = Users.current(r);
        if (me == null || !me.unionuserid.equals(uid)) {
            return Envelope.error(1001, "请先登录");
        }
        for (SignIn in : SIGNINS.getOrDefault(uid, new ArrayList<>())) {
            if (day(in.time).equals(today())) {
                return Envelope.error(3001, "今天已经签到过了");
            }
        }
        sign(uid, System.currentTimeMillis());
        me.score += SIGN_SCORE;
        JsonObject tag = new JsonObject();
        tag.addProperty("score", SIGN_SCORE);
        tag.addProperty("count", streak(uid));
        return Envelope.ok(null, tag, "签到成功");
    }

    /** Users who have a streak, longest first, at most count of them. */
    private static Object ranking(int count) {
        List<Users.User> users = new ArrayList<>();
        for (Users.User u : Users.all()) {
            if (streak(u.unionuserid) > 0) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingInt((Users.User u) -> -streak(u.unionuserid))
                .thenComparingInt(u -> -u.score));
        JsonArray tag = new JsonArray();
        for (Users.User u : users.subList(0, Math.min(count, users.size()))) {
            JsonObject level = UserApi.levelOf(u.score);
            List<SignIn> ins = SIGNINS.get(u.unionuserid);
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.unionuserid);
            o.addProperty("score", u.score);
            o.addProperty("experience", u.score);
            o.addProperty("level", level.get("id").getAsInt());
            o.addProperty("rank", rank(u.unionuserid));
            o.addProperty("title", level.get("title").getAsString());
            o.addProperty("nickName", u.nickName);
            o.addProperty("portrait", u.portrait);
            o.addProperty("fansCount", count(null, u.unionuserid));
            o.addProperty("attentionCount", count(u.unionuserid, null));
            o.addProperty("lastTime", ins.get(ins.size() - 1).time);
            o.addProperty("maxDays", streak(u.unionuserid));
            tag.add(o);
        }
        return Envelope.ok(null, tag);
    }
}
