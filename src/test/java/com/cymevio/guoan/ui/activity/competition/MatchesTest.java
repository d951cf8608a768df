/*
 * Drives the matches tab of MainActivity. openMatchesPage starts the splash screen until
 * ClubConfig.year is set, then builds the main screen, switches to the 赛程 tab and waits for the
 * next-match card. The shown month's title is the state the grid helpers work from: cell turns a
 * day into a grid position from the weekday of that month's first day, and marked and tapCell read
 * or click that position through the adapter. Months change through ChooseMatchDateDialog, whose
 * result done passes back by hand, or through the prev and next buttons, mostly followed by
 * waiting for the loading dialog to close. The detail tests open CompetitionActivity from the card
 * and read its five tab fragments.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.activity.main.SplashActivity;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.ui.util.utils.ChooseMatchDateDialog;
import com.cymevio.guoan.util.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The matches page (赛程) in MainActivity: calendar, date picker and match detail. */
public class MatchesTest extends AppTest {
    /**
     * Set by openMatchesPage, which every test calls first; all helpers below read the page
     * through these fields.
     */
    private MainActivity main;
    private View page;

    @Before
    public void freshPages() {
        // The pages are singletons; other tests' activities may still hold them.
        CompetitionFragment.instance = null;
        HistoryFragment.instance = null;
        LineupFragment.instance = null;
        EventFragment.instance = null;
        StatFragment.instance = null;
        MatchVideoFragment.instance = null;
    }

    /** Starts as the app does (splash, then main) and opens the 赛程 tab. */
    private void openMatchesPage() {
        // The splash screen runs first because the wait below needs ClubConfig.year set before the
        // main screen is built.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ClubConfig.year != 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabbar_tabwidget);
        // The tab is found by its label, not its position; every matching child is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("赛程".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle(); // the tab switch's transaction runs
        page = CompetitionFragment.instance.getView();
        assertTrue(page.isShown());
        // The next-match card becomes visible once the page's first load is done.
        waitFor(() -> page.findViewById(R.id.match).getVisibility() == View.VISIBLE);
    }

    private Intent openPicker() {
        page.findViewById(R.id.tv_month).performClick();
        // Started for result, so the recorded intent carries the request code that done later
        // replays.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMatchDateDialog.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private WheelView wheel(ChooseMatchDateDialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    /** Done in the picker hands its result back to the page, as the system does. */
    private void done(ChooseMatchDateDialog dialog, Intent started) {
        dialog.findViewById(R.id.tvDone).performClick();
        assertTrue(dialog.isFinishing());
        ShadowActivity picker = shadowOf(dialog);
        // The dialog's result code and data are delivered to the main screen against the intent it
        // was started with, so the page's result handler sees its own request.
        shadowOf(main).receiveResult(started, picker.getResultCode(), picker.getResultIntent());
        // Choosing a date loads that month, so the helper waits until the loading dialog closes.
        waitUntilLoaded();
    }

    private void pickDate(int year, int month, int day) {
        Intent started = openPicker();
        ChooseMatchDateDialog dialog = Robolectric.buildActivity(ChooseMatchDateDialog.class, started).setup().get();
        // The year wheel's item 0 is 1994, so 2016 is item 22; months and days are 0-based, so
        // April 20 is items 3 and 19.
        wheel(dialog, R.id.wvYear).setCurrentItem(year - 1994);
        wheel(dialog, R.id.wvMonth).setCurrentItem(month - 1);
        wheel(dialog, R.id.wvDay).setCurrentItem(day - 1);
        done(dialog, started);
    }

    /** The month's matches are in when the page's wait dialog is gone. */
    private void waitUntilLoaded() {
        // The latest dialog shown is taken to be the page's loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String title() {
        // The month title, for example 2016年4月, which cell parses.
        return text(page, R.id.tv_month).trim();
    }

    private GridView grid() {
        return (GridView) page.findViewById(R.id.gridview);
    }

    /** Grid position of a day of the shown month (Sunday first, no header row). */
    private int cell(int day) {
        // The title 2016年4月 splits into 2016 and 4. April 1 of 2016 is a Friday with getValue 5,
        // and % 7 maps Monday–Saturday to 1–6 and Sunday to 0. So day 1 sits at position 5 and day
        // 9 at 5 + 9 - 1 = 13.
        String[] ym = title().replace("月", "").split("年");
        return LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1).getDayOfWeek().getValue() % 7 + day - 1;
    }

