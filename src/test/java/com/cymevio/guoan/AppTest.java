package com.cymevio.guoan;

import android.os.Looper;

import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.util.UserManager;
import com.galvino.library.util.MD5Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.server.ClubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the replacement server runs, an undeclared activity throws, and waits let Rx work come back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ClubServer server;

    @Before
    public void startServer() {
        server = ClubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Runs the main looper until the condition holds (Rx io work runs on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Logs in through the account endpoint, as LoginFragment does. */
    public static User login(String phone, String password) {
        BaseEntity entity = RestClient.getInstance().getUserService()
                .login(phone, MD5Util.getMD5String(password), new HashMap<>()).toBlocking().first();
        User user = (User) entity.tag;
        UserManager.getInstance().login(user, user.token, false);
        return user;
    }
}
