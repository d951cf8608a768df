// Stand-in for the club's backend, for tests and the start command: users, sessions (tokens) and
// SMS codes, shared by all areas. Seeded from users.json; kept in memory.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Users {

    /** One account. unionuserid is the decimal text of id: the id every area uses. */
    public static final class User {
        public int id;
        public String unionuserid;
        public String phoneNumber;
        /** MD5 hex of the clear password, lower case; null for a WeChat-only account. */
        public String password;
        /** The token issued last (an account may hold several live tokens). */
        public String token;
        public String nickName;
        public String name;
        /** 0 not told, 1 male, 2 female. */
        public int sex;
        public String signature;
        public String portrait;
        /** Milliseconds since the epoch; null when not set. */
        public Long birthday;
        public int provinceid;
        public int cityid;
        public int districtid;
        public String idnum;
        /** "1" for WeChat, null for a phone account. */
        public String authorizedtypeid;
        public String openid;
        /** May manage the forum. */
        public boolean admin;
        /** Points earned; decide the level (UserApi). */
        public int score;
    }

    private static final Map<Integer, User> USERS = new LinkedHashMap<>();
    private static final Map<String, User> TOKENS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        for (JsonElement e : Data.array("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.unionuserid = String.valueOf(u.id);
            u.phoneNumber = Data.str(o, "phoneNumber");
            u.password = Data.str(o, "password");
            u.nickName = Data.str(o, "nickName");
            u.name = Data.str(o, "name");
            u.sex = Data.num(o, "sex", 0);
            u.signature = Data.str(o, "signature");
            u.portrait = Data.str(o, "portrait");
            u.birthday = parseDate(Data.str(o, "birthday"));
            u.provinceid = Data.num(o, "provinceid", 0);
            u.cityid = Data.num(o, "cityid", 0);
            u.districtid = Data.num(o, "districtid", 0);
            u.admin = o.has("admin") && o.get("admin").getAsBoolean();
            USERS.put(u.id, u);
        }
    }

    private Users() {
    }

    private static Long parseDate(String ymd) {
        try {
            return ymd == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad birthday in users.json: " + ymd, e);
        }
    }

    public static synchronized List<User> all() {
        return new ArrayList<>(USERS.values());
    }

    /** By unionuserid (decimal id text); null if unknown. */
    public static synchronized User byId(String unionuserid) {
        try {
            return unionuserid == null ? null : USERS.get(Integer.parseInt(unionuserid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static synchronized User byPhone(String phone) {
        for (User u : USERS.values()) {
            if (phone != null && phone.equals(u.phoneNumber)) {
                return u;
            }
        }
        return null;
    }

    public static synchronized User byOpenid(String openid) {
        for (User u : USERS.values()) {
            if (openid != null && openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    public static synchronized User byToken(String token) {
        return token == null || token.isEmpty() ? null : TOKENS.get(token);
    }

    /** The user whose token is in the request's "token" header; null if none or not live. */
    public static User current(Request r) {
        return byToken(r.header("token"));
    }

    /** Compares an MD5 hex case-insensitively with the stored one. */
    public static boolean passwordMatches(User u, String md5) {
        return u.password != null && md5 != null && u.password.equalsIgnoreCase(md5);
    }

    /** A new account with the next id. phone and md5 may be null (WeChat accounts). */
    public static synchronized User create(String phone, String md5) {
        User u = new User();
        u.id = USERS.keySet().stream().mapToInt(Integer::intValue).max().orElse(1000) + 1;
        u.unionuserid = String.valueOf(u.id);
        u.phoneNumber = phone;
        u.password = md5 == null ? null : md5.toLowerCase();
        u.nickName = "球迷" + u.id;
        u.signature = "";
        u.portrait = "";
        USERS.put(u.id, u);
        return u;
    }

    /** Issues a new live token for the user and returns it. */
    public static synchronized String signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.token = token;
        TOKENS.put(token, u);
        return token;
    }

    /** Ends that token's session; other tokens of the same user stay live. */
    public static synchronized void signOut(String token) {
        User u = TOKENS.remove(token);
        if (u != null && token.equals(u.token)) {
            u.token = null;
        }
    }

    /** The user as the app's User entity (the envelope's tag). The password is left out. */
    public static synchronized JsonObject tag(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("unionuserid", u.unionuserid);
        o.addProperty("phoneNumber", u.phoneNumber);
        o.addProperty("token", u.token);
        o.addProperty("nickName", u.nickName);
        o.addProperty("name", u.name);
        o.addProperty("sex", u.sex);
        o.addProperty("idnum", u.idnum);
        o.addProperty("authorizedtypeid", u.authorizedtypeid);
        o.addProperty("signature", u.signature);
        o.addProperty("portrait", u.portrait);
        o.addProperty("birthday", u.birthday);
        o.addProperty("provinceid", u.provinceid);
        o.addProperty("cityid", u.cityid);
        return o;
    }

    /** Makes and keeps a new 6-digit SMS code for the phone (replacing an older one). */
    public static synchronized String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        return code;
    }

    /** The SMS code last sent to the phone and not used yet; null if none. For tests. */
    public static synchronized String smsCode(String phone) {
        return CODES.get(phone);
    }

    public static synchronized boolean codeMatches(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    /** A code is used up by the call it authorizes (register, reset password). */
    public static synchronized void useCode(String phone) {
        CODES.remove(phone);
    }

    /** MD5 hex (lower case) of the text, as the app sends passwords. */
    public static String md5(String clear) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(clear.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
