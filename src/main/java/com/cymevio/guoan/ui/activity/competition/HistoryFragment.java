/*
 * Shows the head-to-head history for a league id: a summary line of recent wins, draws and losses
 * above an XListView of past matches, all inside a MultiStateView. initWidget binds the views,
 * reads the id from the arguments, and turns off the list's pull-to-load and pull-to-refresh.
 * initData then calls fetchData, which requests on an IO thread and delivers on the main thread to
 * handleData or handleError.
 */
package com.cymevio.guoan.ui.activity.competition;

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
import com.cymevio.guoan.entity.data.LeagueCalendarHistory;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.competition.HistoryAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryFragment extends BaseFragment {

    /**
     * Static single instance: newInstance builds it once and returns it on every later call.
     */
    public static HistoryFragment instance = null;

    public static HistoryFragment newInstance() {
        if (instance == null) {
            instance = new HistoryFragment();
        }
        return instance;
    }

    @Bind(R.id.rvHistory)
    XListView rvHistory;
    HistoryAdapter adapter;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.tvRecent)
    TextView tvRecent;


    String id = "0";

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
        // Unlike EventFragment, the id is read here, after the view is inflated; a missing "id"
        // key leaves it null.
        id = getArguments().getString("id");
        tvEmptyInfo.setText("无数据");
        btnRetry.setOnClickListener(v -> fetchData());
        rvHistory.setPullLoadEnable(false);
        rvHistory.setPullRefreshEnable(false);
    }

    @Override
    public void initData() {
        super.initData();
        fetchData();
    }

    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RestClient.getInstance().getDataService().getLeagueCalendarHistory(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LeagueCalendarHistory>bindToLifecycle())
                .subscribe(this::handleData, this::handleError);
    }


    void handleData(LeagueCalendarHistory history) {
        // Only the array size decides emptiness, so a non-null history with an empty array shows
        // the empty state even if the win, draw and loss counts are set.
        if (history == null || history.array.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // For win 3, draw 1 and lost 1 the text ends "3胜1平1负"; the counts are concatenated exactly
        // as they come from the response.
        tvRecent.setText("近5场交锋 北京国安 " + history.win + "胜" + history.draw + "平" + history.lost + "负");
        adapter = new HistoryAdapter(getActivity(), history.array);
        rvHistory.setAdapter(adapter);

    }

    void handleError(Throwable e) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(e));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
