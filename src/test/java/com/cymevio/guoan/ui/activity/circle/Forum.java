package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.activity.main.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import stubs.server.ClubServer;
import stubs.server.Users;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the forum tests: calls to the replacement server as other users, fresh users, pictures. */
final class Forum {

    private Forum() {
    }

    /** A new account, so earlier tests leave it no notifications; returns its id. */
    static String freshUser(String phone) {
        synchronized (ClubServer.LOCK) {
            return Users.create(phone, Users.md5("pw1234")).unionuserid;
        }
    }

    static String freshPhone() {
        return String.format("139%08d", Users.all().size());
    }

    /** Signs the phone's account in through the login endpoint; returns its token. */
    static String token(String phone, String password) {
        return RestClient.getInstance().getUserService().login(phone, Users.md5(password), new HashMap<>())
                .toBlocking().first().tag.token;
    }

    static JsonObject call(String method, String path, String token, JsonObject body) {
        return call(method, path, token, body, 1);
    }

    /** page goes as the X-Page-Num header, as the app pages floors and comments. */
    static JsonObject call(String method, String path, String token, JsonObject body, int page) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ClubServer.start().url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", token == null ? "" : token);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("X-Page-Num", "" + page);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a topic in section 3 as the token's user, naming atTag's ids (or null); returns its id. */
    static int topic(String token, String authorId, String title, String content, String atTag) {
        JsonObject b = new JsonObject();
        b.addProperty("userAtTag", atTag);
        b.addProperty("authorId", authorId);
        b.addProperty("title", title);
        b.addProperty("content", content);
        call("POST", "/v1/group/gateway/sections/3/topics", token, b);
        JsonArray rows = call("GET", "/v1/group/gateway/topics?user_id=" + authorId, null, null)
                .getAsJsonObject("data").getAsJsonArray("data");
        return rows.get(0).getAsJsonObject().get("topicId").getAsInt();
    }

    /** A new floor on the topic; returns its replyId. */
    static int floor(String token, int topicId, String content) {
        JsonObject b = new JsonObject();
        b.addProperty("content", content);
        return call("POST", "/v1/group/gateway/topics/" + topicId + "/replys", token, b)
                .getAsJsonObject("data").get("replyId").getAsInt();
    }

    static void comment(String token, int topicId, int replyId, String text, String answerId) {
        JsonObject b = new JsonObject();
        b.addProperty("comment", text);
        JsonObject tag = new JsonObject();
        tag.addProperty("authorId", answerId == null ? "" : answerId);
        b.add("userAnswerTag", tag);
        call("POST", "/v1/group/gateway/topics/" + topicId + "/replys/" + replyId + "/comments", token, b);
    }

    /** A floor as the server shows it (data.reply, data.comments.data) with that page of comments. */
    static JsonObject floorOf(int topicId, int replyId, int page) {
        return call("GET", "/v1/group/gateway/topics/" + topicId + "/replies/" + replyId, null, null, page)
                .getAsJsonObject("data");
    }

    /** The signed-in fanId follows userId, through the follows endpoint the user area serves. */
    static void follow(String fanToken, String fanId, String userId) {
        JsonObject b = new JsonObject();
        b.addProperty("fansId", fanId);
        call("POST", "/v1/group/gateway/user-follows/" + userId, fanToken, b);
    }

    /** A PNG in the folder the app writes its pictures to. */
    static String picture(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "guoan");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * The pages are shared singletons that stay with the screen of an earlier test (which is never
     * destroyed here); a test starts as a new run of the app would.
     */
    static void newRun() {
        CircleFragment.instance = null;
        ReplyFragment.instance = null;
        AppointFragment.instance = null;
    }

    /** MainActivity on its 圈子 page. */
    static MainActivity circlePage() {
        MainActivity main = main().get();
        openCircle(main);
        return main;
    }

    /** MainActivity as the app opens it, from the splash screen (its pages' wait dialogs need it). */
    static ActivityController<MainActivity> main() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btGo).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    static void openCircle(MainActivity main) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabbar_tabwidget);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView && "圈子".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTest.waitFor(() -> true);
    }

    /** The activity the given one started last, built from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The views with that id under the root, in layout order. */
    static List<View> views(View root, int id) {
        List<View> list = new ArrayList<>();
        find(root, id, list);
        return list;
    }

    private static void find(View v, int id, List<View> list) {
        if (v.getId() == id) {
            list.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, list);
            }
        }
    }

    /** Texts of the views with that id under the root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> list = new ArrayList<>();
        for (View v : views(root, id)) {
            list.add(((TextView) v).getText().toString());
        }
        return list;
    }
}