    private View cellView(int position) {
        // A fresh cell view from the adapter, so any position can be read whether or not the grid
        // laid it out.
        return grid().getAdapter().getView(position, null, grid());
    }

    private boolean marked(int day) {
        View cell = cellView(cell(day));
        // Checks the day number first, which also guards the position that cell computed.
        assertEquals(String.valueOf(day), text(cell, R.id.tvDay));
        return cell.findViewById(R.id.vMatchMark).getVisibility() == View.VISIBLE;
    }

    private void tapCell(int position) {
        // Clicks through the grid's item listener with the cell's view, its position and the
        // position as id.
        grid().performItemClick(cellView(position), position, position);
    }

    private void assertCard(View root, String home, String guest, String score, String round, String stadium, String time) {
        assertEquals(home, text(root, R.id.tvHome));
        assertEquals(guest, text(root, R.id.tvGuest));
        assertEquals(score, text(root, R.id.tvVS));
        assertEquals(round, text(root, R.id.tvGameRound));
        assertEquals(stadium, text(root, R.id.tvStadium));
        assertEquals(time, text(root, R.id.tvStartTime));
    }

    @Test
    public void calendarMarksMatchDaysStepsMonthsAndShowsATappedDaysMatch() {
        openMatchesPage();
        // The next match: today every seeded match lies in the past, so it is the first not played.
        assertCard(page, "北京国安", "河北华夏", "VS", "中超 第13轮", "工人体育场", "2016-06-18 19:35");

        // Any day of April works here; only the month of the picked date decides what is shown.
        pickDate(2016, 4, 20);
        assertEquals("2016年4月", title());
        assertTrue(marked(2) && marked(9) && marked(16) && marked(27));
        assertFalse(marked(3));
        // Tapping a marked day replaces the next-match card with that day's match and hides the
        // no-game text.
        tapCell(cell(9));
        assertCard(page, "天津泰达", "北京国安", "1:2", "中超 第4轮", "泰达足球场", "2016-04-09 15:30");
        assertEquals(View.GONE, page.findViewById(R.id.tvNoGame).getVisibility());

        page.findViewById(R.id.btn_next_month).performClick();
        waitUntilLoaded();
        assertEquals("2016年5月", title());
        assertTrue(marked(7) && marked(14));
        // Two steps back from May with a single wait, so the title must end on March.
        page.findViewById(R.id.btn_prev_month).performClick();
        page.findViewById(R.id.btn_prev_month).performClick();
        waitUntilLoaded();
        assertEquals("2016年3月", title());
        assertTrue(marked(5) && marked(12));
        tapCell(cell(12));
        assertCard(page, "上海申花", "北京国安", "1:1", "中超 第2轮", "虹口足球场", "2016-03-12 19:35");
    }

