/*
 * Walks the forgotten-password flow inside LoginActivity. The forget link shows a phone step, and
 * the code that the stub server records for that phone leads to the new-password step. Finishing
 * that step returns to the login form, where the new password logs in. The login activity of each
 * test is destroyed afterwards through Account.closeLogin.
 */
package com.cymevio.guoan.ui.activity.login;

import android.os.Looper;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.util.UserManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Users;

import static com.cymevio.guoan.ui.activity.login.Account.click;
import static com.cymevio.guoan.ui.activity.login.Account.freshPhone;
import static com.cymevio.guoan.ui.activity.login.Account.openLogin;
import static com.cymevio.guoan.ui.activity.login.Account.title;
import static com.cymevio.guoan.ui.activity.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordResetTest extends AppTest {

    @After
    public void close() {
        Account.closeLogin();
    }

    private LoginActivity openForget() {
        LoginActivity activity = openLogin();
        click(activity, R.id.tvForget);
        // Runs the main looper's pending work, so the forget screen is in place before the test
        // types into it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void resetsInTwoStepsThenTheNewPasswordLogsIn() {
        String phone = freshPhone();
        // Holds ClubServer.LOCK while creating the user, so the write is made under the stub
        // server's lock.
        synchronized (stubs.server.ClubServer.LOCK) {
            Users.create(phone, Users.md5("old123"));
        }
        LoginActivity activity = openForget();
        assertEquals("忘记密码", title(activity));
        type(activity, R.id.tvPhone, phone);
        click(activity, R.id.btVerify);
        waitFor(() -> "短信下发成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the verification code that the stub server recorded for this phone.
        type(activity, R.id.tvVerify, Users.smsCode(phone));
        click(activity, R.id.btNext);
        // The new-password field appearing shows that the second step has replaced the first.
        waitFor(() -> activity.findViewById(R.id.tvNewPassword) != null);
        assertEquals("重置密码", title(activity));
        type(activity, R.id.tvNewPassword, "new456");
        type(activity, R.id.tvConfirmPassword, "new456");
        click(activity, R.id.btFinish);
        // The user-name field reappearing shows that the flow has returned to the login form.
        waitFor(() -> activity.findViewById(R.id.etUserName) != null);
        assertEquals("登录", title(activity));
        // The stored password is compared with the md5 of the new one.
        assertTrue(Users.passwordMatches(Users.byPhone(phone), Users.md5("new456")));

        type(activity, R.id.etUserName, phone);
        type(activity, R.id.etPassword, "new456");
        click(activity, R.id.btLogin);
        waitFor(activity::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserManager.getInstance().getPhoneNumber());
    }

    @Test
    public void anUnknownPhoneShowsOnlyThatItIsNotRegistered() {
        LoginActivity activity = openForget();
        String phone = freshPhone();
        type(activity, R.id.tvPhone, phone);
        click(activity, R.id.btVerify);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Extra waitFor passes give any later toast time to appear, so the count below proves that
        // only the one message was shown.
        for (int i = 0; i < 10; i++) {
            waitFor(() -> true);
        }
        assertEquals("该手机号尚未注册，请先注册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // No code was recorded for the unknown phone.
        assertNull(Users.smsCode(phone));

        // An empty code is refused locally, and its toast shows without waiting.
        type(activity, R.id.tvVerify, "");
        click(activity, R.id.btNext);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
