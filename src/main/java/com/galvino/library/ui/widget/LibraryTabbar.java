/*
 * Runs a tab bar whose indicator row and page container are children declared in the layout.
 * addTabs replaces the tab list in several steps. It gathers the old fragments, both held and
 * found by tag, and rebuilds the indicators with click handlers. Then one transaction removes
 * dropped fragments, adds new ones under per-index tags, and shows only the selected page.
 * switchTo, reached from clicks and from setCurrentItem, lets a LibraryBaseFragment prepare and
 * lets the listener veto before it swaps the pages. updateSelection mirrors currentIndex onto the
 * indicators' selected state.
 */
package com.galvino.library.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galvino.library.R;
import com.galvino.library.ui.activity.LibraryBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：一排页签(@id/tabbar_tabwidget，LinearLayout)和放页面的容器(@id/tabbar_frament，FrameLayout)。
 * 两个子view由布局声明。页面用add/hide/show切换，切换时页面保持存活。
 */
public class LibraryTabbar extends FrameLayout {

    /**
     * 一个页签：页签view和对应的页面
     */
    public static class TabInfo {
        /**
         * Read directly by the tabbar. The view must not be null, because addTabs and
         * updateSelection use it without a check.
         */
        View tabWidgetView;
        Fragment fragment;

        public TabInfo(View tabWidgetView, Fragment fragment) {
            this.tabWidgetView = tabWidgetView;
            this.fragment = fragment;
        }
    }

    /**
     * 页面切换监听
     */
    public static abstract class OnTabPageChangeListener {
        /**
         * 切换到某页之前调用
         *
         * @return true 拦截，不切换
         */
        public abstract boolean onPageSelected(int position, Fragment fragment);

        /**
         * Only onPageSelected is called by this class; the two scroll hooks are never invoked
         * here.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /** 当前的页签 */
    private final List<TabInfo> tabs = new ArrayList<TabInfo>();
    private FragmentManager fragmentManager;
    /**
     * -1 means no tab is selected, as when no tabs are set.
     */
    private int currentIndex = -1;
    private OnTabPageChangeListener onTabPageChangeListener;

    public LibraryTabbar(Context context) {
        super(context);
    }

    public LibraryTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibraryTabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabPageChangeListener(OnTabPageChangeListener listener) {
        this.onTabPageChangeListener = listener;
    }

    /**
     * 设置页签，默认选中第0个
     */
    public void addTabs(List<TabInfo> tabInfos, FragmentManager fm) {
        addTabs(tabInfos, fm, 0);
    }

