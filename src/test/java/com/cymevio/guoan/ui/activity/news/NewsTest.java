/*
 * Tests of the news area on MainActivity: each category tab's list, pull-down refresh, paging with
 * the footer, reading an item and error recovery. The news pages are static singletons, so each
 * test clears them and then builds a new MainActivity with start. The helpers look into
 * XListView's header and footer fields and count the children between them, idling the main looper
 * as they go so that waitFor can poll them. NewsApi on the stub server supplies the lists, counts
 * reads and can be told to fail.
 */
package com.cymevio.guoan.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.news.News;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.cymevio.guoan.util.UserManager;
import com.kennyc.view.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubs.server.NewsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {
    /**
     * The MainActivity built by start; the read test uses it to collect the started web screen and
     * to hand back its result.
     */
    private MainActivity main;

    @Before
    public void openNewsPage() {
        // The pages are process-wide singletons; each test gets a new news page.
        NewsFragment.instance = null;
        NewsNoticeFragment.instance = null;
        NewsClubFragment.instance = null;
        NewsMatchFragment.instance = null;
        NewsVideoFragment.instance = null;
    }

    private void start() {
        // Building and setting up MainActivity creates the news fragments, which fill in their
        // instance fields that the tests read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the news page's tab with that title and waits until its list shows rows. */
    private XListView tab(String title, NewsBaseFragment page) {
        ViewGroup tabs = (ViewGroup) NewsFragment.instance.getView().findViewById(R.id.tabbar_tabwidget);
        // Compares each tab's indicator text with the title and clicks every match; the wait then
        // holds until that page's list shows data rows.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (title.equals(((TextView) tab.findViewById(R.id.tvIndicatorNews)).getText().toString())) {
                tab.performClick();
            }
        }
        waitFor(() -> rows(page.xlNews) > 0);
        return page.xlNews;
    }

    /** Data rows on screen (the pull header and the footer are not rows). */
    private static int rows(XListView list) {
        // Idles the main looper by 20 ms on each call, so pending layout and server replies land
        // before the count and a waitFor on rows moves forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Child 0 is the pull header and the footer is not counted. For example, 12 children with
        // the footer shown give 12 - 1 - 1 = 10 rows; a hidden list or one with no adapter gives
        // 0.
        return list.isShown() && list.getAdapter() != null ? list.getChildCount() - 1 - (footerShown(list) ? 1 : 0) : 0;
    }

    private static boolean footerShown(XListView list) {
        // The footer is on screen when it is the last child view.
        return list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1) == list.mFooterView;
    }

    private static TextView text(XListView list, int row, int id) {
        // The +1 skips the header, and subtracting the first visible position turns a list
        // position into a child index. For example, row 0 with nothing scrolled is child 1.
        return (TextView) list.getChildAt(row + 1 - list.getFirstVisiblePosition()).findViewById(id);
    }

    /** Scrolls to the end of the list, where the footer shows, and taps it. */
    private static void tapFooter(XListView list) {
        // The adapter count includes the header and footer. With 10 news items the count is 12,
        // and position 10 is the last item, which brings the footer into view.
        list.setSelection(list.getCount() - 2);
        waitFor(() -> rows(list) > 0 && footerShown(list));
        list.mFooterView.performClick();
    }

    private static void pullDown(XListView list) {
        // Sends a fake finger drag down the list: a press at y = 10, moves from y = 40 to y = 400
        // in 30 px steps, and a release at y = 400 one second after the press.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void eachCategoryShowsItsNewsAndPullDownRefreshes() {
        start();
        XListView notices = tab("公告", NewsNoticeFragment.instance);
        // Subtracting 2 takes away the header and footer, leaving the three notices.
        assertEquals(3, notices.getAdapter().getCount() - 2);
        assertEquals("关于2016赛季季票发售的公告", text(notices, 0, R.id.tvNewsTitle).getText().toString());
        assertEquals("季票将于3月1日起在官方售票点发售。", text(notices, 0, R.id.tvNewsOutline).getText().toString());
        assertEquals("公告", text(notices, 0, R.id.tvNewsTag).getText().toString());
        // The row's read count must match what the server holds for news 1.
        assertEquals(String.valueOf(NewsApi.readTimes(1)), text(notices, 0, R.id.tvNewsCount).getText().toString());

        XListView matches = tab("比赛", NewsMatchFragment.instance);
        assertEquals("联赛首轮：主场2比0取胜", text(matches, 0, R.id.tvNewsTitle).getText().toString());
        assertEquals("比赛", text(matches, 0, R.id.tvNewsTag).getText().toString());
        XListView videos = tab("视频", NewsVideoFragment.instance);
        assertEquals("首轮集锦：主场2比0", text(videos, 0, R.id.tvNewsTitle).getText().toString());
        assertEquals("视频", text(videos, 0, R.id.tvNewsTag).getText().toString());
        // Child 1 is the first data row, and a video item shows its video marker.
        assertEquals(View.VISIBLE, videos.getChildAt(1).findViewById(R.id.ivNewsIsVideo).getVisibility());
        XListView club = tab("球队", NewsClubFragment.instance);
        assertEquals("球队", text(club, 0, R.id.tvNewsTag).getText().toString());
        assertEquals(View.GONE, club.getChildAt(1).findViewById(R.id.ivNewsIsVideo).getVisibility());

        pullDown(club);
        // Straight after release the header shows that a refresh is running.
        assertEquals("正在刷新...", club.mHeader.mHintTextView.getText().toString());
        waitFor(() -> "刷新成功".equals(club.mHeader.mHintTextView.getText().toString()));
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, NewsClubFragment.instance.multiStateView.getViewState());
        // A second after success the header returns to its idle hint and closes to zero height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("下拉刷新", club.mHeader.mHintTextView.getText().toString());
        assertEquals(0, club.mHeader.getVisibleHeight());
    }

    @Test
    public void readingANewsCountsTheReadAndGreysItsRow() {
        start();
        XListView club = tab("球队", NewsClubFragment.instance);
        News first = (News) NewsClubFragment.instance.adapter.getDataItem(0);
        int before = NewsApi.readTimes(first.id);
        // An unread row's title is drawn in 0xff333333.
        assertEquals(0xff333333, text(club, 0, R.id.tvNewsTitle).getCurrentTextColor());

        // Position 1 because the header takes position 0, so this opens the first news item.
        club.performItemClick(club.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The detail screen is started for a result with request code 101, and the read count and
        // grey row depend on that result coming back.
        assertEquals(101, started.requestCode);
        assertEquals(BaseWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(first.links, started.intent.getStringExtra("web_url"));

        Activity web = Robolectric.buildActivity(BaseWebViewActivity.class, started.intent).setup().get();
        assertEquals("新闻详情", ((TextView) web.findViewById(R.id.common_title)).getText().toString());
        // Waits until the server has counted the read and the web screen's result carries the news
        // item with the new read count.
        waitFor(() -> NewsApi.readTimes(first.id) == before + 1 && shadowOf(web).getResultIntent() != null
                && String.valueOf(before + 1).equals(((News) shadowOf(web).getResultIntent().getSerializableExtra("news")).readTimes));
        assertTrue(UserManager.getInstance().getNewsSet().contains(first.id));
        web.finish();

        // receiveResult hands the web screen's result to main, so the list can update its row from
        // it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before + 1), text(club, 0, R.id.tvNewsCount).getText().toString());
        // Only the row that was read turns grey; the next row keeps the unread colour.
        assertEquals(0xff999999, text(club, 0, R.id.tvNewsTitle).getCurrentTextColor());
        assertEquals(0xff333333, text(club, 1, R.id.tvNewsTitle).getCurrentTextColor());
    }

    @Test
    public void loadMoreAppendsPagesUntilHasNextIsFalse() {
        start();
        XListView club = tab("球队", NewsClubFragment.instance);
        // The first page has 10 news items.
        assertEquals(10, club.getAdapter().getCount() - 2);
        tapFooter(club);
        assertEquals("正在加载...", club.mFooterView.mHintView.getText().toString());
        // The second page adds two items, making 12.
        waitFor(() -> club.getAdapter().getCount() - 2 == 12);
        assertEquals("没有更多信息", club.mFooterView.mHintView.getText().toString());
        assertEquals("球队医疗团队扩编", ((News) NewsClubFragment.instance.adapter.getDataItem(11)).title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the end of the list is reached, the footer hint returns to its idle
        // text.
        assertEquals("查看更多", club.mFooterView.mHintView.getText().toString());

        // Past the end: an empty page leaves the rows as they are.
        tapFooter(club);
        waitFor(() -> "没有更多信息".equals(club.mFooterView.mHintView.getText().toString()));
        assertEquals(12, club.getAdapter().getCount() - 2);

        // A refresh, pulled at the top of the list, starts again from the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A pull may not start a refresh, so it is tried up to ten times until the header's mState
        // is 2, with rows idling the looper after each try.
        for (int i = 0; i < 10 && club.mHeader.mState != 2; i++) {
            pullDown(club);
            rows(club);
        }
        waitFor(() -> "刷新成功".equals(club.mHeader.mHintTextView.getText().toString()));
        // The refresh replaces the list with the first page's 10 items.
        assertEquals(10, club.getAdapter().getCount() - 2);
    }

    @Test
    public void failedLoadShowsErrorViewAndRetryLoadsAgain() {
        // The next four list requests fail, so the notice page's first load ends on the error
        // view.
        NewsApi.failNextLists(4);
        start();
        NewsNoticeFragment notices = NewsNoticeFragment.instance;
        waitFor(() -> notices.multiStateView.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        View retry = notices.getView().findViewById(R.id.btnRetry);
        assertTrue(retry.isShown());

        retry.performClick();
        // One retry loads the three notices and brings back the content view.
        waitFor(() -> rows(notices.xlNews) == 3);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, notices.multiStateView.getViewState());

        // A failed pull refresh keeps the rows on screen.
        NewsApi.failNextLists(1);
        pullDown(notices.xlNews);
        waitFor(() -> "刷新失败".equals(notices.xlNews.mHeader.mHintTextView.getText().toString()));
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, notices.multiStateView.getViewState());
        // The failed refresh leaves the three notices in the adapter.
        assertEquals(3, notices.xlNews.getAdapter().getCount() - 2);
    }
}
