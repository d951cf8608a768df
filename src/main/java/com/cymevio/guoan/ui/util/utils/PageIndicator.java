/*
 * Contract for a page indicator that receives ViewPager page changes, can be attached to a pager
 * at an optional start page, and can be refreshed.
 */
package com.cymevio.guoan.ui.util.utils;

import android.support.v4.view.ViewPager;


public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
