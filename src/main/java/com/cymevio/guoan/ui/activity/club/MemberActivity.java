/*
 * Club member screen with two tabs, coaches and players. initWidget binds the tabbar and builds
 * one TabInfo per tab, pairing an inflated label view with a new fragment. It then hands both to
 * the tabbar along with the support fragment manager. The header shows a title and a back button
 * that finishes the activity.
 */
package com.cymevio.guoan.ui.activity.club;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseFragmentActivity {

    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;

    /**
     * Filled only in initWidget, with the coach entry first and the player entry second.
     */
    private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        setCommonTitle("成员");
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

        ButterKnife.bind(this);

        View indicatorCoach = getTabIndicator("教练");
        View indicatorPlayer = getTabIndicator("球员");
        // Each initWidget call creates fresh fragment instances through newInstance.
        tabInfos.add(new LibraryTabbar.TabInfo(indicatorCoach, CoachFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(indicatorPlayer, PlayerFragment.newInstance()));
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        // The listener only returns false for every position and does nothing else.
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {

            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                return false;
            }
        });
    }

    /**
     * Inflates a new tab_indicator_news view on each call, with no parent, so every tab gets its
     * own view, and sets its label text.
     */
    private View getTabIndicator(String label) {
        View indicator = getLayoutInflater().inflate(R.layout.tab_indicator_news, null);
        TextView tv = (TextView) indicator.findViewById(R.id.tvIndicatorNews);
        tv.setText(label);
        return indicator;
    }
}
