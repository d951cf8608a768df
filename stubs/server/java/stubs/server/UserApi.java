// Stand-in for the club's backend, for tests and the start command: the user's own profile
// (read, complete), levels and statistics, binding or changing the phone, and the file upload host.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * errCode values as AccountApi: 1001 not signed in, 1002 unknown user, 1003 wrong password,
 * 1004 phone already registered, 1005 wrong SMS code, 1006 bad input.
 */
public final class UserApi {

    /** Levels, highest first: experience is the score that reaches the level. */
    private static final List<JsonObject> LEVELS = new ArrayList<>();
    /** Uploaded files by name. */
    private static final Map<String, byte[]> FILES = new HashMap<>();

    /**
     * Counts kept by other areas (follows, fans, topics, sign-in streak and rank), by
     * unionuserid; 0 until one sets them (FollowApi sets all but topicCount, which CircleApi sets).
     */
    public static ToIntFunction<String> attentionCount = uid -> 0;
    public static ToIntFunction<String> fansCount = uid -> 0;
    public static ToIntFunction<String> topicCount = uid -> 0;
    public static ToIntFunction<String> maxDays = uid -> 0;
    public static ToIntFunction<String> rank = uid -> 0;

    private UserApi() {
    }

    public static void register(ClubServer s) {
        JsonObject seed = Data.object("user");
        LEVELS.clear();
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            LEVELS.add(0, e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("scores").entrySet()) {
            Users.byId(e.getKey()).score = e.getValue().getAsInt();
        }
        String seg = "([^/]+)";
        s.route("GET", "/users/levels", r -> levels());
        s.route("POST", "/users/getuserbytoken", UserApi::profile);
        s.route("GET", "/users/statistics/" + seg, r -> statistics(r.group(1)));
        s.route("PUT", "/users/completeinfo", UserApi::completeInfo);
        s.route("POST", "/users/binduser/" + seg,
                r -> bind(r, r.group(1), r.field("password"), r.field("smscode")));
        s.route("POST", "/users/resetmobile/" + seg,
                r -> resetMobile(r, r.group(1), r.field("password"), r.field("smscode")));
        s.route("POST", "/filebase/upload", UserApi::upload);
        s.route("GET", "/filebase/files/" + seg, r -> file(r.group(1)));
    }

    private static JsonObject levels() {
        JsonArray tag = new JsonArray();
        LEVELS.forEach(tag::add);
        return Envelope.ok(null, tag);
    }

    /** The level a score reaches: the highest whose experience the score has. */
    public static JsonObject levelOf(int score) {
        for (JsonObject level : LEVELS) {
            if (score >= level.get("experience").getAsInt()) {
                return level;
            }
        }
        return LEVELS.get(LEVELS.size() - 1);
    }

