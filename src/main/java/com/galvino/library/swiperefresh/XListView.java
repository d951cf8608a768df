/*
 * Pairs SwipeRefreshLayout pull-to-refresh with a ListView whose footer drives load-more.
 * Scrolling until the last row is visible calls startLoadMore. It proceeds only when load-more is
 * enabled with a listener, the footer is shown, and neither a load nor a refresh is running. The
 * loading, footerShown and loadMoreEnable flags all feed updateFooter, which sets the footer's
 * visibility and text. A LibraryBaseAdapter reports back through the ReleaseListener methods,
 * which end both refresh and load-more and set the footer.
 */
package com.galvino.library.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvino.library.ui.adapter.LibraryBaseAdapter;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout里放一个ListView，列表底部有"加载更多"尾部。
 * 尾部显示时，列表滚到最后一项即开始加载更多；尾部隐藏表示没有更多。
 * 设置LibraryBaseAdapter时，适配器的resetData/addData会结束刷新并按数据量显示或隐藏尾部。
 */
public class XListView extends SwipeRefreshLayout implements LibraryBaseAdapter.ReleaseListener {

    /** 下拉刷新监听 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 加载更多监听 */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final String FOOTER_NORMAL = "加载更多";
    private static final String FOOTER_LOADING = "加载中...";

    private ListView listView;
    private TextView footerText;

    private OnRefreshListener onRefreshListener;
    /**
     * The footer shows only when footerShown and loadMoreEnable are true and this listener is set.
     * footerShown starts false, so nothing loads more until showOrHideFooter(true) is called.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /** 是否允许加载更多 */
    private boolean loadMoreEnable;
    /** 尾部是否显示(还有更多) */
    private boolean footerShown;
    /** 是否正在加载更多 */
    private boolean loading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        listView = new ListView(context);
        // The list fills the layout because SwipeRefreshLayout uses its child as the scroll
        // target.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The text sits in a wrapper so that hiding it leaves a footer row of no height.
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerText.setPadding(0, padding, 0, padding);
        footerText.setText(FOOTER_NORMAL);
        footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer is added in init, before any setAdapter, as older Android versions require.
        // It is not selectable, and the list counts it as a footer, which onScroll subtracts.
        listView.addFooterView(footer, null, false);
        // The footer starts hidden, since footerShown and loadMoreEnable are both false.
        updateFooter();

        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                } else {
                    // Without a listener the spinner is stopped at once; otherwise it would spin
                    // until stopRefresh.
                    setRefreshing(false);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts data rows only: with one header and the footer, a totalItemCount of 12
                // means 10 data rows. An empty list never loads more.
                int dataCount = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                // onScroll fires repeatedly while the end is visible; the loading flag in
                // startLoadMore turns each repeat into a no-op.
                if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
            }
        });
    }

    private void startLoadMore() {
        // isRefreshing keeps load-more from starting during a pull refresh.
        if (!loadMoreEnable || onLoadMoreListener == null || !footerShown || loading || isRefreshing()) {
            return;
        }
        loading = true;
        updateFooter();
        onLoadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        boolean visible = footerShown && loadMoreEnable && onLoadMoreListener != null;
        footerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The text follows loading even while hidden, so it is correct when the footer is shown
        // again.
        footerText.setText(loading ? FOOTER_LOADING : FOOTER_NORMAL);
    }

    /**
     * 设置适配器。LibraryBaseAdapter的数据变化会结束刷新并显示或隐藏尾部。
     */
    public void setAdapter(ListAdapter adapter) {
        // Other adapters don't call back, so their owner must call stopRefresh, stopLoadMore and
        // showOrHideFooter by hand.
        if (adapter instanceof LibraryBaseAdapter) {
            ((LibraryBaseAdapter<?>) adapter).setReleaseListener(this);
        }
        listView.setAdapter(adapter);
    }

    public void addHeaderView(View v) {
        listView.addHeaderView(v);
    }

    /**
     * 显示或隐藏"加载更多"尾部；隐藏时不再加载更多
     */
    public void showOrHideFooter(boolean isShow) {
        footerShown = isShow;
        updateFooter();
    }

    /** 结束下拉刷新 */
    public void stopRefresh() {
        setRefreshing(false);
    }

    /** 结束加载更多 */
    public void stopLoadMore() {
        // Clearing loading is what lets the next scroll to the end fire onLoadMore again.
        loading = false;
        updateFooter();
    }

    /**
     * Overloads rather than overrides the parent setter. The parent listener set in init stays in
     * place and forwards to this one.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * @param enable   是否允许加载更多
     * @param listener 加载更多监听
     */
    public void setOnLoadMoreListener(boolean enable, OnLoadMoreListener listener) {
        // Passing enable as false or a null listener hides the footer and stops load-more.
        this.loadMoreEnable = enable;
        this.onLoadMoreListener = listener;
        updateFooter();
    }

    @Override
    public void listStopRefresh() {
        // Ends both, since the adapter does not say which one it finished.
        stopRefresh();
        stopLoadMore();
    }

    @Override
    public void listShowOrHideFooter(boolean isShow) {
        showOrHideFooter(isShow);
    }
}
