// Stand-in for the club's backend, for tests and the start command: the news (lists per type
// with paging, news by id, read counts) and the news pages the detail screen opens.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Seed news.json lists the news newest first; lists keep that order. */
public final class NewsApi {

    /** News by id, in seed order. */
    private static final Map<Integer, JsonObject> NEWS = new LinkedHashMap<>();
    private static String baseUrl;
    private static int failures;

    private NewsApi() {
    }

    public static void register(ClubServer s) {
        baseUrl = s.url();
        for (JsonElement e : Data.array("news")) {
            JsonObject n = e.getAsJsonObject();
            NEWS.put(n.get("id").getAsInt(), n);
        }
        s.route("GET", "/club/news/(\\d+)", r -> page(Integer.parseInt(r.group(1)),
                number(r.query("pageSize"), 10), number(r.query("pageNo"), 1)));
        s.route("GET", "/club/newsbyid/(\\d+)", r -> byId(Integer.parseInt(r.group(1))));
        s.route("POST", "/club/news/times/(\\d+)", r -> read(Integer.parseInt(r.group(1))));
        s.route("GET", "/news/page/(\\d+)", r -> html(Integer.parseInt(r.group(1))));
    }

    /** The next {@code count} list requests answer 500, as a backend that is down. For tests. */
    public static void failNextLists(int count) {
        synchronized (ClubServer.LOCK) {
            failures = count;
        }
    }

    /** The read count of a news item, or -1 for an unknown id. For tests. */
    public static int readTimes(int id) {
        synchronized (ClubServer.LOCK) {
            JsonObject n = NEWS.get(id);
            return n == null ? -1 : Integer.parseInt(n.get("readTimes").getAsString());
        }
    }

    private static int number(String value, int def) {
        return value == null || value.isEmpty() ? def : Integer.parseInt(value);
    }

    /** A copy with links pointing at this server's page for the news. */
    private static JsonObject withLinks(JsonObject n) {
        JsonObject copy = n.deepCopy();
        copy.addProperty("links", baseUrl + "/news/page/" + n.get("id").getAsInt());
        return copy;
    }

    private static Object page(int type, int pageSize, int pageNo) {
        if (failures > 0) {
            failures--;
            return Reply.json(500, Envelope.error(500, "news unavailable"));
        }
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject n : NEWS.values()) {
            if (n.get("newsTypeId").getAsInt() == type) {
                ofType.add(n);
            }
        }
        int size = Math.max(1, pageSize);
        int no = Math.max(1, pageNo);
        int from = Math.min((no - 1) * size, ofType.size());
        int to = Math.min(from + size, ofType.size());
        JsonArray list = new JsonArray();
        for (JsonObject n : ofType.subList(from, to)) {
            list.add(withLinks(n));
        }
        int pages = (ofType.size() + size - 1) / size;
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("hasNext", no < pages);
        o.addProperty("hasPrev", String.valueOf(no > 1));
        o.addProperty("next", no < pages ? no + 1 : no);
        o.addProperty("prev", String.valueOf(Math.max(1, no - 1)));
        o.addProperty("pageNo", String.valueOf(no));
        o.addProperty("pageSize", String.valueOf(size));
        o.addProperty("totalItemNumber", String.valueOf(ofType.size()));
        o.addProperty("totalPageNumber", String.valueOf(pages));
        o.addProperty("needPage", "true");
        return o;
    }

    private static Object byId(int id) {
        JsonObject n = NEWS.get(id);
        return n == null ? Reply.json(404, Envelope.error(404, "no such news")) : withLinks(n);
    }

    private static Object read(int id) {
        JsonObject n = NEWS.get(id);
        if (n == null) {
            return Reply.json(404, Envelope.error(404, "no such news"));
        }
        int times = Integer.parseInt(n.get("readTimes").getAsString()) + 1;
        n.addProperty("readTimes", String.valueOf(times));
        JsonObject o = new JsonObject();
        o.addProperty("readTimes", String.valueOf(times));
        return o;
    }

    private static Reply html(int id) {
        JsonObject n = NEWS.get(id);
        if (n == null) {
            return new Reply(404, Reply.HTML, new byte[0]);
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString()
                + "</title></head><body><h3>" + n.get("title").getAsString() + "</h3><p>"
                + n.get("contents").getAsString() + "</p></body></html>");
    }
}
