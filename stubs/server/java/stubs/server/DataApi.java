// Stand-in for the club's backend, for tests and the start command: the data pages (the club's
// schedule per competition and season, league tables, the Asian cup's sub-tables, scorer and
// assist rankings) and the team logos they show.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Seed: data.json. Competition types: 1 中超 and 2 亚冠 (later seasons), 4 甲A and 5 亚俱杯 (the
 * same competitions in earlier seasons), 3 足协杯; a season's data lives under the type it had
 * then. Match stages: 7 qualification, 8 group, 9 knockout (round 1 = 1/8 … 4 = final). Matches
 * with a score are finished (state 3), the others not started (state 1).
 */
public final class DataApi {

    private static JsonObject seed;
    private static String base;

    private DataApi() {
    }

    public static void register(ClubServer s) {
        seed = Data.object("data");
        base = s.url();
        String n = "(\\d+)";
        s.route("GET", "/club/leaguecalendartype/" + n + "/" + n,
                r -> schedule(r.group(1), Integer.parseInt(r.group(2))));
        s.route("GET", "/club/leaguetable/" + n + "/" + n,
                r -> table(Integer.parseInt(r.group(1)), Integer.parseInt(r.group(2))));
        s.route("GET", "/club/leaguetablesub/" + n + "/" + n,
                r -> stage(r.group(1), Integer.parseInt(r.group(2))));
        s.route("GET", "/club/shooter/" + n + "/" + n,
                r -> ranking(Integer.parseInt(r.group(1)), Integer.parseInt(r.group(2)), "goals"));
        s.route("GET", "/club/assist/" + n + "/" + n,
                r -> ranking(Integer.parseInt(r.group(1)), Integer.parseInt(r.group(2)), "assists"));
        s.route("GET", "/club/teamlogo/" + n, r -> logo(Integer.parseInt(r.group(1))));
    }

    /** The club's matches of one competition type and season, in date order. */
    private static JsonArray schedule(String type, int year) {
        return matches("type", type, year);
    }

    /** The matches of one stage (7 qualification, 9 knockout) in a season, in date order. */
    private static JsonArray stage(String stage, int year) {
        return matches("stage", stage, year);
    }

