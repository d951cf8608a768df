/*
 * Sends requests through LibraryLoad's builder to the test server from AppTest, and records the
 * callbacks in Answer. Answer keeps the callback names in order along with the local flag, JSON,
 * error code and headers, and run attaches it and waits until the first callback arrives. The
 * tests cover a GET and a JSON POST with a progress dialog, answers served from the local cache
 * within and past the time limit, and the separate paths for connection failure and HTTP errors.
 */
package com.galvino.library.net.loadbuilder;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.galvino.library.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LibraryLoadTest extends AppTest {

    /** Writes down what the loader hands back. */
    static class Answer extends LibraryLoadingCallback {
        /**
         * Keeping the callback names in order lets each test assert that exactly one kind of
         * callback arrived.
         */
        final List<String> events = new ArrayList<>();
        /**
         * This is a Boolean rather than a boolean, so it stays null when success was never called.
         */
        Boolean local;
        String json;
        int code;
        Map<String, List<String>> headers;

        @Override
        public void error(Throwable cause, int code, String message) {
            events.add("error");
            this.code = code;
        }

        @Override
        public void netError() {
            events.add("netError");
        }

        @Override
        public void success(boolean isLocalData, String json) {
            events.add("success");
            local = isLocalData;
            this.json = json;
        }

        @Override
        public void onHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
        }
    }

    private Answer run(LibraryFuture future) {
        Answer a = new Answer();
        future.setCallback(a);
        // run only waits for the first callback, so anything that arrives after it is not awaited.
        waitFor(() -> !a.events.isEmpty());
        return a;
    }

    @Test
    public void getAndPostReachTheServerAndHandJsonToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Answer get = run(LibraryLoad.load(activity, server.url() + "/club/config").asGet());
        assertEquals("[success]", get.events.toString());
        assertFalse(get.local);
        JsonArray config = JsonParser.parseString(get.json).getAsJsonArray();
        assertEquals("TeamId", config.get(0).getAsJsonObject().get("key").getAsString());
        // The header map's text is lower-cased so the check ignores how the header name is
        // capitalised and any charset after the media type.
        assertTrue(get.headers.toString().toLowerCase().contains("content-type=[application/json"));

        // nanoTime makes the feedback text unique, so it can be found among everything the stub
        // server has collected.
        String text = "loader feedback " + System.nanoTime();
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        Answer post = new Answer();
        LibraryLoad.load(activity, server.url() + "/users/sendfeedback")
                .barMessage("提交中").asPostJson(body).setCallback(post);
        // The dialog is checked straight after setCallback, before any wait, so it must already be
        // showing with the given message.
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(bar.isShowing());
        assertEquals("提交中",
                ((TextView) bar.findViewById(R.id.library_common_dialog_loading_txt)).getText().toString());
        waitFor(() -> !post.events.isEmpty());
        assertEquals("[success]", post.events.toString());
        assertEquals("提交成功", JsonParser.parseString(post.json).getAsJsonObject().get("message").getAsString());
        assertTrue(AccountApi.feedback().contains(text));
        // When the success callback arrives, the dialog must already be closed.
        assertFalse(bar.isShowing());
    }

    @Test
    public void localFirstAnswersFromTheCacheWithinTheTimeLimitOnly() throws InterruptedException {
        // a fresh URL (the server ignores the query) so no earlier answer is cached
        String url = server.url() + "/club/config?fresh=" + System.nanoTime();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One builder with local-first loading and a 60000 limit is reused for three requests.
        LibraryBuilder builder = LibraryLoad.load(activity, url).localFirst().setExceedTime(60000);

        Answer first = run(builder.asGet());
        assertFalse(first.local);
        // The second request is served from the cache and returns the same JSON as the network
        // answer.
        Answer second = run(builder.asGet());
        assertTrue(second.local);
        assertEquals(first.json, second.json);

        Thread.sleep(20);
        // The 20 ms sleep is longer than the new limit of 10, so the cached copy has expired and
        // the network answers again with the same content.
        Answer late = run(builder.setExceedTime(10).asGet());
        assertFalse(late.local);
        assertEquals(first.json, late.json);
    }

    @Test
    public void networkFailuresReachTheErrorPaths() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // nothing listens on port 1
        Answer down = run(LibraryLoad.load(activity, "http://127.0.0.1:1/club/config").asGet());
        // A refused connection reaches netError only, not error.
        assertEquals("[netError]", down.events.toString());

        Answer missing = run(LibraryLoad.load(activity, server.url() + "/no/such/path").asGet());
        assertEquals("[error]", missing.events.toString());
        // A 404 reaches error with its HTTP code. success is never called, so local stays null.
        assertEquals(404, missing.code);
        assertNull(missing.local);
    }
}
