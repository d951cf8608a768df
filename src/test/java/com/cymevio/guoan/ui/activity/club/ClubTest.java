/*
 * Checks the club section reached from the main screen. Each club row opens BaseWebViewActivity on
 * a page under the server's /web/ path, and the member screen pages through coaches and players,
 * opens their detail screens and follows a player. A click's started intent is read with
 * nextStarted and turned into the expected activity by open. page selects a tab and waits for that
 * fragment's list, and tapPicture clicks the pager child in view. The fragment singletons are
 * cleared before each test because activities of earlier tests keep them.
 */
package com.cymevio.guoan.ui.activity.club;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.PlayerResume;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Scanner;

import stubs.server.ClubApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClubTest extends AppTest {

    @Before
    public void freshPages() {
        // The pages are singletons cleared only when their view is destroyed; activities of
        // earlier tests are never destroyed.
        ClubFragment.instance = null;
        CoachFragment.instance = null;
        PlayerFragment.instance = null;
    }

    /**
     * Read from the application's shadow, so a start by any activity is found; each call consumes
     * one intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails if the intent targets another class, then runs the activity through create, start and
     * resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A Scanner with the \A delimiter returns the whole body as one token; next() throws
     * NoSuchElementException on an empty body, which fails the test.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The member screen, from the club page of the main screen. */
    private MemberActivity openMembers() {
        // A new main screen each time; the row click starts the member screen from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlClubMember).performClick();
        return open(MemberActivity.class, nextStarted());
    }

    /** The page view (tab 0 coaches, 1 players) once its list has come. */
    private static View page(MemberActivity members, int tab) {
        LinearLayout tabs = (LinearLayout) members.findViewById(R.id.tabbar_tabwidget);
        tabs.getChildAt(tab).performClick();
        // The fragment's instance field is read only after its tab was clicked, and the wait holds
        // once the strip under the pager has children.
        View page = (tab == 0 ? CoachFragment.instance : PlayerFragment.instance).getView();
        waitFor(() -> ((LinearLayout) page.findViewById(R.id.llPlayer)).getChildCount() > 0);
        return page;
    }

    /** Taps the big picture the pager shows. */
    private static void tapPicture(View page) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.vpMember);
        // The child laid out at the pager's scroll offset is the one in view; for example, scrollX
        // 0 picks the child whose left edge is 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The drawable resource the image was created from, so the follow state can be compared as
     * R.drawable ids.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clubRowsOpenTheClubsPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three parallel arrays: row i opens a page titled titles[i] whose HTML carries pages[i]
        // as its h1.
        int[] rows = {R.id.rlClubIntro, R.id.rlClubHome, R.id.rlClubHistroy, R.id.rlClubLogo,
                R.id.rlClubUniform, R.id.rlClubMascot, R.id.rlClubHonor};
        String[] titles = {"简介", "主场", "历史", "队徽", "队服", "吉祥物", "荣誉"};
        String[] pages = {"俱乐部简介", "主场", "俱乐部历史", "队徽", "队服", "吉祥物", "荣誉"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent intent = nextStarted();
            BaseWebViewActivity web = open(BaseWebViewActivity.class, intent);
            assertEquals(titles[i], text(web, R.id.common_title));
            String url = intent.getStringExtra("web_url");
            // The page must come from the server's /web/ path, the web view must have loaded that
            // exact URL, and fetching it must return the expected heading.
            assertTrue(url, url.startsWith(server.url() + "/web/"));
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            assertTrue(get(url).contains("<h1>" + pages[i] + "</h1>"));
        }
    }

    @Test
    public void coachesAndPlayersOfTheSeasonPageThrough() {
        MemberActivity members = openMembers();
        assertEquals("成员", text(members, R.id.common_title));

        // Coaches have two entries; the first is shown, and ivRight steps to the second.
        View coaches = page(members, 0);
        assertEquals(2, ((LinearLayout) coaches.findViewById(R.id.llPlayer)).getChildCount());
        assertEquals("马克·费雷拉", text(coaches, R.id.tvMemberName));
        assertEquals("主教练", text(coaches, R.id.tvMemberPostion));
        coaches.findViewById(R.id.ivRight).performClick();
        assertEquals("赵启明", text(coaches, R.id.tvMemberName));
        assertEquals("守门员教练", text(coaches, R.id.tvMemberPostion));

        View players = page(members, 1);
        LinearLayout strip = (LinearLayout) players.findViewById(R.id.llPlayer);
        assertEquals(4, strip.getChildCount());
        assertEquals("刘子健", text(strip.getChildAt(3), R.id.tvName));
        assertEquals("张一鸣", text(players, R.id.tvMemberName));
        assertEquals("前锋", text(players, R.id.tvMemberPostion));
        // Stepping left from the first player shown lands on the player at strip child 3.
        players.findViewById(R.id.ivLeft).performClick();
        assertEquals("刘子健", text(players, R.id.tvMemberName));
        assertEquals("门将", text(players, R.id.tvMemberPostion));

        // Tapping a strip entry shows that player and moves the selection mark to it.
        strip.getChildAt(2).performClick();
        assertEquals("卡洛斯·席尔瓦", text(players, R.id.tvMemberName));
        assertEquals(View.VISIBLE, strip.getChildAt(2).findViewById(R.id.ivSelect).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.ivSelect).getVisibility());
    }

    @Test
    public void coachDetailShowsTheCoachAndHisCareer() {
        // The picture of the first coach opens his detail, which loads three career rows.
        tapPicture(page(openMembers(), 0));
        CoachInfoActivity coach = open(CoachInfoActivity.class, nextStarted());
        LinearLayout rows = (LinearLayout) coach.findViewById(R.id.llHistoryInfo);
        waitFor(() -> rows.getChildCount() == 3);

        assertEquals("教练信息", text(coach, R.id.common_title));
        assertEquals("马克·费雷拉", text(coach, R.id.tvName));
        assertEquals("主教练", text(coach, R.id.tvPosition));
        // The age is derived from the clock, current year minus birth year 1972, so the check
        // keeps holding in later years.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1972), text(coach, R.id.tvAge));
        assertEquals("1972年09月03日", text(coach, R.id.tvBirth));
        assertEquals("葡萄牙/里斯本", text(coach, R.id.tvBirthPlace));
        assertEquals("2016", text(rows.getChildAt(0), R.id.tvYear));
        assertEquals("2011-2014", text(rows.getChildAt(2), R.id.tvYear));
        assertEquals("葡超", text(rows.getChildAt(2), R.id.tvType));
        assertEquals("海港联", text(rows.getChildAt(2), R.id.tvClub));
    }

    @Test
    public void playerDetailAndFollowingHim() {
        int user = login("13800000001", "abc123").id;
        // The follow state of p1 for the season in ClubConfig.year may remain from earlier runs,
        // so it is read first, and every expectation below is stated relative to it.
        boolean before = ClubApi.followed(user, "" + ClubConfig.year).contains("p1");

        tapPicture(page(openMembers(), 1));
        PlayerInfoActivity player = open(PlayerInfoActivity.class, nextStarted());
        LinearLayout rows = (LinearLayout) player.findViewById(R.id.llHistoryInfo);
        ImageView follow = (ImageView) player.findViewById(R.id.ivFollow);
        // The icon must first match the server's state; each tap after that flips it.
        waitFor(() -> rows.getChildCount() == 3
                && icon(follow) == (before ? R.drawable.cancle_attention : R.drawable.add_attention));

        assertEquals("球员信息", text(player, R.id.common_title));
        assertEquals("张一鸣", text(player, R.id.tvName));
        assertEquals("前锋", text(player, R.id.tvPosition));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), text(player, R.id.tvAge));
        assertEquals("1990年06月18日", text(player, R.id.tvBirth));
        assertEquals("185", text(player, R.id.tvHeight));
        assertEquals("中国/北京", text(player, R.id.tvBirthPlace));
        assertEquals("7", text(player, R.id.tvGoals));
        assertEquals("2016", text(rows.getChildAt(0), R.id.tvYear));
        assertEquals("2310", text(rows.getChildAt(2), R.id.tvTime));
        assertEquals("河岸竞技", text(rows.getChildAt(2), R.id.tvClub));
        assertEquals(View.GONE, player.findViewById(R.id.ivLeft).getVisibility());

        // The first tap toggles both the icon and the server's list, with the matching toast.
        follow.performClick();
        waitFor(() -> icon(follow) == (before ? R.drawable.add_attention : R.drawable.cancle_attention));
        assertEquals(before ? "取消关注成功" : "关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(!before, ClubApi.followed(user, "" + ClubConfig.year).contains("p1"));

        // The second tap restores the state found at the start, so the test leaves following as it
        // was.
        follow.performClick();
        waitFor(() -> icon(follow) == (before ? R.drawable.cancle_attention : R.drawable.add_attention));
        assertEquals(before ? "关注成功" : "取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ClubApi.followed(user, "" + ClubConfig.year).contains("p1"));
    }

    @Test
    public void followingWithoutLoginAsksToLogIn() {
        // Logged out, with a player built by hand and passed as the info extra instead of coming
        // from the member screen; p2 loads two career rows.
        UserManager.getInstance().logout();
        PlayerResume p = new PlayerResume();
        p.playerId = "p2";
        p.name = "王海涛";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerInfoActivity.class).putExtra("info", p);
        PlayerInfoActivity player = open(PlayerInfoActivity.class, intent);
        LinearLayout rows = (LinearLayout) player.findViewById(R.id.llHistoryInfo);
        waitFor(() -> rows.getChildCount() == 2);

        player.findViewById(R.id.ivFollow).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the icon at add_attention.
        assertEquals(R.drawable.add_attention, icon((ImageView) player.findViewById(R.id.ivFollow)));
    }
}
