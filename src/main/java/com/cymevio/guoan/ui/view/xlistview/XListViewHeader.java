/*
 * Header row for XListView that shows itself by growing an inner container from height 0. The
 * container's bottom gravity keeps the content pinned to its bottom edge, so the lower part shows
 * first as the header is pulled. XListView reads mState and the height and drives both through
 * setState and setVisibleHeight.
 */
package com.cymevio.guoan.ui.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevio.guoan.R;

/**
 * 下拉刷新的头部：可见高度随手指变化，内容贴底显示
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public int mState = STATE_NORMAL;
    public TextView mHintTextView;
    /**
     * Package-private so XListView can set the last refresh time.
     */
    TextView mTimeView;
    private final LinearLayout mContainer;
    private final View mContent;
    private final ProgressBar mProgressBar;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.BOTTOM);
        // Starts at height 0, so the header is hidden until pulled.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Inflated without attaching so it gets mContainer's layout params and is then added to
        // that container.
        mContent = LayoutInflater.from(context).inflate(R.layout.xlistview_header, mContainer, false);
        mContainer.addView(mContent);
        mHintTextView = (TextView) mContent.findViewById(R.id.xlistview_header_hint);
        mTimeView = (TextView) mContent.findViewById(R.id.xlistview_header_time);
        mProgressBar = (ProgressBar) mContent.findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        mState = state;
        // INVISIBLE keeps the progress bar's space, so the hint does not move between states.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_READY) {
            mHintTextView.setText(R.string.xlistview_header_hint_ready);
        } else if (state == STATE_REFRESHING) {
            mHintTextView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHintTextView.setText(R.string.xlistview_header_hint_normal);
        }
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Clamped at 0, so upward drags never give a negative height.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Always a pixel count of 0 or more, because the constructor sets 0 and setVisibleHeight
        // clamps.
        return mContainer.getLayoutParams().height;
    }

    /** 关闭下拉时内容隐藏 */
    void setContentVisible(boolean visible) {
        // INVISIBLE keeps the layout, so the header's measured size does not change.
        mContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
