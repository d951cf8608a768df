/*
 * Runs the library's helpers and base screens under Robolectric alone, without the app's test base
 * class. The tests cover CheckUtil's emptiness rules, PreferencesUtil's typed storage and
 * defaults, and MD5Util's digest format. They also check that XListView asks for another page both
 * when a full first page fits and when the last row is reached. Finally, they check that the base
 * activities' status-bar tint leaves the page filling its wrapper.
 */
package com.galvino.library;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.ui.activity.LibraryBaseActivity;
import com.galvino.library.ui.activity.LibraryBaseFragmentActivity;
import com.galvino.library.ui.adapter.LibraryBaseAdapter;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.MD5Util;
import com.galvino.library.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void checkUtilTellsEmptyFromPresent() {
        assertTrue(CheckUtil.isEmpty((String) null));
        assertTrue(CheckUtil.isEmpty(""));
        // A string of only whitespace counts as present, so isEmpty does not trim.
        assertFalse(CheckUtil.isEmpty(" "));
        assertTrue(CheckUtil.isEmpty(new ArrayList<String>()));
        assertFalse(CheckUtil.isEmpty(Collections.singletonList("a")));
        assertTrue(CheckUtil.isEmpty(new HashMap<String, String>()));
        assertTrue(CheckUtil.isEmpty(new Object[0]));
        // The casts choose the String and Object overloads for null.
        assertTrue(CheckUtil.isEmpty((Object) null));
        // boxed numbers and booleans are never empty, whatever their value
        assertFalse(CheckUtil.isEmpty(0));
        assertFalse(CheckUtil.isEmpty(true));
    }

    @Test
    public void preferencesKeepEachTypeAndFallBackToTheDefault() {
        // Each value goes under its own key through its type's overload. Reading it back with a
        // default of the same type selects the matching getter.
        PreferencesUtil.putPreferences("s", "text");
        PreferencesUtil.putPreferences("b", true);
        PreferencesUtil.putPreferences("i", 7);
        PreferencesUtil.putPreferences("l", 8L);
        PreferencesUtil.putPreferences("f", 1.5f);
        assertEquals("text", PreferencesUtil.getPreferences("s", ""));
        assertEquals(true, PreferencesUtil.getPreferences("b", false));
        assertEquals(7, (int) PreferencesUtil.getPreferences("i", 0));
        assertEquals(8L, (long) PreferencesUtil.getPreferences("l", 0L));
        assertEquals(1.5f, PreferencesUtil.getPreferences("f", 0f), 0f);
        // A key that was never written returns the given default.
        assertEquals("none", PreferencesUtil.getPreferences("missing", "none"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The digest must be 32 lower-case hex characters, and this also holds for empty input.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5String("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
    }

    @Test
    public void aFullPageKeepsTheFooterSoTheNextPageLoads() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XListView x = new XListView(a);
        a.setContentView(x);
        // A one-element array lets the lambda count load-more calls.
        int[] loads = {0};
        x.setOnLoadMoreListener(true, () -> loads[0]++);
        // A minimal adapter: each row is a bare TextView that shows its item's string.
        LibraryBaseAdapter<String> adapter = new LibraryBaseAdapter<String>(a) {
            public View getItemView() {
                return new TextView(ctx);
            }

            public void initItemView(int position, View view, ViewGroup parent) {
                ((TextView) view).setText(getItem(position));
            }
        };
        x.setAdapter(adapter);
        // Pages of the default 10 rows; the first fits, so its end is in sight at once.
        adapter.resetData(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
        // Running the main looper performs the pending layout. The ten rows fit, so one load is
        // requested straight away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        // Appending a second page of ten rows makes twenty rows in total.
        adapter.addData(Arrays.asList("11", "12", "13", "14", "15", "16", "17", "18", "19", "20"));
        // Scrolling to the last row (laid out on the next frame) asks for the page after it.
        ((ListView) x.getChildAt(1)).setSelection(19);
        // The 100 ms of looper time lets the layout and scroll callbacks run, which raises the
        // count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, loads[0]);
    }

    /** Pages that tint the status bar, as setSystemBarResource lets a screen do. */
    public static class TintedPage extends LibraryBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The tint is set before the content, and the test below expects the content frame's
            // first child to be a wrapper that holds the page.
            setSystemBarResource(android.R.color.black);
            // Any app layout will do, since only its size inside the wrapper is checked.
            setContentView(com.cymevio.guoan.R.layout.activity_advice);
        }

        /**
         * These are empty bodies for the base activity's setup hooks.
         */
        protected void setWidgetState() {}
        protected void initHeader() {}
        protected void initWidget() {}
    }

    /**
     * This is the same page built on the fragment-activity base, so both base classes get checked.
     */
    public static class TintedFragmentPage extends LibraryBaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setSystemBarResource(android.R.color.black);
            setContentView(com.cymevio.guoan.R.layout.activity_advice);
        }

        protected void setWidgetState() {}
        protected void initHeader() {}
        protected void initWidget() {}
    }

    @Test
    public void aTintedStatusBarLeavesThePageFillingTheScreen() {
        for (Activity a : new Activity[]{Robolectric.buildActivity(TintedPage.class).setup().get(),
                Robolectric.buildActivity(TintedFragmentPage.class).setup().get()}) {
            shadowOf(Looper.getMainLooper()).idle();
            // The first child of the content frame is taken as the tint wrapper, and its first
            // child as the page.
            ViewGroup bars = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            View page = bars.getChildAt(0);
            assertEquals(bars.getWidth(), page.getWidth());
            // The page's height must equal the wrapper's height minus its top and bottom padding.
            // For example, a wrapper 800 high with 50 of top padding must hold a page 750 high.
            assertEquals(bars.getHeight() - bars.getPaddingTop() - bars.getPaddingBottom(), page.getHeight());
        }
    }
}
