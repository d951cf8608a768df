/*
 * Shows a league statistics list for one id inside a multi-state container that switches between
 * loading, content and error views. The id comes from the fragment arguments when the view is
 * created. initWidget binds the views and wires the retry button, and initData starts the first
 * fetch. fetchData requests the list off the main thread and passes either the list to handleData,
 * which installs a new StatAdapter, or the error to handleError, which shows the error view and
 * logs the stack trace.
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
import com.cymevio.guoan.entity.data.LeagueStat;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.competition.StatAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StatFragment extends BaseFragment {
    public static StatFragment instance;
    @Bind(R.id.rvStat)
    XListView rvStat;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    StatAdapter adapter;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    String id = "0";

    /**
     * Hands back the same static instance on every call once one exists; nothing in this class
     * resets it, so every caller shares one fragment.
     */
    public static StatFragment newInstance() {
        if (instance == null) {
            instance = new StatFragment();

        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwrites the default "0" with the "id" argument; fetchData sends whatever id holds,
        // including on a retry.
        id=getArguments().getString("id");
        return inflater.inflate(R.layout.fragment_stat, null);

    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        ButterKnife.bind(this, view);
        tvEmptyInfo.setText(R.string.no_data);

        btnRetry.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchData();
            }
        });
        // With pulling disabled in both directions, fetches start only from initData and the retry
        // button.
        rvStat.setPullLoadEnable(false);
        rvStat.setPullRefreshEnable(false);
    }

    @Override
    public void initData() {
        super.initData();
        fetchData();

    }

    private void fetchData() {
        // Each call first resets the container to its loading view, so a retry after an error
        // shows loading until the new request ends.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RestClient.getInstance().getDataService()
                .getLeagueStat(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<LeagueStat>>bindToLifecycle())
                .subscribe(
                        new Action1<List<LeagueStat>>() {
                            @Override
                            public void call(List<LeagueStat> leagueStats) {
                                handleData(leagueStats);

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);

                            }
                        }
                );
    }

    final void handleData(List<LeagueStat> leagueStats) {
        // Both branches set the content state and attach a new adapter built over the received
        // list, so an empty or null result also ends in the content view rather than the error
        // view.
        if (leagueStats == null || leagueStats.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter = new StatAdapter(getActivity(), leagueStats);
            rvStat.setAdapter(adapter);

        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter = new StatAdapter(getActivity(), leagueStats);
            rvStat.setAdapter(adapter);
        }

    }

    final void handleError(Throwable tr) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(tr));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
