/*
 * Footer row for XListView. Its content view's bottom margin stands for the pull distance, and the
 * hint and progress bar show one of three states. XListView reads and writes mState and the margin
 * directly. setState changes only the text and the progress bar, never the margin.
 */
package com.cymevio.guoan.ui.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevio.guoan.R;

/**
 * 上拉加载的底部：上拉时底边距变大，点击也可加载
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    /**
     * Read by XListView to block a second load while loading.
     */
    public int mState = STATE_NORMAL;
    public TextView mHintView;
    private final View mContent;
    private final ProgressBar mProgressBar;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated with this layout as parent but not attached, so the content gets
        // LinearLayout.LayoutParams, which setBottomMargin casts to.
        mContent = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        addView(mContent);
        mHintView = (TextView) mContent.findViewById(R.id.xlistview_footer_hint);
        mProgressBar = (ProgressBar) mContent.findViewById(R.id.xlistview_footer_progressbar);
    }

    public void setState(int state) {
        mState = state;
        // GONE removes the progress bar's space when it is not loading.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mHintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int margin) {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        // A negative pull leaves the margin at 0.
        lp.bottomMargin = Math.max(0, margin);
        mContent.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
    }

    public void show() {
        mContent.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Hides only the content; the footer row itself stays in the list.
        mContent.setVisibility(View.GONE);
    }
}
