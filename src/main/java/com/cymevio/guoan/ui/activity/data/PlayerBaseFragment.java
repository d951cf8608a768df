/*
 * Shows a player ranking list for one competition and season, as either the shooter or the assist
 * variant chosen by the subclass. Subclasses supply the competition type and the variant.
 * initWidget binds the views and stores the type, and initData subscribes to EventBus and starts
 * the first load. fetchData calls the data service on an IO thread and passes the result to
 * handleData or handleError on the main thread. The season comes from the shared static
 * ClubConfig.history_year, and the year field keeps the season last loaded, so events and
 * re-showing reload only when it changes.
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
import com.cymevio.guoan.entity.data.PlayerData;
import com.cymevio.guoan.eventbus.DataYearChangeEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.data.PlayerRankAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class PlayerBaseFragment extends BaseFragment {
    /**
     * Fixed when the view is created; fetchData reads it to choose between the shooter and the
     * assist request.
     */
    boolean isShooter;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.multiStateView)

    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    /**
     * Competition type sent with each request; it starts as setType() and fetchData may rewrite it
     * to the type used for older seasons.
     */
    int type;
    @Bind(R.id.XlDataSchedule)
    XListView XlDataSchedule;

    PlayerRankAdapter adapter;
    /**
     * Season of the last successful load, 0 until the first one. Errors leave it unchanged, so a
     * failed season is tried again on the next event or show.
     */
    int year = 0;


    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isShooter = setIsShooter();
        return inflater.inflate(isShooter ? R.layout.fragment_data_shooter : R.layout.fragment_data_assistance, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Events posted while hidden are missed because the fragment unregisters. On becoming
        // visible it registers again and reloads if the season changed meanwhile; the isRegistered
        // check stops a repeated show from registering twice or refetching.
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
        // Binding must come before the XListView and listener calls below, which use the bound
        // fields.
        ButterKnife.bind(this, root);

        XlDataSchedule.setPullLoadEnable(false);
        XlDataSchedule.setPullRefreshEnable(false);

        btnRetry.setOnClickListener(v -> {
            fetchData();
        });


    }

    abstract public int setType();

    abstract public boolean setIsShooter();


    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        fetchData();
    }


    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Older seasons are served under a different competition type
        if (type == 1 || type == 4) {
            // Example: type 1 with history_year 2002 becomes 4, and when the season later moves to
            // 2010 the same check turns 4 back into 1.
            if (ClubConfig.history_year < 2004) {
                this.type = 4;
            } else {
                this.type = 1;
            }
        }
        // The other pair switches at 2003: type 5 before it, type 2 from then on. Any other type
        // is sent unchanged.
        if (type == 2 || type == 5) {
            if (ClubConfig.history_year < 2003) {
                this.type = 5;
            } else {
                this.type = 2;
            }
        }

        // Both branches build the same pipeline: the request runs on an IO thread, and the result
        // or error arrives on the main thread, where handleData and handleError update views.
        if (isShooter) {
            RestClient.getInstance().getDataService().getShooterRank(type, ClubConfig.history_year)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playerData -> {
                                handleData(playerData);
                            },
                            throwable -> {
                                handleError(throwable);
                            });
        } else {

            RestClient.getInstance().getDataService().getAssistRank(type, ClubConfig.history_year)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playerData -> {
                                handleData(playerData);
                            },
                            throwable -> {
                                handleError(throwable);
                            });
        }
    }


    final void handleError(Throwable throwable) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(throwable));
    }

    final void handleData(List<PlayerData> data) {
        // Recorded first so that onEvent and onHiddenChanged treat this season as loaded, even
        // when the list comes back empty.
        year = ClubConfig.history_year;
        // For the current season, types 1 to 3 each get their own empty-state message; every other
        // season gets one shared message.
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


        // A null or empty list shows the empty state with the text set above; otherwise each load
        // replaces the adapter with a new one.
        if (data == null || data.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter = new PlayerRankAdapter(getActivity(), data);
            XlDataSchedule.setAdapter(adapter);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData of the next view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only when the shared season differs from the last loaded one, so repeated events for
     * the same year send no request.
     */
    public void onEvent(DataYearChangeEvent event) {
        if (year != ClubConfig.history_year) {
            fetchData();
        }
    }


}
