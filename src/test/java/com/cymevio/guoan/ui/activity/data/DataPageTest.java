/*
 * Drives MainActivity's data page under Robolectric and checks what the schedule, standings,
 * scorer and assist fragments show, first for the current season and then for older ones. Each
 * test starts from DataPages.open, which clears the fragments' static instances and selects the
 * data tab. The fragments are then reached again through their newInstance factories. loaded waits
 * until a fragment's MultiStateView has left its loading state before any rows are read. The
 * season is changed either through the year picker dialog and its activity result, or directly
 * through MainActivity.setRightYear. Because answers arrive asynchronously, checks made after a
 * season change wait with waitFor until the expected text appears.
 */
package com.cymevio.guoan.ui.activity.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.util.utils.ChooseHistoryYearDialog;
import com.cymevio.guoan.util.wheel.WheelView;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Calendar;

import static com.cymevio.guoan.ui.activity.data.DataPages.loaded;
import static com.cymevio.guoan.ui.activity.data.DataPages.row;
import static com.cymevio.guoan.ui.activity.data.DataPages.rows;
import static com.cymevio.guoan.ui.activity.data.DataPages.tab;
import static com.cymevio.guoan.ui.activity.data.DataPages.text;
import static com.cymevio.guoan.ui.activity.data.DataPages.texts;
import static com.cymevio.guoan.ui.activity.data.DataPages.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data page (数据) of the main screen: team id 136 is the club, 2016 the current season. */
public class DataPageTest extends AppTest {

    /**
     * Fully qualified name of the activity that a current-season schedule row opens. It is
     * compared with the component class name of the next started intent.
     */
    private static final String MATCH_DETAIL = "com.cymevio.guoan.ui.activity.competition.CompetitionActivity";

    @Test
    public void scheduleListsTheSeasonsMatchesAndACurrentSeasonRowOpensTheMatch() {
        MainActivity main = DataPages.open();
        View league = loaded(CSLScheduleFragment.newInstance());
        // Rows exclude the list's header and footer views (see DataPages.rows). A finished match
        // shows its score in the time field, and an unplayed one shows its start time there.
        assertEquals(11, rows(league));
        View first = row(league, 0);
        assertEquals("第1轮 2016年3月5日 星期六", text(first, R.id.tvScheduleInfo));
        assertEquals("北京国安", text(first, R.id.tvScheduleHomeName));
        assertEquals("长春亚泰", text(first, R.id.tvScheduleGuestName));
        assertEquals("1:0", text(first, R.id.tvScheduleTime));
        assertEquals("已结束", text(first, R.id.tvScheduleState));
        View coming = row(league, 7);
        assertEquals("河北华夏", text(coming, R.id.tvScheduleGuestName));
        assertEquals("开赛时间:19:35", text(coming, R.id.tvScheduleTime));
        assertEquals("未开始", text(coming, R.id.tvScheduleState));

        ListView list = (ListView) league.findViewById(R.id.XlDataSchedule);
        // The click position counts the list's header, so row 7 is clicked at position 8. This
        // matches row() adding getHeaderViewsCount to the index when the list has one header.
        list.performItemClick(coming, 8, 0);
        // getNextStartedActivity takes the next intent from the application shadow's queue of
        // started activities.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MATCH_DETAIL, detail.getComponent().getClassName());
        // The clicked row's LeagueCalendar travels in the intent as a Serializable extra, and its
        // id identifies the match.
        assertEquals("1609", ((LeagueCalendar) detail.getSerializableExtra("LeagueCalendar")).id);

        // The competition tabs live in the activity's tabbar. Switching competition keeps the
        // schedule sub-tab, so the Asian schedule fragment is the one shown.
        tab(main.findViewById(R.id.tabbar), "亚冠联赛");
        View asian = loaded(AFCScheduleFragment.newInstance());
        assertTrue(asian.isShown());
        assertEquals(9, rows(asian));
        assertEquals("资格赛 附加赛 2016年2月9日 星期二", text(row(asian, 0), R.id.tvScheduleInfo));
        assertEquals("小组赛 第1轮 2016年2月23日 星期二", text(row(asian, 1), R.id.tvScheduleInfo));
        assertEquals("1/8决赛首回合 2016年5月17日 星期二", text(row(asian, 7), R.id.tvScheduleInfo));
    }

