/*
 * Shows a paged news list in a pull-to-refresh list view and switches a multi-state container
 * between loading, empty, error and content. initWidget binds the views and wires the listeners,
 * then initData fetches page 1. A pull refresh reloads page 1 and replaces the adapter, while
 * load-more requests the next page and appends it to newsListCache. Each request runs on the io
 * scheduler, is delivered on the main thread and is bound to the fragment lifecycle. While one
 * gesture runs, the other is disabled until onLoad re-enables both after the header or footer hint
 * has been shown.
 */
package com.cymevio.guoan.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.home.Advert;
import com.cymevio.guoan.entity.news.News;
import com.cymevio.guoan.entity.news.NewsList;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.home.NewsAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.cymevio.guoan.ui.view.xlistview.XListViewFooter;
import com.cymevio.guoan.ui.view.xlistview.XListViewHeader;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply only the category number, and the fragment acts as its own list's refresh and
 * load-more listener.
 */
public abstract  class NewsBaseFragment extends BaseFragment implements XListView.IXListViewListener {
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.xlNews)
    XListView xlNews;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    NewsAdapter adapter;
    /**
     * Page last requested. fetchData resets it to 1, onLoadMore pre-increments it and decrements
     * it back on failure, so after pages 1 and 2 have loaded it is 2 and the next load-more asks
     * for 3.
     */
    int nextPage = 1;
    /**
     * Items currently shown. Each successful first-page fetch replaces it, and load-more appends
     * to it before handing the whole list back to the adapter.
     */
    List<News> newsListCache= new ArrayList<>();
    /**
     * Category sent with every request and with the detail intent. It is read from setType in
     * initWidget, so it stays 0 before that.
     */
    int type;


    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        type = setType();
        // Binding has to come before the listener setup below, because those calls use the bound
        // fields.
        ButterKnife.bind(this, root);
        btnRetry.setOnClickListener(v -> fetchData(true));
        xlNews.setPullRefreshEnable(true);
        xlNews.setPullLoadEnable(true);
        xlNews.setAutoLoadEnable(false);
        xlNews.setXListViewListener(this);
        xlNews.setRefreshTime(getTime());

    }

    @Override
    public void initData() {
        super.initData();
        // The initial load passes isFirst true, so a failure here shows the error view.
        fetchData(true);
    }

    /**
     * Always requests page 1 with a page size of 10 and resets nextPage, so a refresh throws away
     * any loaded-more pages. The loading view shows only when the header is idle, so a pull
     * refresh keeps the current list on screen.
     */
    private void fetchData(final boolean isFirst) {
        nextPage = 1;
        if(xlNews.mHeader.mState == XListViewHeader.STATE_NORMAL){
            // loading state
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        RestClient.getInstance().getNewsService()
                .getNews(type, 10, 1,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(newsList -> handleData(newsList), throwable -> handleError(throwable, isFirst));
    }

    final void handleData(NewsList newsList) {
        // A null or empty list shows the empty view but leaves newsListCache and any earlier
        // adapter unchanged.
        if (newsList.list == null || newsList.list.size() == 0 ) {
            // empty state
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            // newsListCache takes the response list itself, not a copy, and the adapter receives
            // that same list.
            newsListCache = newsList.list;
            // content state
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // A new adapter and click listener are set on every successful fetch, so a refresh
            // drops everything added by earlier load-more calls.
            adapter = new NewsAdapter(activity, newsList.list);
            xlNews.setAdapter(adapter);
            // The clicked position is one ahead of the adapter index: tapping position 3 reads
            // data item 2, and position-1 is also sent as the row to update later.
            xlNews.setOnItemClickListener((parent, view, position, id) -> Observable.just(adapter.getDataItem(position-1))
                    .subscribe(item -> {
                        if (item instanceof News) {
                            News n = (News)item;
                            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                            intent.putExtra("web_title", "新闻详情");
                            intent.putExtra("isNews", true);
                            intent.putExtra("web_url", n.links);
                            intent.putExtra("news_id", n.id);
                            intent.putExtra("is_news", true);
                            intent.putExtra("news", n);
                            intent.putExtra("position", position-1);
                            intent.putExtra("type", type);
                            // Started through the activity with request code 101. setRead acts
                            // only on that code and reads the news object and position, matching
                            // the extras sent here.
                            getActivity().startActivityForResult(intent, 101);
                        } else if (item instanceof Advert) {
                            Advert ad = (Advert)item;
                            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                            intent.putExtra("isNews", true);
                            intent.putExtra("web_title", "广告");
                            intent.putExtra("web_url", ad.links);
                            // Adverts open from the fragment itself, and no result is expected
                            // back.
                            startActivity(intent);
                        }
                    }));
        }
        // This runs for both empty and content results, so a pull refresh ends as a success either
        // way.
        finishRefresh(true);
    }

    private void handleError(Throwable e, boolean isFirst) {
        Logger.d(Log.getStackTraceString(e));
        if (isFirst) {
            // error state
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        finishRefresh(false);
    }
    private String getTime() {
        // A new formatter is built on each call. It gives month, day, hour and minute for the
        // header's last-refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the refresh so it cannot start alongside it. onLoad turns it
        // back on.
        xlNews.setPullLoadEnable(false);
        fetchData(false);
    }
    /**
     * Acts only while the header is refreshing. Success keeps its hint on screen for one second
     * before resetting, while failure resets on the next frame.
     */
    private void finishRefresh(boolean isSuccess) {
        if (xlNews.mHeader.mState == XListViewHeader.STATE_REFRESHING) {
            if (isSuccess) {
                xlNews.mHeader.mHintTextView.setText("刷新成功");
                xlNews.mHeader.mHintTextView.postDelayed(() -> onLoad(), 1000);
            } else {
                xlNews.mHeader.mHintTextView.setText("刷新失败");
                xlNews.mHeader.mHintTextView.post(() -> onLoad());
            }

        }
    }

    @Override
    public void onLoadMore() {
        // Refresh stays disabled until onLoad runs after this request ends.
        xlNews.setPullRefreshEnable(false);
        RestClient.getInstance().getNewsService()
                .getNews(type, 10, ++nextPage, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(newsList -> {
                    // An empty page changes nothing and only ends the footer state. The response's
                    // hasNext picks the footer hint.
                    if(newsList.list.size() != 0){
                        newsListCache.addAll(newsList.list);
                        // The whole accumulated list goes back to the adapter together with a new
                        // empty list.
                        adapter.dataChage(newsListCache,new ArrayList());
                        finishLoadMore(true, newsList.hasNext);
                    }else{
                        finishLoadMore(true, newsList.hasNext);
                    }
                }, throwable -> {
                    // Rolls the page counter back so the next load-more asks for the same page
                    // again.
                    nextPage--;
                    Logger.d(Log.getStackTraceString(throwable));
                    finishLoadMore(false, false);
                });
    }
    /**
     * Only updates the footer while it is loading. The success and failure paths both wait one
     * second before resetting.
     */
    private void finishLoadMore(boolean isSuccess, boolean isHasNext) {
        if((xlNews.mFooterView.mState == XListViewFooter.STATE_LOADING)) {
            if (isSuccess) {
                if (isHasNext) {
                    xlNews.mFooterView.mHintView.setText("加载成功");
                } else {
                    xlNews.mFooterView.mHintView.setText("没有更多信息");
                }
                xlNews.mFooterView.mHintView.postDelayed(() -> onLoad(), 1000);
                return;
            }
            xlNews.mFooterView.mHintView.setText("加载失败");
            xlNews.mFooterView.mHintView.postDelayed(() -> onLoad(), 1000);
        }
    }
    /**
     * Shared reset after either gesture: it re-enables refresh and load-more, closes the header
     * and footer, and updates the refresh time.
     */
    private void onLoad() {
        xlNews.setPullLoadEnable(true);
        xlNews.setPullRefreshEnable(true);
        xlNews.stopRefresh();
        xlNews.stopLoadMore();
        xlNews.setRefreshTime(getTime());
    }

    /**
     * Category id for this fragment, read once in initWidget.
     */
    abstract public int setType();

    /**
     * The host passes its activity result here. It updates the row at the returned position with
     * the returned news object, and does nothing before the first adapter exists.
     */
    public void setRead(int requestCode ,int resultCode, Intent data ){
        if (requestCode == 101 && data != null && adapter != null){
            News news = (News) data.getSerializableExtra("news");
            if(news != null){
                // A result without a position updates row 0.
                int position = data.getIntExtra("position", 0);
                adapter.refreshForOneItem(position,xlNews,news,1);
            }
        }
    }

}
