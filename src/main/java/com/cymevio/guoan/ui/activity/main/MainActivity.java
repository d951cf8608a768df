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
import com.cymevio.guoan.ui.activity.circle.CircleFragment;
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
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        addTab("圈子", CircleFragment.newInstance());
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                setCommonTitle(titles.get(position));
                setCircleHeader(titles.get(position));
                return false;
            }
        });
        if (!titles.isEmpty()) {
            setCommonTitle(titles.get(0));
            setCircleHeader(titles.get(0));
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

    /** 圈子页头部右侧：通知、发帖；离开圈子页时收起 */
    private void setCircleHeader(String title) {
        if ("圈子".equals(title)) {
            circleHeader = true;
            // By name until NotificationActivity and IssueActivity are in the build (issue 11).
            setCommonRight(R.drawable.main_circle_notification, R.drawable.main_circle_issue,
                    v -> startActivity(new Intent().setClassName(this, "com.cymevio.guoan.ui.activity.circle.NotificationActivity")),
                    v -> startActivity(new Intent().setClassName(this, "com.cymevio.guoan.ui.activity.circle.IssueActivity").putExtra("intent_type", 1002)));
        } else if (circleHeader) {
            circleHeader = false;
            setCommonRight1Gone();
            setCommonRight2Gone();
        }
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