    @Test
    public void datePickerReturnsTheChosenDayAndTheCalendarJumpsToItsMonth() {
        openMatchesPage();
        Intent started = openPicker();
        ChooseMatchDateDialog dialog = Robolectric.buildActivity(ChooseMatchDateDialog.class, started).setup().get();
        Calendar today = Calendar.getInstance();
        // The picker opens on today, printed as year-month-day without zero padding on month or
        // day.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tvMatchDate).startsWith(today.get(Calendar.YEAR)
                + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH)));

        // Items 22, 0 and 30 set the 31st of January of 2016.
        wheel(dialog, R.id.wvYear).setCurrentItem(2016 - 1994);
        wheel(dialog, R.id.wvMonth).setCurrentItem(0);
        wheel(dialog, R.id.wvDay).setCurrentItem(30);
        // Dragging the month wheel up by one row moves January to February: the 31st becomes the 29th.
        WheelView month = wheel(dialog, R.id.wvMonth);
        // Runs the looper so the wheel is laid out and has a height to drag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A row is taken as a fifth of the wheel's height, which is the drag distance for one
        // step.
        float rowHeight = month.getHeight() / 5f;
        assertTrue(rowHeight > 0);
        drag(month, month.getHeight() / 2f, month.getHeight() / 2f - rowHeight);
        assertEquals(1, month.getCurrentItem());
        // 2016 is a leap year, so the day left at the 31st is cut down to February's last day, the
        // 29th.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tvMatchDate).startsWith("2016-2-29"));

        done(dialog, started);
        // The date returns as an unpadded string under INTENT_ENTITY, and the calendar follows it
        // to February.
        assertEquals("2016-2-29", shadowOf(dialog).getResultIntent().getStringExtra(ChooseMatchDateDialog.INTENT_ENTITY));
        assertEquals("2016年2月", title());
    }

    private void drag(View view, float fromY, float toY) {
        // Presses at fromY, makes four moves each a quarter further at 10 ms steps, and lifts at
        // toY after 50 ms; for example, from 250 to 200 the moves land at 237.5, 225, 212.5 and
        // 200.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private ActivityController<CompetitionActivity> openCardsMatch() {
        // The card opens the match it shows in CompetitionActivity; the controller is returned so
        // the test can destroy it at the end.
        page.findViewById(R.id.match).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CompetitionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CompetitionActivity.class, next).setup();
    }

    private ViewGroup tabs(CompetitionActivity detail) {
        return (ViewGroup) detail.findViewById(R.id.tabbar_tabwidget);
    }

    private void showTab(CompetitionActivity detail, int index) {
        tabs(detail).getChildAt(index).performClick();
        // Runs the looper so the tab's fragment transaction has created its view before instance
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private int rows(ListView list) {
        // Counts only data rows; the outer adapter also holds the list's header views, which is
        // why rows are read from position 1.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void matchCardOpensTheDetailWhoseFiveTabsLoadTheirData() {
        openMatchesPage();
        // The match on day 2 of April 2016 was played, so its detail opens on tab 1, the lineup.
        pickDate(2016, 4, 1);
        tapCell(cell(2));
        ActivityController<CompetitionActivity> controller = openCardsMatch();
        CompetitionActivity detail = controller.get();
        View header = detail.getWindow().getDecorView();
        assertEquals("比赛信息", text(header, R.id.common_title));
        assertCard(header, "北京国安", "广州恒大", "0:2", "中超 第3轮", "工人体育场", "2016-04-02 19:35");
        // A played match opens on the lineup.
        assertTrue(tabs(detail).getChildAt(1).isSelected());
        LinearLayout bench = (LinearLayout) LineupFragment.instance.getView().findViewById(R.id.llBench);
        // Seven bench entries; the injured list has its own layout below.
        waitFor(() -> bench.getChildCount() == 7);
        assertEquals("吴昊", text(bench.getChildAt(0), R.id.tvBenchName));
        assertEquals("13", text(bench.getChildAt(0), R.id.tvBenchNumber));
        LinearLayout injury = (LinearLayout) LineupFragment.instance.getView().findViewById(R.id.llInjury);
        assertEquals("赵鹏", text(injury.getChildAt(0), R.id.tvBenchName));

        showTab(detail, 0);
        View history = HistoryFragment.instance.getView();
        waitFor(() -> text(history, R.id.tvRecent).length() > 0);
        // The meeting list below holds four rows.
        assertEquals("近5场交锋 北京国安 0胜2平2负", text(history, R.id.tvRecent));
        ListView historyList = (ListView) history.findViewById(R.id.rvHistory);
        assertEquals(4, rows(historyList));
        // Position 1 is the first data row.
        View latest = historyList.getAdapter().getView(1, null, historyList);
        assertEquals("15-9-26", text(latest, R.id.tvHistoryTime));
        assertEquals("2:0", text(latest, R.id.tvHistoryScore));
        assertEquals("负", text(latest, R.id.tvHistoryResult));

        showTab(detail, 2);
        RecyclerView events = (RecyclerView) EventFragment.instance.getView().findViewById(R.id.rvEvent);
        waitFor(() -> events.getAdapter() != null);
        assertEquals(6, events.getAdapter().getItemCount());

        showTab(detail, 3);
        ListView stats = (ListView) StatFragment.instance.getView().findViewById(R.id.rvStat);
        waitFor(() -> stats.getAdapter() != null);
        // Twenty stat rows: shots at position 1 and possession at 16, shown with one decimal and a
        // percent sign.
        assertEquals(20, rows(stats));
        View shots = stats.getAdapter().getView(1, null, stats);
        assertEquals("射门总数", text(shots, R.id.tvStatName));
        assertEquals("10", text(shots, R.id.tvStatHome));
        assertEquals("16", text(shots, R.id.tvStatGuest));
        View possession = stats.getAdapter().getView(16, null, stats);
        assertEquals("控球率", text(possession, R.id.tvStatName));
        assertEquals("45.0%", text(possession, R.id.tvStatHome));

        showTab(detail, 4);
        ListView videos = (ListView) MatchVideoFragment.instance.getView().findViewById(R.id.xlNews);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(2, rows(videos));
        View first = videos.getAdapter().getView(1, null, videos);
        assertEquals("国安0:2恒大 全场集锦", text(first, R.id.tvNewsTitle));
        // A video row opens the web screen titled 比赛视频 with the video's URL.
        videos.performItemClick(first, 1, 1);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("比赛视频", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("web_url").endsWith("/club/video/1603-1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aMatchNotYetPlayedOpensOnItsHistoryAndHasNoEventsYet() {
        openMatchesPage();
        ActivityController<CompetitionActivity> controller = openCardsMatch();
        CompetitionActivity detail = controller.get();
        assertEquals("VS", text(detail.getWindow().getDecorView(), R.id.tvVS));
        assertTrue(tabs(detail).getChildAt(0).isSelected());
        // No meeting of the two teams before: the history shows its empty view.
        View history = HistoryFragment.instance.getView();
        waitFor(() -> history.findViewById(R.id.tvEmptyInfo).isShown());
        assertEquals("无数据", text(history, R.id.tvEmptyInfo));

        showTab(detail, 2);
        View events = EventFragment.instance.getView();
        waitFor(() -> events.findViewById(R.id.tvEmptyInfo).isShown());
        // The two empty views differ in text: 无数据 for history and 暂无数据 for events.
        assertEquals("暂无数据", text(events, R.id.tvEmptyInfo));
        controller.pause().stop().destroy();
    }

    @Test
    public void monthButtonsStopAtJanuary1994AndAtDecemberOfThisYear() {
        openMatchesPage();
        View prev = page.findViewById(R.id.btn_prev_month);
        View next = page.findViewById(R.id.btn_next_month);
        // The upper bound is December of this year, taken from the device clock.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Already on opening: no step past December of this year.
        String[] shown = title().replace("月", "").split("年");
        // The page may already open at or past that bound, so whether next is hidden is worked out
        // from the shown title.
        boolean atEnd = Integer.parseInt(shown[0]) > thisYear || Integer.parseInt(shown[0]) == thisYear && shown[1].equals("12");
        assertEquals(atEnd ? View.INVISIBLE : View.VISIBLE, next.getVisibility());

        pickDate(1994, 1, 1);
        assertEquals("1994年1月", title());
        // At January 1994 prev is hidden, and a click on it leaves the title unchanged.
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        prev.performClick();
        assertEquals("1994年1月", title());
        next.performClick();
        waitUntilLoaded();
        assertEquals("1994年2月", title());
        assertEquals(View.VISIBLE, prev.getVisibility());

        pickDate(thisYear, 12, 1);
        assertEquals(thisYear + "年12月", title());
        // At December of this year next is hidden and a click on it is ignored; one step back
        // shows it again.
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(thisYear + "年12月", title());
        prev.performClick();
        waitUntilLoaded();
        assertEquals(thisYear + "年11月", title());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void aDayWithoutAMatchShowsNoGameAndDaysOfOtherMonthsAreIgnored() {
        openMatchesPage();
        pickDate(2016, 4, 1);
        View card = page.findViewById(R.id.match);
        View noGame = page.findViewById(R.id.tvNoGame);
        tapCell(cell(2));
        assertEquals(View.VISIBLE, card.getVisibility());
        // March 31st, shown before April 1st, is not part of the month.
        tapCell(cell(1) - 1);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The 3rd has no match, so the card hides and the no-game text shows.
        tapCell(cell(3));
        assertEquals(View.VISIBLE, noGame.getVisibility());
        assertEquals(View.GONE, card.getVisibility());

        // A month without any match.
        pickDate(2016, 1, 1);
        assertFalse(marked(1));
        tapCell(cell(16));
        assertEquals(View.VISIBLE, noGame.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
    }
}
