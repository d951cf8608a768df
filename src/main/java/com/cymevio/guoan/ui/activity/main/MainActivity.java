package com.cymevio.guoan.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.activity.club.ClubFragment;
import com.cymevio.guoan.ui.activity.setting.SettingFragment;
import com.cymevio.guoan.ui.activity.news.NewsFragment;
import com.cymevio.guoan.ui.activity.competition.CompetitionFragment;
import com.cymevio.guoan.ui.activity.data.DataFragment;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
import com.cymevio.guoan.ui.util.utils.ChooseHistoryYearDialog;
import com.galvino.library.ui.widget.LibraryTabbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部标签切换各页面，侧滑菜单放设置页
 */
public class MainActivity extends BaseFragmentActivity {
    private static DrawerLayout drawer;
    private LibraryTabbar tabbar;
    private final List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int userTab = -1;
    private boolean circleHeader;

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
        ClubConfig.history_year = ClubConfig.year;
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        getSupportFragmentManager().beginTransaction().replace(R.id.flMenu, SettingFragment.newInstance()).commit();
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        addTab("俱乐部", ClubFragment.newInstance());
        addTab("新闻", NewsFragment.newInstance());
        addTab("赛程", CompetitionFragment.newInstance());
        addTab("数据", DataFragment.newInstance());
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                setCommonTitle(titles.get(position));
                setPageHeader(titles.get(position));
                return false;
            }
        });
        if (!titles.isEmpty()) {
            setCommonTitle(titles.get(0));
            setPageHeader(titles.get(0));
        }
        registerReceiver(userReceiver, new IntentFilter("UserFragment"));
    }

    private void addTab(String title, Fragment fragment) {
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab,
                (ViewGroup) findViewById(R.id.tabbar_tabwidget), false);
        tab.setText(title);
        titles.add(title);
        tabInfos.add(new LibraryTabbar.TabInfo(tab, fragment));
    }

    /** 新闻详情(101)的结果交给新闻页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {
            NewsFragment.newInstance().setRead(requestCode, resultCode, data);
        }
    }

    /** 页面标题栏右侧：数据页显示赛季"YYYY年"，点击选择赛季 */
    private void setPageHeader(String title) {
        if ("数据".equals(title)) {
            setCommonRight(ClubConfig.history_year + "年", R.drawable.data_year_arrow,
                    v -> startActivityForResult(new Intent(this, ChooseHistoryYearDialog.class),
                            ChooseHistoryYearDialog.INTENT_CODE));
        } else {
            setCommonRight(0, 0, null, null);
            setCommonRight2Gone();

        if (requestCode == ChooseHistoryYearDialog.INTENT_CODE && resultCode == RESULT_OK && data != null) {
            setRightYear(Integer.parseInt(data.getStringExtra(ChooseHistoryYearDialog.INTENT_ENTITY)));
            return;

    @Override
    protected void onDestroy() {
        unregisterReceiver(userReceiver);
        if (drawer == findViewById(R.id.drawer)) {
            drawer = null;
        }
        super.onDestroy();
    }
}
