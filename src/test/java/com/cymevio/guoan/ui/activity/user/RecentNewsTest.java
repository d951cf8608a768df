package com.cymevio.guoan.ui.activity.user;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.club.ClubFragment;
import com.cymevio.guoan.ui.activity.main.SplashActivity;
import com.galvino.library.swiperefresh.XListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.cymevio.guoan.ui.activity.user.Screens.mineCircle;
import static com.cymevio.guoan.ui.activity.user.Screens.tapOpen;
import static com.cymevio.guoan.ui.activity.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecentNewsTest extends AppTest {

    /** Topics this test posted, deleted afterwards so the forum's first page stays as others expect it. */
    private final List<String> posted = new ArrayList<>();

    /** Runs a call with a callback to its answer, as the screens do. */
    private static <T> T answer(Consumer<Callback<T>> call) {
        List<T> answer = new ArrayList<>();
        call.accept(new Callback<T>() {
            @Override
            public void success(T o, Response response) {
                answer.add(o);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Posts a topic in section 3 as the signed-in user, as the post screen does. */
    private void post(String title) {
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("content", "内容" + title);
        JsonObject o = answer(c -> RestClient.getInstance().postIssue().getIssue("3", b, c));
        posted.add(o.getAsJsonObject("data").get("topicId").getAsString());
    }

    @After
    public void deletePosted() {
        for (String id : posted) {
            RecentNewsTest.<BaseEntity>answer(c -> RestClient.getInstance().getCircleService().deleteTopic(id, new JsonObject(), c));
        }
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.fragment_circle_item_invitation_title)).getText().toString());
        }
        return titles;
    }

    /** A pull to refresh: the spinner shows and the list's listener runs, as when the gesture ends. */
    private static void pull(XListView list) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    @Test
    public void myRecentPostsAreListedNewestFirstAndPageByTimestamp() throws ReflectiveOperationException {
        ClubFragment.instance = null;
        UserFragment.instance = null;
        // The app starts at the splash screen, the current activity the pages' wait dialogs use.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        // Nothing posted yet: a pull to refresh still comes to its end.
        RecentNewsActivity none = tapOpen(mineCircle(), R.id.activity_mine_circle_recent_lLay, RecentNewsActivity.class);
        XListView pulled = (XListView) none.findViewById(R.id.activity_recent_news_xListView);
        pull(pulled);
        waitFor(() -> !pulled.isRefreshing());
        ClubFragment.instance = null;
        UserFragment.instance = null;
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            post("动态" + i);
            expected.add(0, "动态" + i);
        }

        MineCircleActivity circle = mineCircle();
        assertEquals("12", text(circle, R.id.activity_mine_circle_recent));
        RecentNewsActivity recent = tapOpen(circle, R.id.activity_mine_circle_recent_lLay, RecentNewsActivity.class);
        assertEquals("最新动态", text(recent, R.id.common_title));
        ViewGroup x = (ViewGroup) recent.findViewById(R.id.activity_recent_news_xListView);
        ListView list = null;
        for (int i = 0; i < x.getChildCount(); i++) {
            list = x.getChildAt(i) instanceof ListView ? (ListView) x.getChildAt(i) : list;
        }
        ListView rows = list;
        waitFor(() -> titles(rows).size() == 10);
        assertEquals(expected.subList(0, 10), titles(rows));

        // Scrolling to the last topic (laid out on the next frame) loads the older page.
        rows.setSelection(rows.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> titles(rows).size() == 12);
        assertEquals(expected, titles(rows));
    }
}
