package com.galvino.library.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.guoan.R;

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

@RunWith(RobolectricTestRunner.class)
public class LibraryTabbarTest {
    private FragmentActivity activity;
    private LibraryTabbar tabbar;
    private FragmentManager fm;
    private final List<Integer> selected = new ArrayList<>();
    private boolean veto;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        tabbar = (LibraryTabbar) activity.findViewById(R.id.tabbar);
        fm = activity.getSupportFragmentManager();
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                selected.add(position);
                return veto;
            }
        });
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
    public void tappingAnIndicatorSwitchesThePageUnlessVetoed() {
        Fragment a = new Fragment(), b = new Fragment(), c = new Fragment();
        tabbar.addTabs(tabs(a, b, c), fm);
        fm.executePendingTransactions();
        assertTrue(widget().getChildAt(0).isSelected());

        widget().getChildAt(1).performClick();
        fm.executePendingTransactions();
        assertEquals(Arrays.asList(1), selected);
        assertTrue(a.isHidden());
        assertFalse(b.isHidden());
        assertTrue(widget().getChildAt(1).isSelected());
        assertFalse(widget().getChildAt(0).isSelected());

        veto = true;
        widget().getChildAt(2).performClick();
        fm.executePendingTransactions();
        assertFalse(b.isHidden());
        assertFalse(widget().getChildAt(2).isSelected());
    }

    @Test
    public void addingTabsAgainReplacesWhatWasThere() {
        Fragment a = new Fragment(), b = new Fragment(), c = new Fragment();
        tabbar.addTabs(tabs(a, b), fm);
        fm.executePendingTransactions();
        tabbar.addTabs(tabs(a, c), fm);
        fm.executePendingTransactions();
        assertEquals(2, widget().getChildCount());
        assertTrue(a.isAdded());
        assertFalse(b.isAdded());
        assertTrue(c.isAdded());
        tabbar.setCurrentItem(1);
        fm.executePendingTransactions();
        assertFalse(c.isHidden());
        assertTrue(a.isHidden());
    }
}
