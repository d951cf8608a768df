/*
 * Hosts three tabs in a LibraryTabbar, each backed by the shared instance of a data fragment, and
 * renames the first two tabs according to ClubConfig.history_year. It registers with EventBus when
 * the view is created, unregisters while hidden and re-registers when shown again. Tabs are
 * relabelled on every DataYearChangeEvent and on each re-show. Tab views are built in initWidget
 * and kept in fields so that setUpName can change their text later.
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
import com.cymevio.guoan.eventbus.DataYearChangeEvent;
import com.cymevio.guoan.ui.common.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {
    /**
     * Shared instance from newInstance; cleared in onDestroyView.
     */
    public static DataFragment instance;
    private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    /**
     * Indicator views kept for relabelling; setUpName reads tabView1 and tabView2, which are null
     * until initWidget runs.
     */
    View tabView1;
    View tabView2;
    View tabView3;

    public static DataFragment newInstance() {
        if (instance == null) {
            instance = new DataFragment();
        }
        return instance;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Relabels only when the hidden branch had unregistered, which picks up any year
            // change made while hidden.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                setUpName();
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setUpName() {
        //根据年份设置tab名称
        if (ClubConfig.history_year < 2004) {
            setIndicatorName("甲A联赛", tabView1);
        } else {
            setIndicatorName("中超联赛", tabView1);
        }
        if (ClubConfig.history_year < 2003) {
            setIndicatorName("亚俱杯", tabView2);
        } else {
            setIndicatorName("亚冠联赛", tabView2);
        }
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroyView and in the hidden branch of
        // onHiddenChanged.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_data, null);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        ButterKnife.bind(this, view);
        tabView1 = getTabIndicator("中超联赛");
        tabView2 = getTabIndicator("亚冠联赛");
        tabView3 = getTabIndicator("足协杯");

        // Cleared first so a repeated initWidget on this object does not add duplicate tabs.
        tabInfos.clear();
        // Each tab takes the shared instance returned by its fragment's newInstance.
        tabInfos.add(new LibraryTabbar.TabInfo(tabView1, CSLDataFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tabView2, AFCDataFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(tabView3, CFADataFragment.newInstance()));
        tabbar.addTabs(tabInfos, getChildFragmentManager());

        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                // Calls onResume directly on the selected tab's fragment, but only once it is
                // already added.
                if (fragment.isAdded()) {
                    fragment.onResume();
                }
                return false;
            }
        });
    }

    /**
     * 生成页签
     *
     * @param name
     * @return View
     */
    private View getTabIndicator(String name) {
        // Inflates through the activity field inherited from BaseFragment.
        View view = activity.getLayoutInflater().inflate(
                R.layout.tab_indicator_news, null);
        TextView tvIndicatorNews = (TextView) view.findViewById(R.id.tvIndicatorNews);
        tvIndicatorNews.setText(name);
        return view;
    }

    /**
     * Expects a view made by getTabIndicator, since it looks up tvIndicatorNews inside it.
     */
    private void setIndicatorName(String name, View view) {
        TextView tvIndicatorNews = (TextView) view.findViewById(R.id.tvIndicatorNews);
        tvIndicatorNews.setText(name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts data_type back to 1 when the view is torn down; the next view registers again.
        ClubConfig.data_type = 1;
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    /**
     * Relabels the tabs on every year change, with no comparison against the previous year.
     */
    public void onEvent(DataYearChangeEvent event) {
        setUpName();
    }
}
