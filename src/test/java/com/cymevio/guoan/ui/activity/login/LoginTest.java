/*
 * Logs in through LoginActivity against the stub server. open logs out and builds a fresh
 * activity, and enter fills both fields and presses the login button. Each test then checks the
 * toast, whether the activity finishes, and the UserManager state.
 */
package com.cymevio.guoan.ui.activity.login;

import android.widget.EditText;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private LoginActivity open() {
        UserManager.getInstance().logout();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void enter(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
    }

    @Test
    public void passwordLoginSavesTheUserAndCloses() {
        LoginActivity activity = open();
        enter(activity, "13800000001", "abc123");
        // The login answer arrives asynchronously, and the activity finishing is the success
        // signal the test waits for.
        waitFor(activity::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance().isLogined());
        assertEquals("北京老炮", UserManager.getInstance().getNickName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = open();
        enter(activity, "13800000001", "wrong1");
        // The server's rejection arrives later, so the test waits for any toast before reading its
        // text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogined());
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity activity = open();
        // An empty field is refused before any request is made, so the toast is asserted
        // immediately without waiting.
        enter(activity, "13800000001", "");
        assertEquals("用户名/密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