    private static Object profile(Request r) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("id", u.unionuserid);
        tag.addProperty("nickName", u.nickName);
        tag.addProperty("signature", u.signature);
        tag.addProperty("portrait", u.portrait);
        tag.addProperty("name", u.name);
        tag.addProperty("sex", u.sex);
        tag.addProperty("birthday", u.birthday);
        tag.addProperty("idnum", u.idnum);
        tag.addProperty("phoneNumber", u.phoneNumber);
        tag.addProperty("roleId", u.admin ? 1 : 0);
        tag.addProperty("provinceid", u.provinceid);
        tag.addProperty("cityid", u.cityid);
        tag.addProperty("districtid", u.districtid);
        tag.addProperty("extra", (String) null);
        return Envelope.ok(null, tag);
    }

    static Object statistics(String uid) {
        Users.User u = Users.byId(uid);
        if (u == null) {
            return Envelope.error(1002, "用户不存在");
        }
        JsonObject level = levelOf(u.score);
        JsonObject tag = new JsonObject();
        tag.addProperty("userId", u.unionuserid);
        tag.addProperty("score", u.score);
        tag.addProperty("experience", u.score);
        tag.addProperty("level", level.get("id").getAsInt());
        tag.addProperty("title", level.get("title").getAsString());
        tag.addProperty("portrait", u.portrait);
        tag.addProperty("signature", u.signature);
        tag.addProperty("nickName", u.nickName);
        tag.addProperty("sex", u.sex);
        tag.addProperty("attentionCount", attentionCount.applyAsInt(uid));
        tag.addProperty("fansCount", fansCount.applyAsInt(uid));
        tag.addProperty("topicCount", topicCount.applyAsInt(uid));
        tag.addProperty("maxDays", maxDays.applyAsInt(uid));
        tag.addProperty("rank", rank.applyAsInt(uid));
        return Envelope.ok(null, tag);
    }

    /** Changes only the fields the body names; numbers may come as text. */
    private static Object completeInfo(Request r) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        JsonObject body = r.json();
        String nickName = Data.str(body, "nickName");
        if (nickName != null && (nickName.trim().length() < 3 || nickName.trim().length() > 8)) {
            return Envelope.error(1006, "昵称长度为3~8个字");
        }
        Long birthday = null;
        String sex = Data.str(body, "sex");
        if (sex != null && !sex.matches("[012]")) {
            return Envelope.error(1006, "性别不正确");
        }
        if (Data.str(body, "birthday") != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
                format.setLenient(false);
                birthday = format.parse(Data.str(body, "birthday")).getTime();
            } catch (ParseException e) {
                return Envelope.error(1006, "生日格式不正确");
            }
            if (birthday > System.currentTimeMillis()) {
                return Envelope.error(1006, "生日不能晚于今天");
            }
        }
        if (nickName != null) {
            u.nickName = nickName.trim();
        }
        if (body.has("signature")) {
            u.signature = Data.str(body, "signature");
        }
        if (body.has("portrait")) {
            u.portrait = Data.str(body, "portrait");
        }
        if (sex != null) {
            u.sex = Integer.parseInt(sex);
        }
        if (birthday != null) {
            u.birthday = birthday;
        }
        if (body.has("provinceid")) {
            u.provinceid = id(body, "provinceid");
            u.cityid = id(body, "cityid");
            u.districtid = id(body, "districtid");
        }
        return Envelope.ok(null, null, "修改成功");
    }

    /** A region id sent as text; "" (no such part of the region) is 0. */
    private static int id(JsonObject body, String name) {
        String v = Data.str(body, name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static Object bind(Request r, String phone, String md5, String code) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        if (u.phoneNumber != null && !u.phoneNumber.isEmpty()) {
            return Envelope.error(1006, "已绑定手机号");
        }
        Object refused = refuseNewPhone(phone, code);
        if (refused != null) {
            return refused;
        }
        if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) {
            return Envelope.error(1006, "密码格式不正确");
        }
        Users.useCode(phone);
        u.phoneNumber = phone;
        u.password = md5.toLowerCase();
        return Envelope.ok(null, null, "绑定成功");
    }

    private static Object resetMobile(Request r, String phone, String md5, String code) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        if (!Users.passwordMatches(u, md5)) {
            return Envelope.error(1003, "密码错误");
        }
        Object refused = refuseNewPhone(phone, code);
        if (refused != null) {
            return refused;
        }
        Users.useCode(phone);
        u.phoneNumber = phone;
        return Envelope.ok(null, null, "修改成功");
    }

    private static Object refuseNewPhone(String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            return Envelope.error(1006, "请输入正确的手机号");
        }
        if (Users.byPhone(phone) != null) {
            return Envelope.error(1004, "该手机号已注册");
        }
        if (!Users.codeMatches(phone, code)) {
            return Envelope.error(1005, "验证码错误");
        }
        return null;
    }

    /** Names of the files uploaded so far. For tests. */
    public static List<String> files() {
        synchronized (ClubServer.LOCK) {
            return new ArrayList<>(FILES.keySet());
        }
    }

    /** Keeps the part "file" and answers its URL on this host as key (the app loads the key). */
    private static Object upload(Request r) {
        Request.Part part = r.part("file");
        if (part == null || part.data.length == 0) {
            JsonObject o = new JsonObject();
            o.addProperty("oper_code", "0");
            return o;
        }
        String name = "avatar" + (FILES.size() + 1) + ".png";
        FILES.put(name, part.data);
        String url = "http://" + r.header("Host") + "/filebase/files/" + name;
        JsonObject o = new JsonObject();
        o.addProperty("key", url);
        o.addProperty("oper_code", "1");
        o.addProperty("avatarUrl", url);
        return o;
    }

    private static Reply file(String name) {
        byte[] data = FILES.get(name);
        if (data == null) {
            return new Reply(404, "image/png", new byte[0]);
        }
        return new Reply(200, "image/png", data);
    }
}
