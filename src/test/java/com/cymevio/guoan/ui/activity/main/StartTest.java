/*
 * Tests of the splash screen: it loads the club config from the stub server, then starts
 * MainActivity after a three-second delay, or at once when the go button is pressed.
 */
package com.cymevio.guoan.ui.activity.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashLoadsConfigAndOpensMainAfterThreeSeconds() {
        // Zeroing year and HomeClubID lets the wait below notice when the config load has set them
        // again.
        ClubConfig.year = 0;
        ClubConfig.HomeClubID = 0;
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ClubConfig.year != 0);
        assertEquals(136, ClubConfig.HomeClubID);
        assertEquals(2016, ClubConfig.year);
        // Nothing has been started yet, because the move on to main waits for the delay.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Advancing the main looper's clock by three seconds runs the delayed start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Opening MainActivity leaves history_year equal to the loaded year.
        assertEquals(ClubConfig.year, ClubConfig.history_year);
        assertTrue(main.findViewById(R.id.tabbar) != null);
    }

    @Test
    public void goButtonOpensMainAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btGo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Letting the three seconds pass after the go button starts no second MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
