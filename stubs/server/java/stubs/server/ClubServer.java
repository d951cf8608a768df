// Stand-in for the club's backend (and the WeChat web API), for tests and the start command.
// It runs in the same JVM on 127.0.0.1 and keeps all state in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server per JVM. Areas add their endpoints with {@link #route}.
 *
 * <p>What a handler returns is written as the reply:
 * a {@link Reply} as it is (status, content type, bytes); a {@code String} as already-made JSON;
 * anything else (including Gson trees and {@code null}) through Gson as JSON. Status is 200
 * unless a Reply says otherwise. An unknown route answers 404 and a thrown exception 500, both
 * with an error envelope ({@link Envelope#error}).
 *
 * <p>The path a route matches is the decoded path without the query, with repeated slashes
 * folded to one and a trailing slash dropped ("/users/sendfeedback/" matches
 * "/users/sendfeedback"). The regex must match the whole path; its groups are
 * {@link Request#group(int)}.
 *
 * <p>Handlers run one at a time, holding {@link #LOCK}, so area state needs no locking of its
 * own; static accessors that tests call should synchronize on {@code LOCK} too.
 */
public final class ClubServer {

    /** Held while a handler runs. */
    public static final Object LOCK = new Object();

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private static ClubServer instance;

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** The areas of the backend; an area added later is one line here. */
    private static void registerAreas(ClubServer s) {
        FrameApi.register(s);
        AccountApi.register(s);
        WeChatApi.register(s);
        ClubApi.register(s);
        UserApi.register(s);
        NewsApi.register(s);
        MatchApi.register(s);
        DataApi.register(s);
        CircleApi.register(s);
        NotificationApi.register(s);
        FollowApi.register(s);
    }

    private ClubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "club-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
    }

    /**
     * Starts the server once per JVM (later calls return the same one) and points the app at it
     * through the system properties guoan.base.url, guoan.upload.url and guoan.wx.url.
     */
    public static synchronized ClubServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            ClubServer s = new ClubServer();
            registerAreas(s);
            // The dispatcher thread takes the daemon flag of the thread that starts it, so the
            // server never keeps a JVM alive.
            Thread starter = new Thread(s.server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("guoan.base.url", s.url());
            System.setProperty("guoan.upload.url", s.url() + "/");
            System.setProperty("guoan.wx.url", s.url() + "/sns/");
            instance = s;
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("club server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Adds an endpoint: method such as "GET" or "POST", and a regex for the whole path. */
    public void route(String method, String pathRegex, Handler h) {
        routes.add(new Route(method.toUpperCase(), Pattern.compile(pathRegex), h));
    }

    static String normalize(String path) {
        String p = path == null ? "/" : path.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? "/" : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = normalize(ex.getRequestURI().getPath());
            Route found = null;
            Matcher m = null;
            for (Route route : routes) {
                if (!route.method.equals(ex.getRequestMethod().toUpperCase())) {
                    continue;
                }
                m = route.pattern.matcher(path);
                if (m.matches()) {
                    found = route;
                    break;
                }
            }
            if (found == null) {
                reply = Reply.json(404, Envelope.error(404, "no such endpoint: "
                        + ex.getRequestMethod() + " " + path));
            } else {
                Request request = new Request(ex, path, m);
                Object result;
                synchronized (LOCK) {
                    result = found.handler.handle(request);
                }
                reply = toReply(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Envelope.error(500, String.valueOf(e.getMessage())));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body;
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Reply toReply(Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof String) {
            return new Reply(200, Reply.JSON, ((String) result).getBytes(StandardCharsets.UTF_8));
        }
        return Reply.json(200, result);
    }

    /** Runs the server alone, for trying it with curl. */
    public static void main(String[] args) throws InterruptedException {
        ClubServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
