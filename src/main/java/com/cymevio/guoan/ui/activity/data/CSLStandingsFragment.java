/*
 * Shows a league or cup ranking table for the year held in ClubConfig.history_year, fetched
 * through RestClient into an XListView, with a MultiStateView covering the loading, error, empty
 * and content states. initData registers with EventBus and fetches once. After that, a
 * DataYearChangeEvent or becoming visible again triggers a new fetch only when the year last
 * loaded differs from the current one. fetchData first maps type between paired codes by year,
 * then requests on an io thread and delivers on the main thread. handleData records the loaded
 * year so that repeat triggers for the same year are skipped.
 */
package com.cymevio.guoan.ui.activity.data;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.LeagueTable;
import com.cymevio.guoan.eventbus.DataYearChangeEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.data.ClubRankAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CSLStandingsFragment extends BaseFragment {
    /**
     * Shared instance handed out by newInstance; cleared in onDestroyView so the next call builds
     * a new fragment.
     */
    public static CSLStandingsFragment instance;
    ClubRankAdapter adapter;
    /**
     * Year of the last successful response; it stays 0 until the first response arrives.
     */
    int year = 0;
    /**
     * Request type code; fetchData rewrites it between 1 and 4, or between 2 and 5, depending on
     * the year.
     */
    int type = 1;

    @Bind(R.id.XlDataSchedule)
    XListView XlDataSchedule;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    public static CSLStandingsFragment newInstance() {
        if (instance == null) {
            instance = new CSLStandingsFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_standings, null);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        ButterKnife.bind(this, view);
        tvEmptyInfo.setText("本年度无数据");
        // With both pull gestures off, reloads come only from the retry button, visibility changes
        // and year events.
        XlDataSchedule.setPullLoadEnable(false);
        XlDataSchedule.setPullRefreshEnable(false);
        btnRetry.setOnClickListener(v -> fetchData());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-registers and refetches only if the hidden branch had unregistered; the year
            // check avoids reloading a year already shown.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                if (year != ClubConfig.history_year) {
                    fetchData();
                }
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        fetchData();
    }

    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // the league and cup types change depending on the selected year
        if (type == 1 || type == 4) {
            // For example, with history_year 2002 a type of 1 becomes 4, and with 2010 a type of 4
            // becomes 1; types 2 and 5 switch at 2003 instead.
            if (ClubConfig.history_year < 2004) {
                type = 4;
            } else {
                type = 1;
            }
        }
        if (type == 2 || type == 5) {
            if (ClubConfig.history_year < 2003) {
                type = 5;
            } else {
                type = 2;
            }
        }
        // The request runs on an io thread, results return on the main thread, and bindToLifecycle
        // links the subscription to the fragment's lifecycle.
        RestClient.getInstance().getDataService().getClubRank(type, ClubConfig.history_year)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<LeagueTable>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleData, this::handleError);
    }

    /**
     * Does not update year, so the same year is fetched again on the next event or show.
     */
    final void handleError(Throwable throwable) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(throwable));
    }

    final void handleData(List<LeagueTable> leagueTables) {
        // Set before the emptiness check, so an empty year also counts as loaded and is not
        // refetched.
        year = ClubConfig.history_year;
        if (leagueTables == null || leagueTables.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // A new adapter is built for every response rather than the old one being updated.
            adapter = new ClubRankAdapter(getActivity(), leagueTables);
            XlDataSchedule.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData of the next view registers again.
        EventBus.getDefault().unregister(this);
        // Clearing the shared reference makes newInstance create a new fragment next time.
        instance = null;
    }

    /**
     * Called by EventBus for each posted DataYearChangeEvent while registered; the event's content
     * is unused and the current year is read from ClubConfig.
     */
    public void onEvent(DataYearChangeEvent event) {
        if (year != ClubConfig.history_year) {
            fetchData();
        }
    }
}
