// Stand-in for the club's backend, for tests and the start command: the app's settings
// (/club/config) and the plain web pages the app opens in a WebView (/web/NAME).
package stubs.server;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStream;

public final class FrameApi {

    private static JsonArray config;

    private FrameApi() {
    }

    public static void register(ClubServer s) {
        config = Data.array("config");
        s.route("GET", "/club/config", r -> config);
        s.route("GET", "/web/([A-Za-z0-9_.-]+)", r -> page(r.group(1)));
    }

    /** Pages are classpath files /stubs/server/web/NAME, the ".html" being optional in the URL. */
    private static Reply page(String name) throws IOException {
        String base = "/stubs/server/web/";
        InputStream in = FrameApi.class.getResourceAsStream(base + name);
        if (in == null) {
            in = FrameApi.class.getResourceAsStream(base + name + ".html");
        }
        if (in == null) {
            return new Reply(404, Reply.HTML, new byte[0]);
        }
        try (InputStream page = in) {
            return new Reply(200, Reply.HTML, Request.readAll(page));
        }
    }
}
