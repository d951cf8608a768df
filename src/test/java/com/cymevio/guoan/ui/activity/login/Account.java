/*
 * Shared steps for the login-area tests. openLogin logs out and builds a LoginActivity, keeping
 * its controller so that closeLogin can destroy it after the test. type and click act on views by
 * id, title reads the common title bar, and freshPhone picks a number for which the stub server
 * has no user.
 */
package com.cymevio.guoan.ui.activity.login;

import android.app.Activity;
import android.widget.TextView;

import com.cymevio.guoan.util.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;

import stubs.server.Users;

/** Steps shared by the account tests: a logged-out login screen, typing, a phone nobody has. */
final class Account {
    private static final Random RANDOM = new Random();

    private Account() {
    }

    /**
     * The controller of the login screen currently open, kept until closeLogin destroys it. It is
     * null otherwise.
     */
    private static ActivityController<LoginActivity> login;

    /** The register and password screens are singletons: each test ends its login screen. */
    static LoginActivity openLogin() {
        UserManager.getInstance().logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        return login.get();
    }

    static void closeLogin() {
        if (login != null) {
            login.pause().stop().destroy();
            login = null;
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(com.cymevio.guoan.R.id.common_title)).getText().toString();
    }

    static String freshPhone() {
        String phone;
        do {
            // "139" followed by a random value padded to eight digits, always 11 digits in all;
            // for example, 42 gives 13900000042.
            phone = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        } while (Users.byPhone(phone) != null);
        return phone;
    }
}
