// Stand-in for the club's backend, for tests and the start command: reads the seed data files.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Seed files live on the classpath as /stubs/server/NAME.json; each call parses a fresh copy. */
public final class Data {

    private Data() {
    }

    public static JsonElement load(String name) {
        String resource = "/stubs/server/" + name + ".json";
        InputStream in = Data.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("missing seed file " + resource);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    public static JsonObject object(String name) {
        return load(name).getAsJsonObject();
    }

    public static JsonArray array(String name) {
        return load(name).getAsJsonArray();
    }

    /** A string member, or null when it is missing or JSON null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An int member, or def when it is missing or JSON null. */
    public static int num(JsonObject o, String name, int def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }
}
