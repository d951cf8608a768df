/*
 * Hosts the four AFC pages (schedule, standings, shooters, assists) in a LibraryTabbar and keeps
 * the selected tab in the static ClubConfig.data_type, which the CSL and CFA data fragments also
 * read and write. initWidget builds one indicator per tab, pairs each with its page's shared
 * instance and registers a listener that records the selection as a code from 1 to 4. onResume
 * turns the stored code back into a tab index, and onDestroyView clears the static instance.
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

public class AFCDataFragment extends BaseFragment {
    public static AFCDataFragment instance;
    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    /**
     * initWidget clears this list before adding, so a second call on the shared instance does not
     * add the tabs again.
     */
    private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
    int currentTab;

    /**
     * Returns the cached instance; onDestroyView sets it to null, so the next call after the view
     * is destroyed builds a new fragment.
     */
    public static AFCDataFragment newInstance() {
        if (instance == null) {
            instance = new AFCDataFragment();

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
        // The first tab uses the left-edge header layout, the last uses the right-edge one, and
        // the middle two share the plain layout.
        View tab0 = getTabIndicator("赛程", R.layout.layout_data_head_left);
        View tab1 = getTabIndicator("积分", R.layout.layout_data_head);
        View tab2 = getTabIndicator("射手", R.layout.layout_data_head);
        View tab3 = getTabIndicator("助攻", R.layout.layout_data_head_right);
        tabInfos.clear();
        // Each page comes from its own static instance, which its onDestroyView does not clear, so
        // the same page fragments are reused whenever these tabs are rebuilt.
        tabInfos.add(new LibraryTabbar.TabInfo(tab0, AFCScheduleFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tab1, AFCStandingsFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tab2, AFCShooterFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tab3, AFCAssistanceFragment.newInstance()));
        tabbar.addTabs(tabInfos, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                // remember the selected tab so onResume can restore it
                switch (position) {
                    case 0:
                        ClubConfig.data_type = 1;
                        break;
                    case 1:
                        ClubConfig.data_type = 2;
                        break;
                    case 2:
                        ClubConfig.data_type = 3;
                        break;
                    case 3:
                        ClubConfig.data_type = 4;
                        break;
                }
                return false;
            }
        });

    }

    private View getTabIndicator(String name, int resouceID) {
        // The indicator is inflated without a parent, then the label is written into
        // tvIndicatorData, which every layout passed here must contain.
        View indicator = activity.getLayoutInflater().inflate(resouceID, null);
        TextView textView = (TextView) indicator.findViewById(R.id.tvIndicatorData);
        textView.setText(name);
        return indicator;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Maps code n to tab n - 1. For example, data_type 3, written when the shooters tab was
        // selected, selects tab 2. Any other value, including one never written, falls back to tab
        // 0.
        switch (ClubConfig.data_type) {
            case 1:
                currentTab = 0;
                break;
            case 2:
                currentTab = 1;
                break;
            case 3:
                currentTab = 2;
                break;
            case 4:
                currentTab = 3;
                break;
            default:
                currentTab = 0;
                break;

        }
        tabbar.setCurrentItem(currentTab);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

}
