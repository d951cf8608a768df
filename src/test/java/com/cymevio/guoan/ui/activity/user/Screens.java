package com.cymevio.guoan.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Walking the follow and sign-in screens in the follow-area tests. */
final class Screens {

    private Screens() {
    }

    /** The next activity started (after its token check comes back). */
    static Intent nextStarted() {
        AppTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the view and opens the activity it starts, which must be of that type. */
    static <T extends Activity> T tapOpen(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return open(type, nextStarted());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The 我的 page of a new main screen, once its counts have come. */
    static MainActivity myPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserPageTest.tab(main, "我的").performClick();
        AppTest.waitFor(() -> text(main, R.id.fragment_user_rank_text).startsWith("Lv"));
        return main;
    }

    static MineCircleActivity mineCircle() {
        return tapOpen(myPage(), R.id.fragment_user_mine_circle_lLay, MineCircleActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource an ImageView shows. */
    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int icon(Activity a, int id) {
        return icon(a.getWindow().getDecorView(), id);
    }

    /**
     * A freshly bound row of the list (an AdapterView, or the XListView holding one) whose nameId
     * text (NO_ID: the row's own text) is name; null if none.
     */
    static View row(Activity a, int listId, int nameId, String name) {
        View x = a.findViewById(listId);
        AdapterView<?> list = null;
        if (x instanceof AdapterView) {
            list = (AdapterView<?>) x;
        }
        for (int i = 0; list == null && i < ((ViewGroup) x).getChildCount(); i++) {
            if (((ViewGroup) x).getChildAt(i) instanceof ListView) {
                list = (ListView) ((ViewGroup) x).getChildAt(i);
            }
        }
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            View t = nameId == View.NO_ID ? v : v.findViewById(nameId);
            if (t instanceof TextView && name.equals(((TextView) t).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** A row of the follow/fan lists. */
    static View person(Activity a, String name) {
        return row(a, R.id.activity_attention_xListView, R.id.activity_attention_item_username, name);
    }

    /** Waits until that person's row shows the icon, and returns the row. */
    static View personWithIcon(Activity a, String name, int icon) {
        AppTest.waitFor(() -> person(a, name) != null
                && icon(person(a, name), R.id.activity_attention_item_fans_status) == icon);
        return person(a, name);
    }
}
