// Stand-in for the WeChat web API (/sns/...) that the app's WeChat sign-in calls, served by the
// club backend stand-in, for tests and the start command.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A code turns into an access token and an openid; the openid (and unionid) follow from the code,
 * so the same code always means the same WeChat user. Tokens are kept in memory.
 */
public final class WeChatApi {

    private static final Map<String, String> TOKENS = new HashMap<>(); // access_token -> openid
    private static final Map<String, String> OPENIDS = new HashMap<>(); // openid -> code

    private WeChatApi() {
    }

    public static void register(ClubServer s) {
        s.route("GET", "/sns/oauth2/access_token", WeChatApi::accessToken);
        s.route("GET", "/sns/userinfo", WeChatApi::userInfo);
    }

    /** The openid that a sign-in code stands for. */
    public static String openidOf(String code) {
        return "o" + Users.md5("wx-code:" + code).substring(0, 27);
    }

    private static String unionidOf(String openid) {
        return "u" + Users.md5("wx-union:" + openid).substring(0, 27);
    }

    private static Object accessToken(Request r) {
        if (isEmpty(r.query("appid"))) {
            return error(41002, "appid missing");
        }
        if (isEmpty(r.query("secret"))) {
            return error(41004, "appsecret missing");
        }
        if (isEmpty(r.query("code"))) {
            return error(41008, "missing code");
        }
        if (!"authorization_code".equals(r.query("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        String openid = openidOf(r.query("code"));
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, openid);
        OPENIDS.put(openid, r.query("code"));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", unionidOf(openid));
        return o;
    }

    private static Object userInfo(Request r) {
        String openid = TOKENS.get(r.query("access_token"));
        if (openid == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!openid.equals(r.query("openid"))) {
            return error(40003, "invalid openid");
        }
        return profile(openid);
    }

    /** The WeChat profile of an openid that some code was turned into; null for any other. */
    public static JsonObject profile(String openid) {
        synchronized (ClubServer.LOCK) {
            if (!OPENIDS.containsKey(openid)) {
                return null;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.addProperty("sex", 0);
        o.addProperty("province", "北京");
        o.addProperty("city", "北京");
        o.addProperty("country", "中国");
        o.addProperty("headimgurl", "");
        o.add("privilege", new JsonArray());
        o.addProperty("unionid", unionidOf(openid));
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
