// Stand-in for the club's backend, for tests and the start command: the club's matches (calendar by
// month, the next match, one match by id) and, per match, the meetings before it, the lineup, the
// events, the statistics and the videos. Seeded from matches.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class MatchApi {

    private static final DateTimeFormatter KICKOFF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");

    private static JsonObject seed;
    /** Seeded matches in kick-off order. */
    private static final List<JsonObject> matches = new ArrayList<>();
    private static String clubId;
    private static String baseUrl;

    private MatchApi() {
    }

    public static void register(ClubServer s) {
        seed = Data.object("matches");
        matches.clear();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            matches.add(e.getAsJsonObject());
        }
        matches.sort(Comparator.comparing(MatchApi::kickoff));
        for (JsonElement e : Data.array("config")) {
            if ("TeamId".equals(Data.str(e.getAsJsonObject(), "key"))) {
                clubId = Data.str(e.getAsJsonObject(), "value");
            }
        }
        baseUrl = s.url();

        s.route("GET", "/club/leaguecalendar/(\\d+)/(\\d+)", r -> month(Integer.parseInt(r.group(1)), Integer.parseInt(r.group(2))));
        s.route("GET", "/club/leaguecalendar/([^/]+)", r -> withMatch(r.group(1), MatchApi::calendar));
        s.route("GET", "/club/nextleaguecalendar", r -> calendar(next()));
        s.route("GET", "/club/leaguecalendarhistory/([^/]+)", r -> withMatch(r.group(1), MatchApi::history));
        s.route("GET", "/club/lineup/([^/]+)", r -> withMatch(r.group(1), MatchApi::lineup));
        s.route("GET", "/club/leagueevent/([^/]+)", r -> withMatch(r.group(1), MatchApi::events));
        s.route("GET", "/club/leaguedatalist/([^/]+)", r -> withMatch(r.group(1), MatchApi::stats));
        s.route("GET", "/club/leaguevideo/([^/]+)", r -> withMatch(r.group(1), MatchApi::videos));
        s.route("GET", "/club/video/([^/]+)-(\\d+)", r -> withMatch(r.group(1), m -> videoPage(m, Integer.parseInt(r.group(2)))));
        s.route("GET", "/club/logo/([^/]+)\\.png", r -> logo(r.group(1)));
    }

    private static LocalDateTime kickoff(JsonObject m) {
        return LocalDateTime.parse(Data.str(m, "kickoff"), KICKOFF);
    }

    /** What f makes of the match with this id; an unknown id answers 404. */
    private static Object withMatch(String id, Function<JsonObject, Object> f) {
        for (JsonObject m : matches) {
            if (Data.str(m, "id").equals(id)) {
                return f.apply(m);
            }
        }
        return Reply.json(404, Envelope.error(404, "no match " + id));
    }

    private static Object month(int year, int month) {
        JsonArray list = new JsonArray();
        for (JsonObject m : matches) {
            LocalDateTime k = kickoff(m);
            if (k.getYear() == year && k.getMonthValue() == month) {
                list.add(calendar(m));
            }
        }
        return list;
    }

    /**
     * The next match: the first to kick off after now; when every seeded match lies in the past,
     * the first one the data still has as not started (state 1); when there is none, the last match.
     */
    private static JsonObject next() {
        LocalDateTime now = LocalDateTime.now(BEIJING);
        for (JsonObject m : matches) {
            if (kickoff(m).isAfter(now)) {
                return m;
            }
        }
        for (JsonObject m : matches) {
            if (Data.num(m, "state", 1) == 1) {
                return m;
            }
        }
        return matches.get(matches.size() - 1);
    }

    private static JsonObject team(String id) {
        return seed.getAsJsonObject("teams").getAsJsonObject(id);
    }

    private static String logoUrl(String name) {
        return baseUrl + "/club/logo/" + name + ".png";
    }

    private static boolean finished(JsonObject m) {
        return Data.num(m, "state", 1) == 3;
    }

    private static int score(JsonObject m, int side) {
        return m.has("score") ? m.getAsJsonArray("score").get(side).getAsInt() : 0;
    }

    /** 胜/平/负 of a finished match, from the club's side. */
    private static String result(JsonObject m) {
        int club = score(m, clubId.equals(Data.str(m, "home")) ? 0 : 1);
        int other = score(m, clubId.equals(Data.str(m, "home")) ? 1 : 0);
        return club > other ? "胜" : club < other ? "负" : "平";
    }

    /** The match as the app's LeagueCalendar. */
    private static JsonObject calendar(JsonObject m) {
        LocalDateTime k = kickoff(m);
        String home = Data.str(m, "home");
        String guest = Data.str(m, "guest");
        String type = Data.str(m, "type");
        JsonObject c = new JsonObject();
        c.addProperty("id", Data.str(m, "id"));
        c.addProperty("homeTeamId", home);
        c.addProperty("guestTeamId", guest);
        c.addProperty("homeTeamName", Data.str(team(home), "name"));
        c.addProperty("guestTeamName", Data.str(team(guest), "name"));
        c.addProperty("homeTeamLogo", logoUrl(home));
        c.addProperty("guestTeamLogo", logoUrl(guest));
        c.addProperty("masterScore", score(m, 0));
        c.addProperty("guestScore", score(m, 1));
        c.addProperty("leagueStateId", Data.num(m, "state", 1));
        c.addProperty("leagueTypeId", type);
        c.addProperty("leagueTypeName", Data.str(seed.getAsJsonObject("leagueTypes"), type));
        c.addProperty("roundsName", Data.str(m, "round"));
        c.addProperty("leagueCourt", Data.str(team(home), "court"));
        c.addProperty("time", k.format(KICKOFF));
        c.addProperty("years", String.valueOf(k.getYear()));
        c.addProperty("month", String.valueOf(k.getMonthValue()));
        c.addProperty("date", String.valueOf(k.getDayOfMonth()));
        c.addProperty("dayOfWeek", k.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : k.getDayOfWeek().getValue());
        c.addProperty("hours", String.valueOf(k.getHour()));
        c.addProperty("minutes", String.valueOf(k.getMinute()));
        if (finished(m)) {
            c.addProperty("result", result(m));
        }
        c.addProperty("lineupLogo", logoUrl("lineup-" + Data.str(m, "id")));
        return c;
    }

    /** The last five finished meetings of the two teams before this match, latest first. */
    private static JsonObject history(JsonObject match) {
        String home = Data.str(match, "home");
        String guest = Data.str(match, "guest");
        JsonArray array = new JsonArray();
        int win = 0, draw = 0, lost = 0;
        for (int i = matches.size() - 1; i >= 0 && array.size() < 5; i--) {
            JsonObject m = matches.get(i);
            boolean sameTeams = home.equals(Data.str(m, "home")) && guest.equals(Data.str(m, "guest"))
                    || home.equals(Data.str(m, "guest")) && guest.equals(Data.str(m, "home"));
            if (sameTeams && finished(m) && kickoff(m).isBefore(kickoff(match))) {
                JsonObject c = calendar(m);
                array.add(c);
                String result = Data.str(c, "result");
                if ("胜".equals(result)) {
                    win++;
                } else if ("平".equals(result)) {
                    draw++;
                } else {
                    lost++;
                }
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("count", array.size());
        h.addProperty("win", win);
        h.addProperty("draw", draw);
        h.addProperty("lost", lost);
        h.add("array", array);
        return h;
    }

    /** The club's bench and injured players; both lists empty before the match. */
    private static JsonObject lineup(JsonObject m) {
        JsonObject list = new JsonObject();
        JsonObject lineup = m.getAsJsonObject("lineup");
        list.add("substitution", players(m, lineup == null ? null : lineup.getAsJsonArray("bench"), "替补"));
        list.add("injury", players(m, lineup == null ? null : lineup.getAsJsonArray("injury"), "伤停"));
        return list;
    }

    private static JsonArray players(JsonObject m, JsonArray jerseys, String typeName) {
        JsonArray list = new JsonArray();
        if (jerseys == null) {
            return list;
        }
        for (JsonElement jersey : jerseys) {
            JsonObject p = new JsonObject();
            p.addProperty("playerName", Data.str(seed.getAsJsonObject("players"), jersey.getAsString()));
            p.addProperty("jerseyNum", jersey.getAsString());
            p.addProperty("teamId", clubId);
            p.addProperty("teamName", Data.str(team(clubId), "name"));
            p.addProperty("leagueCalendarId", Data.str(m, "id"));
            p.addProperty("leaguePlayerTypeName", typeName);
            list.add(p);
        }
        return list;
    }

    /** The match's events between a start (type 1) and an end (type 13) row; none before it is played. */
    private static JsonArray events(JsonObject m) {
        JsonArray list = new JsonArray();
        JsonArray seeded = m.getAsJsonArray("events");
        if (!finished(m) || seeded == null) {
            return list;
        }
        list.add(event(m, "0'", 1, 1, null, null));
        for (JsonElement e : seeded) {
            JsonArray a = e.getAsJsonArray();
            list.add(event(m, a.get(0).getAsString(), a.get(1).getAsInt(), a.get(2).getAsInt(),
                    a.get(3).getAsString(), a.size() > 4 ? a.get(4).getAsString() : null));
        }
        list.add(event(m, "90'", 1, 13, null, null));
        return list;
    }

    private static JsonObject event(JsonObject m, String time, int side, int type, String player, String player2) {
        JsonObject e = new JsonObject();
        e.addProperty("leagueCalendarId", Data.str(m, "id"));
        e.addProperty("leagueEventTime", time);
        e.addProperty("leagueTeamTypeId", side);
        e.addProperty("leagueEventTypeId", type);
        e.addProperty("teamId", Data.str(m, side == 1 ? "home" : "guest"));
        e.addProperty("playerName", player);
        e.addProperty("playerName2", player2);
        return e;
    }

    /** Two rows, home then guest, for a played match; none before it. */
    private static JsonArray stats(JsonObject m) {
        JsonArray list = new JsonArray();
        JsonArray seeded = m.getAsJsonArray("stats");
        if (!finished(m) || seeded == null) {
            return list;
        }
        JsonArray fields = seed.getAsJsonArray("statFields");
        for (int side = 0; side < 2; side++) {
            String teamId = Data.str(m, side == 0 ? "home" : "guest");
            JsonArray values = seeded.get(side).getAsJsonArray();
            JsonObject s = new JsonObject();
            s.addProperty("leagueCalendarId", Data.str(m, "id"));
            s.addProperty("leagueTeamTypeId", String.valueOf(side + 1));
            s.addProperty("teamId", teamId);
            s.addProperty("teamName", Data.str(team(teamId), "name"));
            s.addProperty("colorValue", Data.str(team(teamId), "color"));
            for (int i = 0; i < fields.size(); i++) {
                s.addProperty(fields.get(i).getAsString(), values.get(i).getAsString());
            }
            list.add(s);
        }
        return list;
    }

    private static JsonArray videos(JsonObject m) {
        JsonArray list = new JsonArray();
        JsonArray seeded = m.getAsJsonArray("videos");
        if (seeded == null) {
            return list;
        }
        for (int i = 0; i < seeded.size(); i++) {
            JsonArray a = seeded.get(i).getAsJsonArray();
            String id = Data.str(m, "id") + "-" + (i + 1);
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            v.addProperty("leagueCalendarId", Data.str(m, "id"));
            v.addProperty("title", a.get(0).getAsString());
            v.addProperty("readTimes", a.get(1).getAsString());
            v.addProperty("logo", logoUrl(Data.str(m, "home")));
            v.addProperty("links", baseUrl + "/club/video/" + id);
            list.add(v);
        }
        return list;
    }

    private static Reply videoPage(JsonObject m, int index) {
        JsonArray seeded = m.getAsJsonArray("videos");
        if (seeded == null || index < 1 || index > seeded.size()) {
            return new Reply(404, Reply.HTML, new byte[0]);
        }
        return Reply.html("<html><body><h1>" + seeded.get(index - 1).getAsJsonArray().get(0).getAsString()
                + "</h1></body></html>");
    }

    /** A plain square PNG: a team's colour, or pitch green for a lineup. */
    private static Reply logo(String name) {
        JsonObject team = seed.getAsJsonObject("teams").getAsJsonObject(name);
        if (team == null && !name.startsWith("lineup-")) {
            return new Reply(404, "image/png", new byte[0]);
        }
        int rgb = Integer.parseInt((team == null ? "#2E8B57" : Data.str(team, "color")).substring(1), 16);
        int size = 48;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            int row = y * (size * 3 + 1);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int[] words = {data.length, (int) crc.getValue()};
        writeInt(out, words[0]);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, words[1]);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
