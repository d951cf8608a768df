// Stand-in for the club's backend, for tests and the start command: a reply that is not plain JSON
// with status 200 (an HTML page, a file, another status).
package stubs.server;

import java.nio.charset.StandardCharsets;

public final class Reply {

    public static final String JSON = "application/json; charset=utf-8";
    public static final String HTML = "text/html; charset=utf-8";

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Any object written through Gson, with the given status. */
    public static Reply json(int status, Object value) {
        return new Reply(status, JSON, ClubServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String page) {
        return new Reply(200, HTML, page.getBytes(StandardCharsets.UTF_8));
    }
}
