/*
 * Shows one match: initWidget reads a LeagueCalendar from the intent extra "LeagueCalendar" and
 * fills the header views from it. When the home team name is missing, it instead requests the
 * record by id on an io thread and fills the views on the main thread. It then builds five tabs
 * whose fragments share one argument Bundle holding the match id and lineup logo. onResume hands
 * the tab list to the tab bar and picks the starting tab from the match state.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
import com.cymevio.guoan.util.PicassoManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompetitionActivity extends BaseFragmentActivity {

    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    /**
     * The match being shown; set in initWidget and read again in onResume to choose the starting
     * tab.
     */
    LeagueCalendar leagueCalendar;
    @Bind(R.id.tvHome)
    TextView tvHome;
    @Bind(R.id.tvGuest)
    TextView tvGuest;
    @Bind(R.id.tvGameRound)
    TextView tvGameRound;
    @Bind(R.id.tvStadium)
    TextView tvStadium;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.ivHomeLogo)
    ImageView ivHomeLogo;
    @Bind(R.id.ivGuestLogo)
    ImageView ivGuestLogo;
    @Bind(R.id.tvVS)
    TextView tvVS;
    /**
     * Built once in initWidget, then passed to the tab bar both there and in onResume.
     */
    private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("比赛信息");
        setCommonLeft(R.drawable.home_navigation_back, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Binding has to happen before setUpMatch, which writes to the bound text and image views.
        ButterKnife.bind(this);
        leagueCalendar = (LeagueCalendar) getIntent().getSerializableExtra("LeagueCalendar");
        // A calendar with a home team name is treated as complete and shown at once; otherwise the
        // fetched record arrives through handleData, with the subscription tied to the activity
        // lifecycle by bindToLifecycle.
        if (leagueCalendar != null &&  leagueCalendar.homeTeamName!= null) {
            setUpMatch(leagueCalendar);
        } else {
            // match details incomplete in the intent, load them by id
            RestClient.getInstance().getDataService().getLeagueCalendarById(leagueCalendar.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<LeagueCalendar>bindToLifecycle()).subscribe(leagueCalendar1 -> handleData(leagueCalendar1), throwable -> handleError(throwable));
        }

        // The five labels pair with the five fragments below by list position.
        View tabView1 = getTabIndicator("历史记录");
        View tabView2 = getTabIndicator("首发阵容");
        View tabView3 = getTabIndicator("比赛事件");
        View tabView4 = getTabIndicator("数据统计");
        View tabView5 = getTabIndicator("比赛视频");

        // One Bundle instance is shared by all five fragments, so each receives the same id and
        // lineup values.
        Bundle bundle = new Bundle();
        bundle.putString("id", leagueCalendar.id);
        bundle.putString("lineup", leagueCalendar.lineupLogo);

        Fragment fragment1 = HistoryFragment.newInstance();
        fragment1.setArguments(bundle);
        Fragment fragment2 = LineupFragment.newInstance();
        fragment2.setArguments(bundle);
        Fragment fragment3 = EventFragment.newInstance();
        fragment3.setArguments(bundle);
        Fragment fragment4 = StatFragment.newInstance();
        fragment4.setArguments(bundle);
        Fragment fragment5 = MatchVideoFragment.newInstance();
        fragment5.setArguments(bundle);

        tabInfos.add(new LibraryTabbar.TabInfo(tabView1, fragment1));
        tabInfos.add(new LibraryTabbar.TabInfo(tabView2, fragment2));
        tabInfos.add(new LibraryTabbar.TabInfo(tabView3, fragment3));
        tabInfos.add(new LibraryTabbar.TabInfo(tabView4, fragment4));
        tabInfos.add(new LibraryTabbar.TabInfo(tabView5, fragment5));

        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        // The listener returns false for every page and does nothing else.
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int currentPage, Fragment currentFragment) {
                return false;
            }
        });
    }

    /**
     * Runs on the main thread because the request observes on AndroidSchedulers.mainThread(), so
     * it can touch views directly.
     */
    final void handleData(LeagueCalendar league) {
        setUpMatch(league);
    }

    /**
     * Only logs the stack trace; the header views keep whatever they showed before.
     */
    final void handleError(Throwable throwable) {
        Logger.e(Log.getStackTraceString(throwable));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The tab bar is looked up again by id before the tabs are added.
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        // State 1 selects the first tab (history); any other state selects the second (lineup).
        if (1 == leagueCalendar.leagueStateId) {
            tabbar.setCurrentItem(0);
        } else {
            tabbar.setCurrentItem(1);
        }

    }

    /**
     * Each call inflates a new indicator view with no parent and sets its label text.
     */
    private View getTabIndicator(String title) {
        View inflate = getLayoutInflater().inflate(R.layout.tab_indicator_news, null);
        TextView tvIndicatorNews = (TextView) inflate.findViewById(R.id.tvIndicatorNews);
        tvIndicatorNews.setText(title);
        return inflate;
    }

    private void setUpMatch(LeagueCalendar leagueCalendar) {
        tvHome.setText(leagueCalendar.homeTeamName);
        tvGuest.setText(leagueCalendar.guestTeamName);
        // Joins the two names with a space, e.g. "A" and "R3" give "A R3".
        tvGameRound.setText(leagueCalendar.leagueTypeName + " " + leagueCalendar.roundsName);
        tvStadium.setText(leagueCalendar.leagueCourt);
        tvStartTime.setText(leagueCalendar.time);
        PicassoManager.setImage(this, leagueCalendar.homeTeamLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, ivHomeLogo);
        PicassoManager.setImage(this, leagueCalendar.guestTeamLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, ivGuestLogo);
        // State 1 shows "VS"; any other state shows the two scores, e.g. masterScore 2 and
        // guestScore 1 give "2:1".
        if (1 != leagueCalendar.leagueStateId) {
            tvVS.setText(leagueCalendar.masterScore + ":" + leagueCalendar.guestScore);
        } else {
            tvVS.setText("VS");
        }
    }


}