    /** The season's matches whose member key is value, in date order. */
    private static JsonArray matches(String key, String value, int year) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (value.equals(Data.str(m, key)) && year(m) == year) {
                out.add(calendar(m));
            }
        }
        return sortedByDate(out);
    }

    private static int year(JsonObject match) {
        return LocalDate.parse(Data.str(match, "date")).getYear();
    }

    private static JsonArray sortedByDate(JsonArray matches) {
        List<JsonObject> list = new ArrayList<>();
        matches.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing(o -> Data.str(o, "time")));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** A seed match as the app's LeagueCalendar. */
    private static JsonObject calendar(JsonObject m) {
        LocalDate date = LocalDate.parse(Data.str(m, "date"));
        String[] kickoff = Data.str(m, "kickoff").split(":");
        String home = Data.str(m, "home");
        String guest = Data.str(m, "guest");
        JsonArray score = m.getAsJsonArray("score");
        JsonObject c = new JsonObject();
        c.addProperty("id", Data.str(m, "id"));
        c.addProperty("homeTeamId", home);
        c.addProperty("guestTeamId", guest);
        c.addProperty("homeTeamName", teamName(home));
        c.addProperty("guestTeamName", teamName(guest));
        c.addProperty("homeTeamLogo", logoUrl(home));
        c.addProperty("guestTeamLogo", logoUrl(guest));
        c.addProperty("masterScore", score == null ? 0 : score.get(0).getAsInt());
        c.addProperty("guestScore", score == null ? 0 : score.get(1).getAsInt());
        c.addProperty("leagueStateId", score == null ? 1 : 3);
        c.addProperty("leagueTypeId", Data.str(m, "type"));
        c.addProperty("leagueTypeName", competition(Data.str(m, "type")));
        c.addProperty("leagueTypeId2", Data.str(m, "stage"));
        c.addProperty("roundsId", Data.str(m, "round"));
        c.addProperty("roundsName", Data.str(m, "roundsName"));
        c.addProperty("leagueCourt", team(home).get("court").getAsString());
        c.addProperty("time", date + " " + Data.str(m, "kickoff"));
        c.addProperty("years", String.valueOf(date.getYear()));
        c.addProperty("month", String.valueOf(date.getMonthValue()));
        c.addProperty("date", String.valueOf(date.getDayOfMonth()));
        c.addProperty("dayOfWeek", date.getDayOfWeek().getValue() % 7);
        c.addProperty("hours", String.valueOf(Integer.parseInt(kickoff[0])));
        c.addProperty("minutes", String.valueOf(Integer.parseInt(kickoff[1])));
        return c;
    }

    /**
     * The table of one competition type and season (the league, or the Asian cup's group):
     * played, goal difference and points computed from the seed's win/draw/lose and goals, ranked
     * by points, then difference, then goals scored. The app reads games played from roundsId.
     */
    private static JsonArray table(int type, int year) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tables")) {
            JsonObject t = e.getAsJsonObject();
            if (Data.num(t, "type", 0) != type || Data.num(t, "year", 0) != year) {
                continue;
            }
            for (JsonElement r : t.getAsJsonArray("rows")) {
                JsonObject s = r.getAsJsonObject();
                int win = Data.num(s, "win", 0);
                int draw = Data.num(s, "draw", 0);
                int lose = Data.num(s, "lose", 0);
                int goals = Data.num(s, "goals", 0);
                int against = Data.num(s, "against", 0);
                String team = Data.str(s, "team");
                JsonObject row = new JsonObject();
                row.addProperty("teamId", team);
                row.addProperty("teamName", teamName(team));
                row.addProperty("teamLogo", logoUrl(team));
                row.addProperty("roundsId", String.valueOf(win + draw + lose));
                row.addProperty("win", String.valueOf(win));
                row.addProperty("draw", String.valueOf(draw));
                row.addProperty("lose", String.valueOf(lose));
                row.addProperty("totalGoal", String.valueOf(goals));
                row.addProperty("totalFumble", String.valueOf(against));
                row.addProperty("totalDifference", String.valueOf(goals - against));
                row.addProperty("totalPoints", String.valueOf(3 * win + draw));
                row.addProperty("leagueTypeId", String.valueOf(type));
                row.addProperty("leagueTypeName", competition(String.valueOf(type)));
                row.addProperty("years", String.valueOf(year));
                rows.add(row);
            }
        }
        rows.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("totalPoints").getAsInt())
                .thenComparingInt(o -> -o.get("totalDifference").getAsInt())
                .thenComparingInt(o -> -o.get("totalGoal").getAsInt()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * Players of one competition type and season with at least one goal (or assist), most first;
     * equal counts share a rank (1, 2, 2, 4).
     */
    private static JsonArray ranking(int type, int year, String count) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            if (Data.num(p, "type", 0) == type && Data.num(p, "year", 0) == year
                    && Data.num(p, count, 0) > 0) {
                players.add(p);
            }
        }
        players.sort(Comparator.comparingInt(p -> -Data.num(p, count, 0)));
        JsonArray out = new JsonArray();
        int rank = 0;
        for (int i = 0; i < players.size(); i++) {
            JsonObject p = players.get(i);
            int times = Data.num(p, count, 0);
            if (i == 0 || times != Data.num(players.get(i - 1), count, 0)) {
                rank = i + 1;
            }
            String team = Data.str(p, "team");
            JsonObject row = new JsonObject();
            row.addProperty("rank", String.valueOf(rank));
            row.addProperty("playerId", Data.str(p, "id"));
            row.addProperty("playerName", Data.str(p, "name"));
            row.addProperty("teamId", team);
            row.addProperty("teamName", teamName(team));
            row.addProperty("teamLogo", logoUrl(team));
            row.addProperty("times", String.valueOf(times));
            row.addProperty("years", String.valueOf(year));
            row.addProperty("leagueTypeId", String.valueOf(type));
            row.addProperty("leagueTypeName", competition(String.valueOf(type)));
            out.add(row);
        }
        return out;
    }

    private static JsonObject team(String id) {
        return seed.getAsJsonObject("teams").getAsJsonObject(id);
    }

    private static String teamName(String id) {
        return team(id).get("name").getAsString();
    }

    private static String competition(String type) {
        return Data.str(seed.getAsJsonObject("competitions"), type);
    }

    private static String logoUrl(String team) {
        return base + "/club/teamlogo/" + team;
    }

    /** A small square PNG in a colour of the team's own. */
    private static Reply logo(int team) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((team * 37 % 360) / 360f, 0.6f, 0.8f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
