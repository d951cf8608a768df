/*
 * Checks that LibraryTabbar and LibraryViewPagerAdapter swap fragments when handed a new list.
 * setUp builds a FragmentActivity with the app's main layout and keeps its tabbar and support
 * FragmentManager. tabs() pairs each fragment with a blank View as its tab.
 */
package com.galvino.library.ui.widget;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.guoan.R;
import com.galvino.library.ui.adapter.LibraryViewPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTabbarTest {
    private FragmentActivity activity;
    private LibraryTabbar tabbar;
    private FragmentManager fm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        tabbar = (LibraryTabbar) activity.findViewById(R.id.tabbar);
        fm = activity.getSupportFragmentManager();
    }

    private List<LibraryTabbar.TabInfo> tabs(Fragment... fragments) {
        List<LibraryTabbar.TabInfo> list = new ArrayList<>();
        for (Fragment f : fragments) {
            list.add(new LibraryTabbar.TabInfo(new View(activity), f));
        }
        return list;
    }

    private ViewGroup widget() {
        return (ViewGroup) activity.findViewById(R.id.tabbar_tabwidget);
    }

    @Test
    public void addingTabsAgainReplacesWhatWasThere() {
        Fragment a = new Fragment(), b = new Fragment(), c = new Fragment();
        tabbar.addTabs(tabs(a, b), fm);
        // Pending transactions are run after each step so that fragment adds, removes and hides
        // are applied before anything is checked.
        fm.executePendingTransactions();
        tabbar.addTabs(tabs(a, c), fm);
        fm.executePendingTransactions();
        // The second list replaces the first instead of adding to it. There are two tab views, a
        // is kept, b is removed and c is added.
        assertEquals(2, widget().getChildCount());
        assertTrue(a.isAdded());
        assertFalse(b.isAdded());
        assertTrue(c.isAdded());
        // Selecting index 1 must show c and hide a, which stays added.
        tabbar.setCurrentItem(1);
        fm.executePendingTransactions();
        assertFalse(c.isHidden());
        assertTrue(a.isHidden());
    }

    @Test
    public void pagerShowsTheFragmentsOfItsNewList() {
        ViewPager pager = new ViewPager(activity);
        // The pager gets a generated view id before the fragment adapter puts pages into it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        LibraryViewPagerAdapter adapter = new LibraryViewPagerAdapter(fm);
        Fragment a = new Fragment(), b = new Fragment(), c = new Fragment();
        adapter.resetData(Arrays.asList(a, b));
        pager.setAdapter(adapter);
        // Idling the looper lets the pager lay out and commit its fragments.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isAdded());
        // Replacing a with c must remove a and add c, while b, which is in both lists, stays
        // added.
        adapter.resetData(Arrays.asList(c, b));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isAdded());
        assertTrue(c.isAdded());
        assertTrue(b.isAdded());
    }
}
