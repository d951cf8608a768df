// Stand-in for the club's backend, for tests and the start command: the club's people (coaches and
// players per season, their careers, their pictures) and the players each user follows.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Seeded from club.json: profiles of coaches and players, one record per person and season, and
 * the coaches' careers. A season's squad is the people with a record of that year at the home
 * team (config TeamId). Follows are kept per user and season; a follow or unfollow counts for
 * the current season (config CurrentYear).
 *
 * <p>errCode values: 1001 not signed in, 2001 no such player this season, 2002 already followed,
 * 2003 not followed.
 */
public final class ClubApi {

    private static JsonObject team;
    private static final Map<String, JsonObject> COACHES = new HashMap<>();
    private static final Map<String, JsonObject> PLAYERS = new HashMap<>();
    private static JsonArray coachSeasons;
    private static JsonArray coachResumes;
    private static JsonArray playerSeasons;
    private static String currentYear;
    /** user id → season → followed player ids, in the order followed. */
    private static final Map<Integer, Map<String, Set<String>>> FOLLOWS = new HashMap<>();

    private ClubApi() {
    }

    public static void register(ClubServer s) {
        JsonObject seed = Data.object("club");
        team = seed.getAsJsonObject("team");
        for (JsonElement e : seed.getAsJsonArray("coaches")) {
            COACHES.put(Data.str(e.getAsJsonObject(), "coachId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("players")) {
            PLAYERS.put(Data.str(e.getAsJsonObject(), "playerId"), e.getAsJsonObject());
        }
        coachSeasons = seed.getAsJsonArray("coachSeasons");
        coachResumes = seed.getAsJsonArray("coachResumes");
        playerSeasons = seed.getAsJsonArray("playerSeasons");
        for (JsonElement e : Data.array("config")) {
            if ("CurrentYear".equals(Data.str(e.getAsJsonObject(), "key"))) {
                currentYear = Data.str(e.getAsJsonObject(), "value");
            }
        }

        String seg = "([^/]+)";
        s.route("GET", "/club/coachhistory/" + seg, r -> coaches(r, r.group(1)));
        s.route("GET", "/club/playerhistory/" + seg, r -> squad(r, r.group(1)));
        s.route("GET", "/club/coachresume/" + seg, r -> coachResume(r.group(1)));
        s.route("GET", "/club/playerresume/" + seg, r -> playerResume(r, r.group(1)));
        s.route("GET", "/club/img/([A-Za-z0-9_]+\\.png)", r -> image(r.group(1)));
        s.route("POST", "/users/attentionplayer/" + seg, r -> follow(r, r.group(1)));
        s.route("POST", "/users/cancelattentionplayer/" + seg, r -> unfollow(r, r.group(1)));
        s.route("GET", "/users/getuserplayerrelation/" + seg, r -> followed(r, r.group(1)));
    }

    /** The player ids the user follows in that season, in the order followed. For tests. */
    public static List<String> followed(int userId, String year) {
        synchronized (ClubServer.LOCK) {
            return new ArrayList<>(follows(userId, year));
        }
    }

    private static Set<String> follows(int userId, String year) {
        return FOLLOWS.computeIfAbsent(userId, k -> new HashMap<>())
                .computeIfAbsent(year, k -> new LinkedHashSet<>());
    }

    private static boolean homeTeam(JsonObject season) {
        return Data.str(team, "teamId").equals(Data.str(season, "teamId"));
    }

    /** Absolute address of a picture served by this server, as the host the app called. */
    private static String img(Request r, String name) {
        return "http://" + r.header("Host") + "/club/img/" + name;
    }

    /** Birthday "yyyy-MM-dd" as epoch milliseconds text; "" when not known. */
    private static String millis(String ymd) throws ParseException {
        return ymd == null || ymd.isEmpty() ? "" : String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime());
    }

    /** Age in the given season, by calendar years; "" when the birthday is not known. */
    private static String age(String ymd, String year) {
        return ymd == null || ymd.isEmpty() ? "" : String.valueOf(Integer.parseInt(year) - Integer.parseInt(ymd.substring(0, 4)));
    }

    /** Profile and season record as one entry, as the app's Coach or PlayerResume. */
    private static JsonObject person(Request r, JsonObject profile, JsonObject season, String idKey)
            throws ParseException {
        JsonObject o = profile.deepCopy();
        for (Map.Entry<String, JsonElement> e : season.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        String birthday = Data.str(profile, "birthday");
        o.addProperty("birthday", millis(birthday));
        o.addProperty("age", age(birthday, Data.str(season, "years")));
        o.addProperty("logo", img(r, "member_small.png"));
        o.addProperty("halfLogo", img(r, "member_small.png"));
        o.addProperty("infoLogo", img(r, "member_big.png"));
        o.addProperty("id", Data.str(profile, idKey) + "-" + Data.str(season, "years"));
        return o;
    }

    private static JsonArray coaches(Request r, String year) throws ParseException {
        JsonArray list = new JsonArray();
        for (JsonElement e : coachSeasons) {
            JsonObject season = e.getAsJsonObject();
            if (year.equals(Data.str(season, "years"))) {
                JsonObject coach = person(r, COACHES.get(Data.str(season, "coachId")), season, "coachId");
                coach.addProperty("teamId", Data.str(team, "teamId"));
                coach.addProperty("teamName", Data.str(team, "teamName"));
                list.add(coach);
            }
        }
        return list;
    }

    private static JsonArray squad(Request r, String year) throws ParseException {
        JsonArray list = new JsonArray();
        for (JsonElement e : playerSeasons) {
            JsonObject season = e.getAsJsonObject();
            if (year.equals(Data.str(season, "years")) && homeTeam(season)) {
                list.add(person(r, PLAYERS.get(Data.str(season, "playerId")), season, "playerId"));
            }
        }
        return list;
    }

    /** The coach's career, latest first. */
    private static JsonArray coachResume(String coachId) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject coach = COACHES.get(coachId);
        for (JsonElement e : coachResumes) {
            JsonObject row = e.getAsJsonObject();
            if (coachId.equals(Data.str(row, "coachId"))) {
                JsonObject o = row.deepCopy();
                o.addProperty("coachName", Data.str(coach, "coachName"));
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Data.str(o, "startYear")).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    /** The player's seasons at any team, latest first. */
    private static JsonArray playerResume(Request r, String playerId) throws ParseException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : playerSeasons) {
            JsonObject season = e.getAsJsonObject();
            if (playerId.equals(Data.str(season, "playerId"))) {
                rows.add(person(r, PLAYERS.get(playerId), season, "playerId"));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Data.str(o, "years")).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    private static Reply image(String name) throws IOException {
        InputStream in = ClubApi.class.getResourceAsStream("/stubs/server/club/" + name);
        if (in == null) {
            return new Reply(404, "image/png", new byte[0]);
        }
        try (InputStream png = in) {
            return new Reply(200, "image/png", Request.readAll(png));
        }
    }

    private static boolean inSquad(String playerId, String year) {
        for (JsonElement e : playerSeasons) {
            JsonObject season = e.getAsJsonObject();
            if (playerId.equals(Data.str(season, "playerId")) && year.equals(Data.str(season, "years"))
                    && homeTeam(season)) {
                return true;
            }
        }
        return false;
    }

    private static Object follow(Request r, String playerId) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        if (!inSquad(playerId, currentYear)) {
            return Envelope.error(2001, "球员不存在");
        }
        if (!follows(u.id, currentYear).add(playerId)) {
            return Envelope.error(2002, "已关注该球员");
        }
        return Envelope.ok(null, null, "关注成功");
    }

    private static Object unfollow(Request r, String playerId) {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        if (!follows(u.id, currentYear).remove(playerId)) {
            return Envelope.error(2003, "未关注该球员");
        }
        return Envelope.ok(null, null, "取消关注成功");
    }

    /** The user's followed players of that season, as that season's records, in "tag". */
    private static Object followed(Request r, String year) throws ParseException {
        Users.User u = Users.current(r);
        if (u == null) {
            return Envelope.error(1001, "用户未登录");
        }
        JsonArray list = new JsonArray();
        for (String playerId : follows(u.id, year)) {
            for (JsonElement e : playerSeasons) {
                JsonObject season = e.getAsJsonObject();
                if (playerId.equals(Data.str(season, "playerId")) && year.equals(Data.str(season, "years"))) {
                    list.add(person(r, PLAYERS.get(playerId), season, "playerId"));
                }
            }
        }
        return Envelope.ok(null, list, "操作成功");
    }
}
