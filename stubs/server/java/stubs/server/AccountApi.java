// Stand-in for the club's backend, for tests and the start command: the account endpoints
// (login, WeChat login, register, SMS codes, reset password, logout, token check, feedback).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * errCode values: 1001 not signed in / token not live, 1002 unknown user, 1003 wrong password,
 * 1004 phone already registered, 1005 wrong SMS code, 1006 bad input.
 */
public final class AccountApi {

    private static final List<String> FEEDBACK = new ArrayList<>();

    private AccountApi() {
    }

    public static void register(ClubServer s) {
        String seg = "([^/]+)";
        s.route("POST", "/users/login/" + seg, r -> login(r.group(1), r.field("password")));
        s.route("POST", "/users/authorizedlogin/" + seg + "/" + seg,
                r -> authorizedLogin(r.group(1), r.group(2)));
        s.route("POST", "/users/validatemobile/" + seg, r -> validateMobile(r.group(1)));
        s.route("POST", "/users/sendcode/" + seg, r -> sendCode(r.group(1)));
        s.route("POST", "/users/validatecode/" + seg,
                r -> validateCode(r.group(1), r.field("code")));
        s.route("POST", "/users/register/" + seg,
                r -> register(r.group(1), r.field("password"), r.field("code")));
        s.route("POST", "/users/resetpassword/" + seg,
                r -> resetPassword(r.group(1), r.field("password"), r.field("code")));
        s.route("POST", "/users/logout", AccountApi::logout);
        s.route("POST", "/users/validatetoken", AccountApi::validateToken);
        s.route("POST", "/users/sendfeedback", AccountApi::sendFeedback);
    }

    /** Feedback texts received so far, oldest first. For tests. */
    public static List<String> feedback() {
        synchronized (ClubServer.LOCK) {
            return new ArrayList<>(FEEDBACK);
        }
    }

    private static JsonObject signedIn(Users.User u, String message) {
        Users.signIn(u);
        return Envelope.ok(null, Users.tag(u), message);
    }

    private static Object login(String phone, String md5) {
        Users.User u = Users.byPhone(phone);
        if (u == null) {
            return Envelope.error(1002, "用户不存在");
        }
        if (!Users.passwordMatches(u, md5)) {
            return Envelope.error(1003, "密码错误");
        }
        return signedIn(u, "登录成功");
    }

    /** Signs in the account bound to the openid, or makes one for an openid WeChat issued. */
    private static Object authorizedLogin(String type, String openid) {
        Users.User u = Users.byOpenid(openid);
        if (u == null) {
            JsonObject profile = WeChatApi.profile(openid);
            if (profile == null) {
                return Envelope.error(1002, "授权信息无效，请重新授权");
            }
            u = Users.create(null, null);
            u.openid = openid;
            u.authorizedtypeid = type;
            u.nickName = profile.get("nickname").getAsString();
            u.sex = profile.get("sex").getAsInt();
            u.portrait = profile.get("headimgurl").getAsString();
        }
        return signedIn(u, "登录成功");
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static Object validateMobile(String phone) {
        if (!isPhone(phone)) {
            return Envelope.error(1006, "请输入正确的手机号");
        }
        if (Users.byPhone(phone) != null) {
            return Envelope.error(1004, "该手机号已注册");
        }
        return Envelope.ok(null, null, "该手机号未注册");
    }

    private static Object sendCode(String phone) {
        if (!isPhone(phone)) {
            return Envelope.error(1006, "请输入正确的手机号");
        }
        Users.sendCode(phone);
        return Envelope.ok(null, null, "验证码已发送");
    }

    private static Object validateCode(String phone, String code) {
        if (!Users.codeMatches(phone, code)) {
            return Envelope.error(1005, "验证码错误");
        }
        return Envelope.ok(null, null, "验证码正确");
    }

    private static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}");
    }

    private static Object register(String phone, String md5, String code) {
        if (!isPhone(phone) || !isMd5(md5)) {
            return Envelope.error(1006, "手机号或密码格式不正确");
        }
        if (Users.byPhone(phone) != null) {
            return Envelope.error(1004, "该手机号已注册");
        }
        if (!Users.codeMatches(phone, code)) {
            return Envelope.error(1005, "验证码错误");
        }
        Users.useCode(phone);
        Users.User u = Users.create(phone, md5);
        return signedIn(u, "注册成功");
    }

    private static Object resetPassword(String phone, String md5, String code) {
        if (!isMd5(md5)) {
            return Envelope.error(1006, "密码格式不正确");
        }
        Users.User u = Users.byPhone(phone);
        if (u == null) {
            return Envelope.error(1002, "用户不存在");
        }
        if (!Users.codeMatches(phone, code)) {
            return Envelope.error(1005, "验证码错误");
        }
        Users.useCode(phone);
        u.password = md5.toLowerCase();
        return Envelope.ok(null, null, "密码重置成功");
    }

    private static Object logout(Request r) {
        if (Users.current(r) == null) {
            return Envelope.error(1001, "用户未登录");
        }
        Users.signOut(r.header("token"));
        return Envelope.ok(null, null, "注销成功");
    }

    private static Object validateToken(Request r) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "登录已失效，请重新登录");
        }
        JsonObject tag = Users.tag(u);
        tag.addProperty("token", r.header("token"));
        return Envelope.ok(null, tag, "登录有效");
    }

    private static Object sendFeedback(Request r) {
        String content = Data.str(r.json(), "content");
        if (content == null || content.trim().isEmpty()) {
            return Envelope.error(1006, "反馈内容不能为空");
        }
        FEEDBACK.add(content);
        return Envelope.ok(null, null, "提交成功");
    }
}
