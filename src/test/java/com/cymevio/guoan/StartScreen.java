/*
 * Starts the app under Robolectric as a launcher would, then prints the screen that follows the
 * splash as an indented tree of visible views. start resolves the manifest's launcher activity,
 * builds it, and moves the main looper past the splash delay. It then builds whichever activity
 * the splash started and lets pending work finish before print walks the decor view.
 */
package com.cymevio.guoan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would: the launcher activity from the manifest, the splash delay,
 * then prints the screen that opens. Run by {@link StartApp}, not by the test suite.
 */
public class StartScreen extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first launcher match is used; an empty result throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        System.out.println("server: " + server.url());
        System.out.println("launcher: " + first.getName());
        Robolectric.buildActivity(first, launcher).setup();
        // idleFor moves the looper clock ahead three seconds, so messages the splash posted with a
        // delay up to that long run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // Fifty rounds of idling and sleeping, about one second of real time, let results from
        // background threads reach the main looper before printing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("screen: " + main.getClass().getName());
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 && view.getResources() != null ? nameOf(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * An id that is missing from the resources makes the lookup throw, and the view is then
     * printed without a name.
     */
    private static String nameOf(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
