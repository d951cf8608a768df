// Stand-in for the club's backend, for tests and the start command: the reply envelope most app
// calls read (the app's BaseEntity: errCode, message, success, oper_code, data, tag).
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Builds envelopes as Gson objects, so a handler can still add or change members before
 * returning one. errCode 0 means success; success is true exactly then.
 */
public final class Envelope {

    private Envelope() {
    }

    public static JsonObject ok(Object data) {
        return ok(data, null);
    }

    /** tag is usually a user (see {@link Users#tag}) or null. */
    public static JsonObject ok(Object data, Object tag) {
        return ok(data, tag, "操作成功");
    }

    public static JsonObject ok(Object data, Object tag, String message) {
        return make(0, message, data, tag);
    }

    public static JsonObject error(int code, String message) {
        return make(code, message, null, null);
    }

    private static JsonObject make(int code, String message, Object data, Object tag) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("message", message);
        o.addProperty("success", code == 0);
        o.addProperty("oper_code", code == 0 ? 1 : 0);
        o.add("data", ClubServer.GSON.toJsonTree(data));
        o.add("tag", ClubServer.GSON.toJsonTree(tag));
        return o;
    }
}
