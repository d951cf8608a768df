/*
 * Main screen with six bottom tabs, each pairing a title with a fragment, and a drawer that holds
 * the settings fragment. addTab fills both lists in the same order, so a tab's position indexes
 * its title; setPageHeader uses that position to fill the shared title bar each time a page is
 * selected. userTab records where the user tab sits, for the "UserFragment" receiver to jump
 * there. The drawer is kept static so setMenuOpen can open it from elsewhere, and onActivityResult
 * routes season picks to the data header and news results to the news fragment.
 */
package com.cymevio.guoan.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.activity.circle.CircleFragment;
import com.cymevio.guoan.ui.activity.circle.IssueActivity;
import com.cymevio.guoan.ui.activity.circle.NotificationActivity;
import com.cymevio.guoan.ui.activity.club.ClubFragment;
import com.cymevio.guoan.ui.activity.competition.CompetitionFragment;
import com.cymevio.guoan.ui.activity.data.DataFragment;
import com.cymevio.guoan.ui.activity.news.NewsFragment;
import com.cymevio.guoan.ui.activity.setting.SettingFragment;
import com.cymevio.guoan.ui.activity.user.UserFragment;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
import com.cymevio.guoan.ui.util.utils.ChooseHistoryYearDialog;
import com.galvino.library.ui.widget.LibraryTabbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部标签切换各页面，侧滑菜单放设置页
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Static so setMenuOpen works without a reference to the activity. onDestroy clears it only
     * while it is still this activity's drawer, so a newer MainActivity's drawer is kept.
     */
    private static DrawerLayout drawer;
    private LibraryTabbar tabbar;
    private final List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Stays -1 until onCreate records the user tab's index; until then the receiver ignores
     * broadcasts.
     */
    private int userTab = -1;

    /** "UserFragment" 广播：切换到我的页面 */
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userTab >= 0) {
                tabbar.setCurrentItem(userTab);
            }
        }
    };

    public static void setMenuOpen() {
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each creation starts the data tab on the current season, whatever season was picked
        // before.
        ClubConfig.history_year = ClubConfig.year;
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        // replace rather than add, so a recreated activity does not stack a second settings
        // fragment in the menu container.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMenu, SettingFragment.newInstance()).commit();
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        addTab("新闻", NewsFragment.newInstance());
        addTab("赛程", CompetitionFragment.newInstance());
        addTab("数据", DataFragment.newInstance());
        addTab("圈子", CircleFragment.newInstance());
        addTab("俱乐部", ClubFragment.newInstance());
        // Read before the user tab is added, so it equals the five tabs already added, i.e. index
        // 5.
        userTab = titles.size();
        addTab("我的", UserFragment.newInstance());
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                setPageHeader(position);
                return false;
            }
        });
        // Fills the title bar for tab 0 directly at start.
        setPageHeader(0);
        // Registered here and unregistered in onDestroy, which ties the receiver to this
        // activity's lifetime.
        registerReceiver(userReceiver, new IntentFilter("UserFragment"));
    }

    private void addTab(String title, Fragment fragment) {
        // Inflated with the tab widget as parent only for layout params; attachToRoot is false, so
        // it is not added to that widget here.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab,
                (ViewGroup) findViewById(R.id.tabbar_tabwidget), false);
        tab.setText(title);
        titles.add(title);
        tabInfos.add(new LibraryTabbar.TabInfo(tab, fragment));
    }

    /**
     * 标题栏：我的页面有自己的标题栏；数据页右侧显示赛季"YYYY年"，点击选择赛季；
     * 圈子页右侧为通知、发帖
     */
    private void setPageHeader(int position) {
        String title = titles.get(position);
        setCommonTitle(title);
        if (position == userTab) {
            setLayout();
            return;
        }
        // Every tab other than the user tab forces the common bar visible.
        findViewById(R.id.common_lLay).setVisibility(View.VISIBLE);
        if ("数据".equals(title)) {
            // The right text shows the chosen season, e.g. history_year 2015 gives "2015年".
            // Tapping it opens the picker, requesting ChooseHistoryYearDialog.INTENT_CODE.
            setCommonRight(ClubConfig.history_year + "年", R.drawable.data_year_arrow,
                    v -> startActivityForResult(new Intent(this, ChooseHistoryYearDialog.class),
                            ChooseHistoryYearDialog.INTENT_CODE));
        } else if ("圈子".equals(title)) {
            setCommonRight(R.drawable.main_circle_notification, R.drawable.main_circle_issue,
                    v -> startActivity(new Intent(this, NotificationActivity.class)),
                    v -> startActivity(new Intent(this, IssueActivity.class).putExtra("intent_type", 1002)));
        } else {
            // Other tabs clear both right buttons and hide them.
            setCommonRight(0, 0, null, null);
            setCommonRight1Gone();
            setCommonRight2Gone();
        }
    }

    /** 赛季选择(502)的结果更新数据页；新闻详情(101)的结果交给新闻页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Season picks are handled here alone and do not reach super. The extra is a numeric
        // string that is parsed to an int.
        if (requestCode == ChooseHistoryYearDialog.INTENT_CODE && resultCode == RESULT_OK && data != null) {
            setRightYear(Integer.parseInt(data.getStringExtra(ChooseHistoryYearDialog.INTENT_ENTITY)));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is checked after super runs; the news fragment gets both codes and the intent.
        if (requestCode == 101 && data != null) {
            NewsFragment.newInstance().setRead(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver that onCreate registered.
        unregisterReceiver(userReceiver);
        if (drawer == findViewById(R.id.drawer)) {
            drawer = null;
        }
        super.onDestroy();
    }
}
