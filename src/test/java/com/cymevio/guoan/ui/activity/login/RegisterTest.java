/*
 * Robolectric tests that drive registration on LoginActivity in two steps: a phone number and SMS
 * code with the agreement box, then a password. The Account helpers open and close the screen and
 * type into or click its views, and waitFor from AppTest polls until a condition holds. The stub
 * server's Users class reads back the codes it issued and the accounts it stored, so each test
 * checks the app against what the server holds. openRegister must come before sendCode, and the
 * login screen is closed after every test.
 */
package com.cymevio.guoan.ui.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.util.UserManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ClubServer;
import stubs.server.Users;

import static com.cymevio.guoan.ui.activity.login.Account.click;
import static com.cymevio.guoan.ui.activity.login.Account.freshPhone;
import static com.cymevio.guoan.ui.activity.login.Account.openLogin;
import static com.cymevio.guoan.ui.activity.login.Account.title;
import static com.cymevio.guoan.ui.activity.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * Closes the login screen after each test so the next test's openLogin does not meet it still
     * open; fields typed earlier can still be on the form, as the agreement test notes.
     */
    @After
    public void close() {
        Account.closeLogin();
    }

    /**
     * Clicking tvRegister switches the login screen into register mode; idling the main looper
     * lets that switch finish before callers read the title or type into the fields.
     */
    private LoginActivity openRegister() {
        LoginActivity activity = openLogin();
        click(activity, R.id.tvRegister);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts toasts before the click, so the wait ends only when a new toast appears, which is the
     * server's answer to the code request whether it succeeded or failed.
     */
    private void sendCode(LoginActivity activity, String phone) {
        int shown = ShadowToast.shownToastCount();
        type(activity, R.id.tvPhone, phone);
        click(activity, R.id.btVerify);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void registersInTwoStepsAndLogsIn() {
        LoginActivity activity = openRegister();
        assertEquals("注册", title(activity));
        String phone = freshPhone();
        sendCode(activity, phone);
        assertEquals("短信下发成功", ShadowToast.getTextOfLatestToast());
        TextView verify = (TextView) activity.findViewById(R.id.btVerify);
        // While the resend countdown runs, the button text has the form "重新发送验证码<n>s" and the
        // button refuses clicks.
        assertTrue(verify.getText().toString().matches("重新发送验证码\\d+s"));
        assertFalse(verify.isClickable());

        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        // Users.smsCode reads the code the stub server issued for this phone, so the right code
        // can be entered without any SMS.
        type(activity, R.id.tvVerify, Users.smsCode(phone));
        click(activity, R.id.btNext);
        // The password fields exist only after the server accepts the code, so their appearance
        // marks the move to step two.
        waitFor(() -> activity.findViewById(R.id.tvNewPassword) != null);

        type(activity, R.id.tvNewPassword, "fan2016");
        type(activity, R.id.tvConfirmPassword, "fan2016");
        click(activity, R.id.btFinish);
        waitFor(activity::isFinishing);
        assertTrue(UserManager.getInstance().isLogined());
        assertEquals(phone, UserManager.getInstance().getPhoneNumber());
        // The server keeps an MD5 hash, so the stored account is compared against Users.md5 of the
        // plain password.
        assertTrue(Users.passwordMatches(Users.byPhone(phone), Users.md5("fan2016")));
    }

    @Test
    public void leavingWhileTheCodeIsSentIsSafe() throws InterruptedException {
        LoginActivity activity = openRegister();
        String phone = freshPhone();
        // A one-element array lets the handler lambda store the exception, because a captured
        // local variable cannot be reassigned.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e); // as Rx reports a crash
        type(activity, R.id.tvPhone, phone);
        click(activity, R.id.btVerify);
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeps in 10 ms steps, at most 1000 times, for as long as the main looper stays idle,
        // that is until a background reply posts work to it.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the number check has answered
        }
        synchronized (ClubServer.LOCK) { // the code request waits while the user leaves
            shadowOf(Looper.getMainLooper()).idle();
            Account.closeLogin();
        }
        for (int i = 0; i < 300 && Users.smsCode(phone) == null; i++) {
            Thread.sleep(10); // the request may also have been dropped before it was sent
        }
        Thread.sleep(500); // its answer comes back after the screen is gone
        shadowOf(Looper.getMainLooper()).idle();
        // The thread's earlier handler is put back before the assertion, so a failure here does
        // not leave the test handler on the thread.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        // Null means no exception reached the handler while the answer arrived for a screen that
        // had already closed.
        assertNull(crash[0]);
    }

    @Test
    public void aTakenPhoneShowsOnlyTheServersMessage() {
        LoginActivity activity = openRegister();
        sendCode(activity, "13800000002");
        // Ten more waitFor calls give any later toast a chance to show before the toasts are
        // counted.
        for (int i = 0; i < 10; i++) {
            waitFor(() -> true);
        }
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Exactly one toast means the server's message was the only one shown, with no success
        // toast after it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(Users.smsCode("13800000002"));
    }

    @Test
    public void stepOneChecksTheAgreementCodeAndPhone() {
        LoginActivity activity = openRegister();
        // A seven-digit number is rejected by the code button itself, before any request goes out.
        type(activity, R.id.tvPhone, "1380000");
        click(activity, R.id.btVerify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // The singleton screen keeps what was entered last time: start from a clean form.
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(false);
        type(activity, R.id.tvVerify, "");
        // The next button checks the agreement box first, then an empty code, then the phone, as
        // the three toasts below show in that order.
        click(activity, R.id.btNext);
        assertEquals("请阅读注册协议!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        click(activity, R.id.btNext);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.tvVerify, "123456");
        click(activity, R.id.btNext);
        // With a code filled in, the short phone number is still caught before step two.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = freshPhone();
        sendCode(activity, phone);
        // Picks a code that cannot match the one issued: "000000" unless that was the issued code,
        // in which case "111111".
        type(activity, R.id.tvVerify, Users.smsCode(phone).equals("000000") ? "111111" : "000000");
        click(activity, R.id.btNext);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the form on step one, so no password field appears.
        assertNull(activity.findViewById(R.id.tvNewPassword));

        // The agreement link opens the web screen, with its title and URL passed as extras.
        click(activity, R.id.tvAgreement);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("注册协议", web.getStringExtra("web_title"));
        assertEquals(ClubConfig.URL_AGREEMENT, web.getStringExtra("web_url"));
    }

    @Test
    public void stepTwoChecksThePasswords() {
        LoginActivity activity = openRegister();
        String phone = freshPhone();
        sendCode(activity, phone);
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        type(activity, R.id.tvVerify, Users.smsCode(phone));
        click(activity, R.id.btNext);
        waitFor(() -> activity.findViewById(R.id.tvNewPassword) != null);

        type(activity, R.id.tvNewPassword, "fan2016");
        type(activity, R.id.tvConfirmPassword, "fan2017");
        click(activity, R.id.btFinish);
        // The two passwords are compared before the format rule is checked.
        assertEquals("密码不一致，请核对！", ShadowToast.getTextOfLatestToast());
        // "fan16" has five characters, one short of the six-character minimum.
        type(activity, R.id.tvNewPassword, "fan16");
        type(activity, R.id.tvConfirmPassword, "fan16");
        click(activity, R.id.btFinish);
        assertEquals("密码必须为6-16位字母或数字！", ShadowToast.getTextOfLatestToast());
        // The underscore is neither a letter nor a digit, so the length is fine but the format
        // rule still fails.
        type(activity, R.id.tvNewPassword, "fan_2016");
        type(activity, R.id.tvConfirmPassword, "fan_2016");
        click(activity, R.id.btFinish);
        assertEquals("密码必须为6-16位字母或数字！", ShadowToast.getTextOfLatestToast());
        // After the rejected passwords, the screen stays open, no account exists for the phone,
        // and the issued code is still held by the server.
        assertFalse(activity.isFinishing());
        assertNull(Users.byPhone(phone));
        assertNotNull(Users.smsCode(phone));
    }
}