    /**
     * 设置页签。再次调用时替换之前的页签：旧页签view移除，不在新列表里的旧页面移除，
     * 已添加的页面直接复用。
     *
     * @param defaultIndex 选中的页签
     */
    public void addTabs(List<TabInfo> tabInfos, FragmentManager fm, int defaultIndex) {
        List<TabInfo> newTabs = new ArrayList<TabInfo>();
        if (tabInfos != null) {
            // Copying the list keeps later changes to the caller's list out of tabs.
            newTabs.addAll(tabInfos);
        }

        // Fragments of this tabbar from before: the ones held here, and after a restore the ones
        // the manager brought back under this tabbar's tags.
        List<Fragment> oldFragments = new ArrayList<Fragment>();
        for (TabInfo tab : tabs) {
            if (tab.fragment != null && !oldFragments.contains(tab.fragment)) {
                oldFragments.add(tab.fragment);
            }
        }
        // Scans 8 tags past the larger list, so fragments restored from a bigger earlier set are
        // still found. With 3 old tabs and 2 new ones, tags 0 to 10 are scanned.
        int tagCount = Math.max(tabs.size(), newTabs.size()) + 8;
        for (int i = 0; i < tagCount; i++) {
            Fragment f = fm.findFragmentByTag(tag(i));
            if (f != null && !oldFragments.contains(f)) {
                oldFragments.add(f);
            }
        }

        // Indicators
        LinearLayout tabWidget = (LinearLayout) findViewById(R.id.tabbar_tabwidget);
        // This check runs before any view or fragment changes, so a wrong layout throws without
        // leaving a half-built bar.
        if (tabWidget == null || findViewById(R.id.tabbar_frament) == null) {
            throw new IllegalStateException("LibraryTabbar needs children @id/tabbar_tabwidget and @id/tabbar_frament");
        }
        tabWidget.removeAllViews();
        for (int i = 0; i < newTabs.size(); i++) {
            View indicator = newTabs.get(i).tabWidgetView;
            // addView throws for a view that already has a parent, so an indicator inside another
            // parent is detached first.
            if (indicator.getParent() instanceof ViewGroup) {
                ((ViewGroup) indicator.getParent()).removeView(indicator);
            }
            // An indicator inflated against the tab widget keeps its own layout params; any other
            // gets an equal share of the row.
            LinearLayout.LayoutParams lp;
            if (indicator.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            } else if (tabWidget.getOrientation() == LinearLayout.VERTICAL) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            } else {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            tabWidget.addView(indicator, lp);
            // Each click asks switchTo for this index, which ignores the tab that is already
            // current.
            final int index = i;
            indicator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTo(index);
                }
            });
        }

        tabs.clear();
        tabs.addAll(newTabs);
        fragmentManager = fm;
        // Clamps defaultIndex into range: with 3 tabs, 5 selects tab 2 and -1 selects tab 0. No
        // tabs gives -1.
        currentIndex = tabs.isEmpty() ? -1 : Math.max(0, Math.min(defaultIndex, tabs.size() - 1));

        // Pages
        List<Fragment> newFragments = new ArrayList<Fragment>();
        for (TabInfo tab : tabs) {
            newFragments.add(tab.fragment);
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment old : oldFragments) {
            // Old fragments that aren't reused are removed; reused ones stay added and keep their
            // state.
            if (!newFragments.contains(old)) {
                ft.remove(old);
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            Fragment f = tabs.get(i).fragment;
            if (f == null) {
                continue;
            }
            // A fragment is added only when it is new, not yet added, and at its first position. A
            // fragment listed twice is therefore added once, under the tag of its first index.
            if (!oldFragments.contains(f) && !f.isAdded() && newFragments.indexOf(f) == i) {
                ft.add(R.id.tabbar_frament, f, tag(i));
            }
            if (i == currentIndex) {
                ft.show(f);
            } else if (f != tabs.get(currentIndex).fragment) {
                ft.hide(f);
            }
        }
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // can then be lost on restore.
        ft.commitAllowingStateLoss();
        updateSelection();
    }

    /**
     * 切换到第index个页签，和点击页签相同
     */
    public void setCurrentItem(int index) {
        switchTo(index);
    }

    private void switchTo(int index) {
        // Out-of-range indexes, the current tab, and a bar that addTabs has not yet set up are all
        // ignored.
        if (index < 0 || index >= tabs.size() || index == currentIndex || fragmentManager == null) {
            return;
        }
        Fragment f = tabs.get(index).fragment;
        // tabInitData runs before the listener, even when the listener then vetoes the switch.
        if (f instanceof LibraryBaseFragment) {
            ((LibraryBaseFragment) f).tabInitData(index, f);
        }
        if (onTabPageChangeListener != null && onTabPageChangeListener.onPageSelected(index, f)) {
            // The listener vetoed the switch.
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentIndex >= 0) {
            Fragment current = tabs.get(currentIndex).fragment;
            // Hiding is skipped when both tabs hold the same fragment.
            if (current != null && current != f) {
                ft.hide(current);
            }
        }
        if (f != null) {
            ft.show(f);
        }
        ft.commitAllowingStateLoss();
        // currentIndex changes only after the commit, and not on a veto.
        currentIndex = index;
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).tabWidgetView.setSelected(i == currentIndex);
        }
    }

    /**
     * 本标签栏的页面标签，按id区分同一页面里的多个标签栏
     */
    private String tag(int index) {
        // getId is the view id, so two bars with distinct ids use distinct tags; id 7 and index 2
        // give "library_tabbar:7:2".
        return "library_tabbar:" + getId() + ":" + index;
    }
}
