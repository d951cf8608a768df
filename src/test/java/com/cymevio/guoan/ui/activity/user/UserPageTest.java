/*
 * Checks the 我的 tab of the main screen. After the server-side score is set to 350, the page must
 * show the nickname, level, level title, a score/threshold text and a progress bar, zero fans, and
 * a hidden common_lLay that the club tab makes visible again. It also checks that tapping the
 * avatar starts CheckHeadActivity with an empty image_url, and that the title's sliding control
 * opens the start drawer. Screens uses tab() to reach the 我的 page.
 */
package com.cymevio.guoan.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.ui.activity.club.ClubFragment;
import com.cymevio.guoan.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserPageTest extends AppTest {

    @Before
    public void freshPages() {
        // The pages are singletons that outlive earlier tests' activities.
        ClubFragment.instance = null;
        UserFragment.instance = null;
    }

    /**
     * This is a private copy of Screens.text for activities only.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds a tab by its label. Every child of tabbar_tabwidget is cast to TextView, so a child of
     * any other type throws ClassCastException. If no label matches, it throws an AssertionError
     * that names the title.
     */
    static View tab(MainActivity main, String title) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabbar_tabwidget);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void myPageShowsProfileLevelAndCounts() {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        // The score is set on the server record before the main screen is built, so the page reads
        // 350 when it loads.
        s.score = 350;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "我的").performClick();
        // The level arrives asynchronously. With 350 points the page expects Lv3 and a bar maximum
        // of 600, so the text reads "350/600" and the bar's progress is 350.
        waitFor(() -> "Lv3".equals(text(main, R.id.fragment_user_rank_text)));
        assertEquals(s.nickName, text(main, R.id.fragment_user_name_text));
        assertEquals("忠实球迷", text(main, R.id.fragment_user_rank_name));
        assertEquals("350/600", text(main, R.id.fragment_user_rank_pro_text));
        ProgressBar bar = (ProgressBar) main.findViewById(R.id.fragment_user_rank_pro);
        assertEquals(600, bar.getMax());
        assertEquals(350, bar.getProgress());
        assertEquals("0", text(main, R.id.fragment_user_fans_text));
        assertEquals(View.GONE, main.findViewById(R.id.common_lLay).getVisibility());

        main.findViewById(R.id.fragment_user_icon).performClick();
        // getNextStartedActivity removes the intent from the queue, so a later peek would not see
        // it.
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckHeadActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("", big.getStringExtra("image_url"));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
        // A one-element array lets the anonymous listener record the drawer state. The check
        // accepts either a visible drawer or one still settling, because the opening animation may
        // not have run yet.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        main.findViewById(R.id.fragment_user_title_sliding_lLay).performClick();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START) || state[0] == DrawerLayout.STATE_SETTLING);

        // common_lLay is hidden on 我的 and shown again when the club tab is chosen.
        tab(main, "俱乐部").performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.common_lLay).getVisibility());
    }
}