    @Test
    public void standingsShowTheLeagueTableAndTheAsianCupSections() {
        MainActivity main = DataPages.open();
        // The sub-tabs belong to the league data fragment's own view, not to the activity's tab
        // bar.
        tab(CSLDataFragment.newInstance().getView(), "积分");
        View table = loaded(CSLStandingsFragment.newInstance());
        assertTrue(table.isShown());
        assertEquals(16, rows(table));
        assertEquals("广州恒大", text(row(table, 0), R.id.tvStandingsClub));
        View club = row(table, 3);
        // Texts are read in layout order. They are consistent with rank, club, played, won, drawn,
        // lost, goals for/against, difference and points: 6 wins + 3 draws + 3 losses = 12 played,
        // 18 − 12 = 6, and 6×3 + 3 = 21.
        assertEquals(Arrays.asList("4", "北京国安", "12", "6", "3", "3", "18/12", "6", "21"), texts(club));
        // The club's own row is marked by its background colour. The cast fails if that row's
        // background is not a ColorDrawable.
        assertEquals(0xFF008D0B, ((ColorDrawable) club.getBackground()).getColor());

        // The other competition opens on the same sub-tab.
        tab(main.findViewById(R.id.tabbar), "亚冠联赛");
        View asian = loaded(AFCStandingsFragment.newInstance());
        assertTrue(asian.isShown());
        // match drops the head column when it is hidden, so a qualification row yields just home,
        // score and guest.
        assertEquals(Arrays.asList("北京国安", "3:0", "曼谷联"), match(asian, R.id.llAFCQualification, 1));
        LinearLayout group = (LinearLayout) asian.findViewById(R.id.llAFCTeam);
        // Two leading children come before the four team rows, so the team rows start at index 2.
        assertEquals(2 + 4, group.getChildCount());
        assertEquals(Arrays.asList("1", "浦和红钻", "6", "3", "2", "1", "9/5", "4", "11"), texts(group.getChildAt(2)));
        assertEquals(Arrays.asList("2", "北京国安", "6", "3", "2", "1", "8/5", "3", "11"), texts(group.getChildAt(3)));
        // Each knockout round: the aggregate from the club's side, then the legs.
        assertEquals(Arrays.asList("总分", "北京国安", "5:1", "首尔FC"), match(asian, R.id.llAFCEighth, 1));
        // The two legs: 2:1 at home, then 0:3 away with the sides swapped. Added from the club's
        // side they give the 5:1 aggregate above.
        assertEquals(Arrays.asList("主/客", "北京国安", "2:1", "首尔FC"), match(asian, R.id.llAFCEighth, 2));
        assertEquals(Arrays.asList("主/客", "首尔FC", "0:3", "北京国安"), match(asian, R.id.llAFCEighth, 3));
        assertFalse(asian.findViewById(R.id.llAFCQuarter).isShown());
        assertFalse(asian.findViewById(R.id.llAFCHalf).isShown());
        assertFalse(asian.findViewById(R.id.llAFCFinal).isShown());
    }

    @Test
    public void rankingsListScorersAndAssistsPerCompetition() {
        MainActivity main = DataPages.open();
        tab(CSLDataFragment.newInstance().getView(), "射手");
        // The scorer list marks the club's player by the text colour of the name, not by the row
        // background.
        View scorers = loaded(CSLShooterFragment.newInstance());
        assertEquals(Arrays.asList("1", "高拉特", "广州恒大", "9"), texts(row(scorers, 0)));
        View club = row(scorers, 6);
        assertEquals(Arrays.asList("7", "赵鹏", "北京国安", "3"), texts(club));
        assertEquals(0xFF008D0B, ((TextView) club.findViewById(R.id.tvStandingsPlayerName)).getCurrentTextColor());

        tab(CSLDataFragment.newInstance().getView(), "助攻");
        View assists = loaded(CSLAssistanceFragment.newInstance());
        assertTrue(assists.isShown());
        assertEquals(Arrays.asList("1", "胡尔克", "上海上港", "6"), texts(row(assists, 0)));
        // Players with equal assists share a rank, so rows 2 and 3 both show 3.
        assertEquals(Arrays.asList("3", "埃尔克森", "上海上港", "3"), texts(row(assists, 2)));
        assertEquals(Arrays.asList("3", "郜林", "广州恒大", "3"), texts(row(assists, 3)));

        // Switching to the cup competition keeps the assist sub-tab selected. The cup has a single
        // assist row.
        tab(main.findViewById(R.id.tabbar), "足协杯");
        View cup = loaded(CFAAssistanceFragment.newInstance());
        assertTrue(cup.isShown());
        assertEquals(1, rows(cup));
        assertEquals(Arrays.asList("1", "马超", "北京国安", "1"), texts(row(cup, 0)));
    }

