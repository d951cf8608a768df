/*
 * Shows a notifications screen with two tabs, replies and mentions, each backed by its own
 * fragment hosted in a LibraryTabbar. onCreate sets the layout, sets the shared ClubConfig.Change
 * flag to "0" and stores this instance in a static field. initHeader adds the title and a back
 * button, and setWidgetState builds the two tabs. When pressed, the back button sets
 * CircleFragment.CheckStatus to "501" if Change still holds the "0" set here, then closes the
 * screen.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */

public class NotificationActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LibraryTabbar tabbar;
    private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<LibraryTabbar.TabInfo>();

    public static NotificationActivity notificationActivity ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is resized when the soft keyboard opens, so content is pushed above it rather
        // than covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_notification);
        // Changes to this shared flag made elsewhere before the user goes back decide whether the
        // back handler updates CircleFragment.CheckStatus.
        ClubConfig.Change = "0";
        // Overwritten on every create, so it points at the most recently created instance.
        notificationActivity = this;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("通知");
        setCommonLeft(R.drawable.common_back_selector, "返回",
                new View.OnClickListener() {

                    public void onClick(View v) {
                        // The status is set only while the flag is still the "0" assigned in
                        // onCreate; either way the screen finishes.
                        if (ClubConfig.Change == "0") {
                            CircleFragment.CheckStatus = "501";
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        View replyTabView = getTabIndicator("回 复", R.drawable.activity_notification_reply_selector);
        View appointTabView = getTabIndicator("@ 我", R.drawable.activity_notification_appoint_selector);
        // Tabs are added in list order, replies first and mentions second.
        tabInfos.add(new LibraryTabbar.TabInfo(replyTabView, ReplyFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(appointTabView, AppointFragment.newInstance()));
        tabbar.addTabs(tabInfos, getSupportFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int index, Fragment fragment) {
                switch (index) {
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Inflates one tab indicator with no parent view and fills in its label and icon; the icon is
     * a selector drawable.
     */
    private View getTabIndicator(String text, int resId) {
        View view = getLayoutInflater().inflate(R.layout.notification_indicator_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_indcator_tv);
        tv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_indicator_iv);
        iv.setImageResource(resId);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
}
