/*
 * Shows the match schedule of one competition for the selected season, and opens the competition
 * screen when a current-season entry is tapped. The subclass supplies the competition type.
 * initWidget binds the views and stores the type, and initData starts the first load and
 * subscribes to EventBus. fetchData requests the schedule on an IO thread and passes the result to
 * handleData or handleError on the main thread. The season is read from the shared static
 * ClubConfig.history_year, and year keeps the season last loaded, so events and re-showing reload
 * only when it has changed.
 */
package com.cymevio.guoan.ui.activity.data;

import android.content.Intent;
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
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.eventbus.DataYearChangeEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.competition.CompetitionActivity;
import com.cymevio.guoan.ui.adapter.data.ScheduleAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ScheduleBaseFragment extends BaseFragment {
    /**
     * Starts as setType() in initWidget; fetchData may switch it between the pairs 1/4 and 2/5
     * according to the season.
     */
    int type;
    @Bind(R.id.XlDataSchedule)
    XListView XlDataSchedule;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    ScheduleAdapter adapter;
    /**
     * Season of the last successful load, 0 until the first one; a failed request leaves it
     * unchanged, so the next event or show retries.
     */
    int year = 0;


    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_schedule, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The fragment unregisters while hidden and so misses year-change events; on showing it
        // registers again and refetches only if the season moved. The isRegistered check prevents
        // a second registration and refetch.
        if (!hidden) {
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
    public void initWidget(View root) {
        super.initWidget(root);
        this.type = setType();
        // Must run before the XListView and btnRetry calls below, which use the bound fields.
        ButterKnife.bind(this, root);
        XlDataSchedule.setPullLoadEnable(false);
        XlDataSchedule.setPullRefreshEnable(false);

        btnRetry.setOnClickListener(v -> {
            fetchData();
        });
    }


    abstract public int setType();


    @Override
    public void initData() {
        super.initData();
        fetchData();
        EventBus.getDefault().register(this);
    }

    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Older seasons are served under a different competition type
        if (type == 1 || type == 4) {
            // Example: type 1 with history_year 2002 becomes 4; a later switch to 2010 turns 4
            // back into 1.
            if (ClubConfig.history_year < 2004) {
                this.type = 4;
            } else {
                this.type = 1;
            }
        }
        if (type == 2 || type == 5) {
            // The second pair switches at 2003 instead: 5 before it, 2 from then on. Other types
            // pass through unchanged.
            if (ClubConfig.history_year < 2003) {
                this.type = 5;
            } else {
                this.type = 2;
            }
        }

        // The request runs on an IO thread, and its result or error is delivered on the main
        // thread because handleData and handleError update views.
        RestClient.getInstance().getDataService().getScheduleByYear(type, ClubConfig.history_year)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(leagueCalendars -> {
                            handleData(leagueCalendars);

                        },
                        throwable -> {
                            handleError(throwable);
                        });
    }

    final void handleError(Throwable throwable) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(throwable));
    }


    final void handleData(List<LeagueCalendar> data) {
        // Set first so that the season counts as loaded even when the returned list is empty.
        year = ClubConfig.history_year;
        // For the current season, types 1 to 3 each get their own empty-state text; past seasons
        // share one message.
        if (year == ClubConfig.year) {
            if (type == 1) {
                tvEmptyInfo.setText("本年度中超联赛尚未开始");
            } else if (type == 2) {
                tvEmptyInfo.setText("本年度北京国安乐视无亚冠赛事");
            } else if (type == 3) {
                tvEmptyInfo.setText("本年度足协杯尚未开始");
            }
        } else {
            tvEmptyInfo.setText("暂无数据");
        }


        // Null or empty data shows the empty state with the text chosen above; otherwise each load
        // installs a fresh adapter.
        if (data == null || data.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter = new ScheduleAdapter(getActivity(), data);
            XlDataSchedule.setAdapter(adapter);
            // Reinstalled on every load; it reads the adapter field when tapped, so it always
            // resolves against the latest list.
            XlDataSchedule.setOnItemClickListener((parent, view, position, id) -> {
                // Only current-season matches open the competition screen; position is offset by the list header
                if (adapter.getLeague(position - 1).years.equals(String.valueOf(ClubConfig.year))) {
                    Intent it = new Intent(activity, CompetitionActivity.class);
                    // Passes the tapped entry itself as an extra, which requires LeagueCalendar to
                    // be a type an Intent can carry.
                    it.putExtra("LeagueCalendar", adapter.getLeague(position - 1));
                    startActivity(it);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData of the next view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refetches only when the shared season differs from the last loaded one; repeated events for
     * the same year do nothing.
     */
    public void onEvent(DataYearChangeEvent event) {
        if (year != ClubConfig.history_year) {
            fetchData();
        }
    }
}
