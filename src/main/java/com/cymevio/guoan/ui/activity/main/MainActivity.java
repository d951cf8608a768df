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
import com.cymevio.guoan.ui.activity.club.ClubFragment;
import com.cymevio.guoan.ui.activity.user.UserFragment;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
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
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        addTab("俱乐部", ClubFragment.newInstance());
        userTab = titles.size();
        addTab("我的", UserFragment.newInstance());
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                setCommonTitle(titles.get(position));
                showHeader(position);
                return false;
            }
        });
        if (!titles.isEmpty()) {
            setCommonTitle(titles.get(0));
            showHeader(0);
        }
        registerReceiver(userReceiver, new IntentFilter("UserFragment"));
    }

    /** 我的页面有自己的标题栏，隐藏公共标题栏 */
    private void showHeader(int position) {
        if (position == userTab) {
            setLayout();
        } else {
            findViewById(R.id.common_lLay).setVisibility(View.VISIBLE);
        }
    }

    private void addTab(String title, Fragment fragment) {
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab,
                (ViewGroup) findViewById(R.id.tabbar_tabwidget), false);
        tab.setText(title);
        titles.add(title);
        tabInfos.add(new LibraryTabbar.TabInfo(tab, fragment));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(userReceiver);
        if (drawer == findViewById(R.id.drawer)) {
            drawer = null;
        }
        super.onDestroy();
    }
}
