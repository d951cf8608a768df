/*
 * Lists match videos fetched with an id argument and opens a tapped video's link in a web view
 * screen. The id is read when the view is created. initWidget binds the views and turns off both
 * pull gestures, and initData starts the fetch. The MultiStateView shows loading, then empty,
 * content or error depending on the result, and the retry button runs the fetch again.
 */
package com.cymevio.guoan.ui.activity.competition;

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

import com.galvino.library.util.ToastUtil;
import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.LeagueVideo;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchVideoFragment extends BaseFragment {


    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.xlNews)
    XListView xlNews;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    /**
     * A new adapter is built for each non-empty result, and the click listener reads items through
     * it.
     */
    LeagueVideoAdapter adapter;

    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    String id = "0";

    public static MatchVideoFragment instance;
    public static MatchVideoFragment newInstance(){
        if(instance == null){
            instance = new MatchVideoFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getString("id");
        return inflater.inflate(R.layout.fragment_news_list, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);

        tvEmptyInfo.setText(R.string.no_data);
        btnRetry.setOnClickListener(v -> fetchData());

        // With both pull gestures off, only fetchData results fill the list.
        xlNews.setPullLoadEnable(false);
        xlNews.setPullRefreshEnable(false);
    }

    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The request runs on io, results arrive on the main thread, and the subscription is bound
        // to the fragment's lifecycle.
        RestClient.getInstance().getDataService().getLeagueVideo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<LeagueVideo>>bindToLifecycle())
                .subscribe(this::handleData, this::handleError);
    }

    @Override
    public void initData() {
        super.initData();
        fetchData();
    }

    final void handleData(List<LeagueVideo> newsList){
        setUpData(newsList);
    }

    private void setUpData(List<LeagueVideo> newsList){
        // A null list and an empty list both show the empty state, whose text initWidget sets to
        // no_data.
        if(newsList == null || newsList.size() == 0)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter = new LeagueVideoAdapter(activity, newsList);
            xlNews.setAdapter(adapter);
            // For example, tapping the first video row gives position 1, which maps to adapter
            // item 0.
            xlNews.setOnItemClickListener((parent, view, position, id) -> {
                // the list header takes position 0
                Observable.just(adapter.getDataItem(position - 1)).subscribe(o -> {
                    LeagueVideo n = (LeagueVideo) o;
                    // Passes the item's links field as the web_url extra and a fixed title as the
                    // web_title extra to BaseWebViewActivity.
                    Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("web_title", "比赛视频");
                    intent.putExtra("web_url", n.links);
                    ToastUtil.debug(n.id);
                    startActivity(intent);
                });
            });
        }
    }

    final void handleError(Throwable throwable){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(throwable));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
