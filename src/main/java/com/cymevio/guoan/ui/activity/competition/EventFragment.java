/*
 * Shows a league's event list in a RecyclerView, wrapped in a MultiStateView that switches between
 * loading, empty, error and content states. The league id comes from the fragment arguments when
 * the view is created. initWidget binds the views and wires the retry button, and initData starts
 * the first request. fetchData loads on an IO thread, returns to the main thread, and hands the
 * result to handleData or the failure to handleError; either one sets the final state.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cymevio.guoan.entity.data.LeagueEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.competition.EventAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventFragment extends BaseFragment {

    /**
     * Held statically: newInstance creates it once and returns the same fragment on every later
     * call.
     */
    public static EventFragment instance = null;

    @Bind(R.id.rvEvent)
    RecyclerView rvEvent;
    EventAdapter adapter;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    public static EventFragment newInstance() {
        if (instance == null) {
            instance = new EventFragment();
        }
        return instance;
    }

    String id = "0";

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null here, and if the bundle has no "id" key, id becomes null
        // rather than keeping "0".
        id = getArguments().getString("id");
        return inflater.inflate(R.layout.fragment_event, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
        ButterKnife.bind(this, root);
        tvEmptyInfo.setText(R.string.no_data);
        rvEvent.setLayoutManager(new LinearLayoutManager(activity));
        btnRetry.setOnClickListener(v -> fetchData());
    }

    @Override
    public void initData() {
        super.initData();
        fetchData();
    }

    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RestClient.getInstance().getDataService().getLeagueEvent(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<LeagueEvent>>bindToLifecycle())
                .subscribe(this::handleData, this::handleError);
    }


    /**
     * A null or empty list shows the empty state with tvEmptyInfo's text. Otherwise a fresh
     * adapter replaces any earlier one, so a retry rebuilds the whole list.
     */
    void handleData(List<LeagueEvent> events) {
        if (events == null || events.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        adapter = new EventAdapter(events);
        rvEvent.setAdapter(adapter);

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
