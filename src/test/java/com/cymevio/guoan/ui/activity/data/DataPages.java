/*
 * Test helpers that open MainActivity on its data tab with the data fragments' static instances
 * reset, and that read what the resulting views show. open unregisters and nulls every fragment
 * instance before building the activity. tab finds a label by its text and clicks its nearest
 * clickable ancestor. loaded and state read the page's MultiStateView. row, rows, text, texts and
 * withText read list rows and TextViews, the last two through one recursive walk in collect.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.kennyc.view.MultiStateView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.cymevio.guoan.AppTest.waitFor;

/** Opens the data page in a fresh MainActivity and reads what its tabs show. */
final class DataPages {

    private DataPages() {
    }

    /**
     * The data pages are singletons that stay registered with EventBus; a test starts with none,
     * so an earlier test's pages neither clash with nor answer for this one's.
     */
    static MainActivity open() {
        return open(Robolectric.buildActivity(MainActivity.class));
    }

    /** The same, in the MainActivity that this controller builds. */
    static MainActivity open(ActivityController<MainActivity> controller) {
        // This array and the null assignments below must name the same fields. A page added to
        // only one of them is either left registered or left set.
        Object[] old = {DataFragment.instance, CSLDataFragment.instance, AFCDataFragment.instance,
                CFADataFragment.instance, CSLScheduleFragment.instance, AFCScheduleFragment.instance,
                CFAScheduleFragment.instance, CSLStandingsFragment.instance, AFCStandingsFragment.instance,
                CSLShooterFragment.instance, AFCShooterFragment.instance, CFAShooterFragment.instance,
                CSLAssistanceFragment.instance, AFCAssistanceFragment.instance, CFAAssistanceFragment.instance};
        for (Object page : old) {
            // Null entries are pages never created in earlier tests, and those are skipped.
            if (page != null && EventBus.getDefault().isRegistered(page)) {
                EventBus.getDefault().unregister(page);
            }
        }
        DataFragment.instance = null;
        CSLDataFragment.instance = null;
        AFCDataFragment.instance = null;
        CFADataFragment.instance = null;
        CSLScheduleFragment.instance = null;
        AFCScheduleFragment.instance = null;
        CFAScheduleFragment.instance = null;
        CSLStandingsFragment.instance = null;
        AFCStandingsFragment.instance = null;
        CSLShooterFragment.instance = null;
        AFCShooterFragment.instance = null;
        CFAShooterFragment.instance = null;
        CSLAssistanceFragment.instance = null;
        AFCAssistanceFragment.instance = null;
        CFAAssistanceFragment.instance = null;
        // Resets the shared data_type setting to 1 before the activity is built, so a value left
        // by an earlier test does not carry over.
        ClubConfig.data_type = 1;
        // setup runs the activity through create, start and resume before the data tab is
        // selected.
        MainActivity main = controller.setup().get();
        tab(main.findViewById(R.id.tabbar), "数据");
        return main;
    }

    /** Taps the tab whose label is that text. */
    static void tab(View root, String label) {
        // Takes the first match in depth-first order. If no view has the label, get(0) throws.
        View view = withText(root, label).get(0);
        // Labels are often plain TextViews inside a clickable tab container, so the loop climbs
        // parents until one has a click listener. If no ancestor has one, the loop ends in an
        // exception rather than doing nothing.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits until the page has loaded (content, empty or error shown). */
    static View loaded(android.support.v4.app.Fragment page) {
        // Waits until the view exists and the state is anything but LOADING, so content, empty and
        // error all count as loaded.
        waitFor(() -> page.getView() != null && ((MultiStateView) page.getView().findViewById(R.id.multiStateView))
                .getViewState() != MultiStateView.VIEW_STATE_LOADING);
        return page.getView();
    }

    static int state(android.support.v4.app.Fragment page) {
        return ((MultiStateView) page.getView().findViewById(R.id.multiStateView)).getViewState();
    }

    /** Row n (from 0) of the page's list, as the list shows it. */
    static View row(View page, int n) {
        ListView list = (ListView) page.findViewById(R.id.XlDataSchedule);
        // With headers present, the adapter's positions include them, so the index is shifted.
        // Passing a null convertView builds a fresh row view for inspection.
        return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
    }

    static int rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.XlDataSchedule);
        // A page whose list has no adapter yet counts as zero rows. Otherwise headers and footers
        // are subtracted from the adapter count.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Texts of the view's TextViews, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null, null);
        return out;
    }

    static List<View> withText(View view, String text) {
        List<View> out = new ArrayList<>();
        collect(view, null, out, text);
        return out;
    }

    /**
     * One pre-order walk serves both helpers, and each mode is active only when its list is
     * non-null. A parent's text comes before its children's.
     */
    private static void collect(View view, List<String> texts, List<View> found, String text) {
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            if (texts != null) {
                texts.add(t);
            }
            if (found != null && t.equals(text)) {
                found.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, found, text);
            }
        }
    }
}
