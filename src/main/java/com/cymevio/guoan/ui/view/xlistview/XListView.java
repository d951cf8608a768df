/*
 * Turns vertical drags into pull-to-refresh at the top of the list and pull-to-load-more at the
 * bottom. onTouchEvent divides the finger movement by OFFSET_RATIO and adds it to the header's
 * visible height or the footer's bottom margin. As thresholds are crossed it switches those views
 * between normal and ready. On release it may start a refresh or load and then shrinks them again.
 * The listener gets onRefresh or onLoadMore, and the caller must then call stopRefresh or
 * stopLoadMore, because both start methods refuse to fire while their view is refreshing or
 * loading.
 */
package com.cymevio.guoan.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cymevio.guoan.R;

/**
 * 可下拉刷新、上拉加载的列表。位置0是下拉头部，底部在setAdapter时加在最后
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** 手指移动距离与头部/底部变化的比例 */
    private static final float OFFSET_RATIO = 1.8f;
    /** 上拉超过此距离松开即加载 */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    public XListViewHeader mHeader;
    public XListViewFooter mFooterView;

    private IXListViewListener mListener;
    /**
     * -1 means no gesture is being tracked; the next touch event sets the starting Y.
     */
    private float mLastY = -1;
    /**
     * Visible header height that must be passed for a release to start a refresh.
     */
    private final int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    /**
     * Set once the footer has been added; isAtBottom reports false until then.
     */
    private boolean mIsFooterReady = false;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers this view as its own scroll listener so idle-at-bottom auto-load works.
        // AbsListView keeps one scroll listener, so a later setOnScrollListener call would replace
        // it.
        super.setOnScrollListener(this);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        mHeader = new XListViewHeader(context);
        // The header takes position 0 and cannot be selected; isAtTop relies on it being first.
        addHeaderView(mHeader, null, false);
        mFooterView = new XListViewFooter(context);
        // Tapping the footer also starts a load.
        mFooterView.setOnClickListener(v -> startLoadMore());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并保证在最后
        if (!mIsFooterReady) {
            // Only the first setAdapter adds the footer, so later adapters reuse the same one.
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the content is hidden; the header's height still follows drags.
        mHeader.setContentVisible(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // Attaches the click listener again, because disabling cleared it.
            mFooterView.setOnClickListener(v -> startLoadMore());
        } else {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // turned off afterwards.
            mFooterView.setClickable(false);
        }
    }

    /** 滑到底部时自动加载 */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        // Puts the given time into the header's last-time string resource.
        mHeader.mTimeView.setText(getContext().getString(R.string.xlistview_header_last_time, time));
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running, so extra calls are harmless.
        if (mHeader.mState == XListViewHeader.STATE_REFRESHING) {
            mHeader.setState(XListViewHeader.STATE_NORMAL);
            // Collapses the header at once, without animation.
            mHeader.setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mFooterView.mState == XListViewFooter.STATE_LOADING) {
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void startRefresh() {
        // Ignored while already refreshing, so one pull cannot send onRefresh twice.
        if (mEnablePullRefresh && mHeader.mState != XListViewHeader.STATE_REFRESHING) {
            mHeader.setState(XListViewHeader.STATE_REFRESHING);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && mFooterView.mState != XListViewFooter.STATE_LOADING) {
            mFooterView.setState(XListViewFooter.STATE_LOADING);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta may be negative; setVisibleHeight clamps the result at 0.
        mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());
        if (mEnablePullRefresh && mHeader.mState != XListViewHeader.STATE_REFRESHING) {
            // Ready once the visible height exceeds mHeaderHeight. While refreshing, the state is
            // left alone.
            mHeader.setState(mHeader.getVisibleHeight() > mHeaderHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned to the top while the header grows.
        setSelection(0);
    }

    /** 松手后：刷新中停在头部高度，否则收起 */
    private void resetHeaderHeight() {
        int height = mHeader.getVisibleHeight();
        if (mHeader.mState == XListViewHeader.STATE_REFRESHING) {
            // While refreshing, a header pulled past its height snaps back to mHeaderHeight; a
            // smaller one keeps its height.
            mHeader.setVisibleHeight(Math.min(height, mHeaderHeight));
        } else {
            mHeader.setVisibleHeight(0);
        }
    }

    private void updateFooterHeight(float delta) {
        // The state below uses this unclamped sum; setBottomMargin clamps it at 0. For example, a
        // margin of 60 is above 50 and gives READY.
        int margin = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && mFooterView.mState != XListViewFooter.STATE_LOADING) {
            mFooterView.setState(margin > PULL_LOAD_MORE_DELTA
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(margin);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0;
    }

    private boolean isAtBottom() {
        // getCount includes the header and the footer, so the last position is the footer row.
        return mIsFooterReady && getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture can reach this method without an ACTION_DOWN, so the first event seeds the
        // start position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y, so a positive delta means the finger moved down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Grows or shrinks the header only at the top, and only when it is already open or
                // the finger moves down. A 90 px drag down adds 50 px.
                if (isAtTop() && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (isAtBottom() && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated because pulling up gives a negative delta while the footer margin
                    // should grow.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Any action other than down or move, such as up or cancel, ends the gesture.
            default:
                mLastY = -1;
                if (isAtTop()) {
                    if (mEnablePullRefresh && mHeader.getVisibleHeight() > mHeaderHeight) {
                        // A release past the header height starts the refresh before the reset, so
                        // the reset sees the refreshing state and keeps the header open.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (isAtBottom()) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    // The footer margin always collapses on release; loading does not depend on it
                    // staying open.
                    mFooterView.setBottomMargin(0);
                }
                break;
        }
        // The list still scrolls as usual; this method only adds the header and footer handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto-load fires when scrolling stops with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && isAtBottom()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