    @Test
    public void choosingASeasonInTheHeaderReloadsEveryDataTab() {
        MainActivity main = DataPages.open();
        assertEquals("2016年", text(main.findViewById(R.id.common_lLay), R.id.common_right_text1));
        // Loads the scorer page before the season changes, so the later check shows that a page
        // already loaded, and off screen, reloads.
        loaded(CSLShooterFragment.newInstance());

        main.findViewById(R.id.common_right_ll).performClick();
        // The header click starts the picker for a result. Its intent is needed both to build the
        // dialog and to deliver the result back.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseHistoryYearDialog.class.getName(), picker.intent.getComponent().getClassName());
        ChooseHistoryYearDialog dialog = Robolectric.buildActivity(ChooseHistoryYearDialog.class, picker.intent)
                .setup().get();
        ((WheelView) dialog.findViewById(R.id.wvYear)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2002);
        dialog.findViewById(R.id.tvDone).performClick();
        assertTrue(dialog.isFinishing());
        Intent chosen = shadowOf(dialog).getResultIntent();
        assertEquals("2002", chosen.getStringExtra(ChooseHistoryYearDialog.INTENT_ENTITY));
        // Hands the dialog's result to MainActivity as if the picker had returned with RESULT_OK.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, chosen);

        assertEquals("2002年", text(main.findViewById(R.id.common_lLay), R.id.common_right_text1));
        // The chosen year is also kept in the static ClubConfig.history_year, which is shared
        // state across tests.
        assertEquals(2002, ClubConfig.history_year);
        View schedule = loaded(CSLScheduleFragment.newInstance());
        assertEquals(3, rows(schedule));
        assertEquals("第1轮 2002年3月9日 星期六", text(row(schedule, 0), R.id.tvScheduleInfo));
        assertEquals("大连实德", text(row(schedule, 0), R.id.tvScheduleGuestName));
        // A tab not on screen has reloaded too.
        View scorers = loaded(CSLShooterFragment.newInstance());
        assertFalse(scorers.isShown());
        assertEquals(Arrays.asList("1", "郝海峰", "大连实德", "18"), texts(row(scorers, 0)));
    }

