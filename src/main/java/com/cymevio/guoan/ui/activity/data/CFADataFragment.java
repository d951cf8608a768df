/*
 * Hosts the three CFA pages (schedule, shooters, assists) in a LibraryTabbar and stores the
 * selected tab in the static ClubConfig.data_type shared with the CSL and AFC data fragments. Its
 * codes match the ones those fragments use, so code 2 has no page here. initWidget builds the
 * indicators, pairs them with each page's shared instance and records selections. onResume maps
 * the stored code back to a tab, and onDestroyView clears the static instance so newInstance
 * builds a fresh one.
 */
package com.cymevio.guoan.ui.activity.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CFADataFragment extends BaseFragment {
    public static CFADataFragment instance;
    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    /**
     * Cleared before the tabs are added, so repeated initWidget calls on the shared instance do not
     * duplicate tabs.
     */
    private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
    int currentTab;

    public static CFADataFragment newInstance() {
        if (instance == null) {
            instance = new CFADataFragment();

        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_item, null);

    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        ButterKnife.bind(this, view);
        View tab0 = getTabIndicator("赛程", R.layout.layout_data_head_left);
        // With no standings page, the middle tab uses the plain header layout and the last tab
        // uses the right-edge one.
        View tab1 = getTabIndicator("射手", R.layout.layout_data_head);
        View tab2 = getTabIndicator("助攻", R.layout.layout_data_head_right);
        tabInfos.clear();
        tabInfos.add(new LibraryTabbar.TabInfo(tab0, CFAScheduleFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tab1, CFAShooterFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tab2, CFAAssistanceFragment.newInstance()));
        tabbar.addTabs(tabInfos, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                // remember the selected tab so onResume can restore it (no standings tab here)
                switch (position) {
                    case 0:
                        ClubConfig.data_type = 1;
                        break;
                    case 1:
                        // Position 1 writes 3 rather than 2, so the shooters code stays equal to
                        // the one the four-tab fragments write.
                        ClubConfig.data_type = 3;
                        break;
                    case 2:
                        ClubConfig.data_type = 4;
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, data_type 2, left by a standings tab in another data fragment, hits the
        // default and opens tab 0, while 3 opens tab 1 and 4 opens tab 2.
        switch (ClubConfig.data_type) {
            case 1:
                currentTab = 0;
                break;
            case 3:
                currentTab = 1;
                break;
            case 4:
                currentTab = 2;
                break;
            default:
                currentTab = 0;
                break;

        }
        tabbar.setCurrentItem(currentTab);

    }

    private View getTabIndicator(String name, int resouceID) {
        // The indicator is inflated without a parent, and the label goes into tvIndicatorData,
        // which each layout passed here must contain.
        View indicator = activity.getLayoutInflater().inflate(resouceID, null);
        TextView textView = (TextView) indicator.findViewById(R.id.tvIndicatorData);
        textView.setText(name);
        return indicator;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

}
