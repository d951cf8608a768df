/*
 * Draws one dot for each page of a bound ViewPager and fills the dot at mCurrentPage. setViewPager
 * registers this view as the pager's page-change listener, and onPageSelected updates the filled
 * dot. All three page callbacks are passed on to the optional mListener. Each dot gets a cell 4
 * radii wide. setCurrentItem uses mViewPager directly, so setViewPager must be called first.
 */
package com.cymevio.guoan.ui.util.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点页码：每页一个圆点，当前页的圆点实心
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Paint for the dots of pages that are not current.
     */
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the current page's dot.
     */
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius of 3 dp in pixels; at density 2 this is 6 px.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setColor(Color.DKGRAY);
    }

    /** 页数，未绑定 ViewPager 时为 0 */
    private int getPageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page takes 4 radii: the dot's diameter plus an equal gap. Five pages at radius 6
        // need 120 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * 4 * mRadius);
        // A dot's diameter plus one pixel, plus vertical padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Centres the row of cells in the view, then adds 2 radii to reach the centre of the first
        // cell. With width 200, five pages and radius 6: (200-120)/2+12 = 52, so the centres are
        // at 52, 76, 100, 124 and 148.
        float left = (getWidth() - count * 4 * mRadius) / 2 + 2 * mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * 4 * mRadius, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again would register this listener twice, so it returns early.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so that pager no longer moves the dots.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must be non-null here.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        // The page count can change with the pager, and the width depends on it, so the view is
        // measured again.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after the binding, so the pager exists when setCurrentItem uses it.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Set here directly rather than waiting for onPageSelected, so the dot is right even if
        // the pager sends no callback.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter's count may have changed, and that changes the measured width.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only forwarded; scrolling does not move the dots.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dot changes only when a page is selected, not while swiping.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