    @Test
    public void oldSeasonsUseTheCompetitionsTypesOfTheirTime() {
        MainActivity main = DataPages.open();
        View tabs = main.findViewById(R.id.tabbar);
        // setRightYear changes the season without going through the picker dialog.
        main.setRightYear(2002);
        // Tab labels follow the season's competition names. A size of 1 proves that exactly one
        // tab carries each old label.
        assertEquals(1, withText(tabs, "甲A联赛").size());
        assertEquals(1, withText(tabs, "亚俱杯").size());
        // Standings reload asynchronously, so the test waits until the first club reflects the
        // 2002 answer.
        waitFor(() -> "大连实德".equals(text(row(loaded(CSLStandingsFragment.newInstance()), 0), R.id.tvStandingsClub)));
        tab(tabs, "亚俱杯");
        View schedule = loaded(AFCScheduleFragment.newInstance());
        assertEquals(2, rows(schedule));
        assertEquals("第一轮首回合 2002年9月18日 星期三", text(row(schedule, 0), R.id.tvScheduleInfo));
        ((ListView) schedule.findViewById(R.id.XlDataSchedule)).performItemClick(row(schedule, 0), 1, 0);
        // For this old season, clicking a schedule row starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View standings = loaded(AFCStandingsFragment.newInstance());
        assertEquals(Arrays.asList("总分", "北京国安", "1:2", "水原三星"), match(standings, R.id.llAFCEighth, 1));
        // Checks the group table's own visibility rather than isShown, so the assertion concerns
        // that view itself and not a hidden ancestor.
        assertFalse(standings.findViewById(R.id.llAFCTeam).getVisibility() == View.VISIBLE);

        // In 2003 the league keeps its old name while the Asian competition already has its newer
        // name.
        main.setRightYear(2003);
        assertEquals(1, withText(tabs, "甲A联赛").size());
        assertEquals(1, withText(tabs, "亚冠联赛").size());

        main.setRightYear(2016);
        assertEquals(1, withText(tabs, "中超联赛").size());
        // each page shows the former season until the new season's answer arrives
        waitFor(() -> "广州恒大".equals(text(row(loaded(CSLStandingsFragment.newInstance()), 0), R.id.tvStandingsClub)));
        waitFor(() -> "资格赛 附加赛 2016年2月9日 星期二".equals(
                text(row(loaded(AFCScheduleFragment.newInstance()), 0), R.id.tvScheduleInfo)));
    }

    @Test
    public void aSeasonWithoutDataShowsTheEmptyText() {
        MainActivity main = DataPages.open();
        main.setRightYear(2010);
        View schedule = loaded(CSLScheduleFragment.newInstance());
        // loaded only proves the state has left LOADING, which may still be the former season's
        // content, so the test waits for EMPTY explicitly.
        waitFor(() -> DataPages.state(CSLScheduleFragment.newInstance()) == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals("暂无数据", text(schedule, R.id.tvEmptyInfo));
        View table = loaded(CSLStandingsFragment.newInstance());
        waitFor(() -> DataPages.state(CSLStandingsFragment.newInstance()) == MultiStateView.VIEW_STATE_EMPTY);
        // The standings page uses its own empty-state text, unlike the schedule and Asian pages.
        assertEquals("本年度无数据", text(table, R.id.tvEmptyInfo));
        View asian = loaded(AFCStandingsFragment.newInstance());
        waitFor(() -> DataPages.state(AFCStandingsFragment.newInstance()) == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals("暂无数据", text(asian, R.id.tvEmptyInfo));
    }

    @Test
    public void theDataPageWorksAgainWhenTheAppIsOpenedAgain() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        DataPages.open(first);
        loaded(CSLScheduleFragment.newInstance());
        // Destroys the first activity. The fragments' static instances and their EventBus
        // registrations are not cleared here.
        first.pause().stop().destroy();

        // Built directly rather than through DataPages.open, so whatever the destroyed activity
        // left behind is still in place.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main.findViewById(R.id.tabbar), "数据");
        assertEquals(1, withText(main.findViewById(R.id.tabbar), "中超联赛").size());
        // The league data fragment's sub-tab widget must hold four children again after the
        // restart.
        assertEquals(4, ((LinearLayout) CSLDataFragment.newInstance().getView().findViewById(R.id.tabbar_tabwidget)).getChildCount());
        main.setRightYear(2002);
        View schedule = loaded(CSLScheduleFragment.newInstance());
        // Waits for the row count itself, since the 2002 schedule arrives after the current
        // season's.
        waitFor(() -> rows(schedule) == 3);
        assertEquals("第1轮 2002年3月9日 星期六", text(row(schedule, 0), R.id.tvScheduleInfo));
    }

    /** The texts of one match row (head, home, score, guest) of an Asian cup section. */
    private static java.util.List<String> match(View page, int section, int child) {
        View row = ((LinearLayout) page.findViewById(section)).getChildAt(child);
        java.util.List<String> texts = texts(row);
        // texts includes the head TextView even when it is hidden. It is dropped only then, which
        // relies on the head being first in layout order.
        if (row.findViewById(R.id.tvHead).getVisibility() != View.VISIBLE) {
            texts.remove(0);
        }
        return texts;
    }
}
