/*
 * Tests of the settings drawer on MainActivity: version text, links to web pages and feedback,
 * logout, the push switch and cache clearing, plus the feedback screen on its own. openMenu builds
 * a main screen and opens the drawer by stepping the drawer's scroll, since nothing draws under
 * Robolectric. Each test starts signed out with the menu fragment's singleton cleared, and the
 * login test signs in by itself.
 */
package com.cymevio.guoan.ui.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.util.UserManager;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.UUID;

import stubs.server.AccountApi;
import stubs.server.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    @Before
    public void oneMainScreen() {
        // Earlier tests' main screens stay alive in this JVM and would hold the singleton menu page.
        SettingFragment.instance = null;
        // Starts each test signed out, so the logout button begins invisible unless a test logs in
        // itself.
        UserManager.getInstance().logout();
    }

    private static MainActivity openMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.setMenuOpen();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
        // Nothing draws under Robolectric: run the drawer's slide as drawing frames would.
        for (int frame = 0; frame < 60; frame++) {
            // Each frame moves the clock on by 16 ms and lets computeScroll step the slide, so 60
            // frames cover about 960 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.flMenu)));
        // The drawer's content must be SettingFragment, the page whose rows the tests tap.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMenu) instanceof SettingFragment);
        return main;
    }

    private static String opened(MainActivity main, int row, String extra) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Joins the started class name, a space and the requested extra, using an empty string
        // when extra is null, so one string checks both the screen and the extra.
        return next.getComponent().getClassName() + " " + (extra == null ? "" : next.getStringExtra(extra));
    }

    @Test
    public void menuShowsTheVersionAndOpensItsPages() throws IOException {
        MainActivity main = openMenu();
        assertEquals("当前版本:1.0.0", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
        // While signed out the logout button is invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btLogout).getVisibility());
        String web = BaseWebViewActivity.class.getName() + " ";
        assertEquals(web + "关于我们", opened(main, R.id.rlAboutUs, "web_title"));
        assertEquals(web + ClubConfig.URL_ABOUT_US, opened(main, R.id.rlAboutUs, "web_url"));
        assertEquals(web + "应用推荐", opened(main, R.id.rlRecommend, "web_title"));
        assertEquals(web + ClubConfig.URL_RECOMMEND, opened(main, R.id.rlRecommend, "web_url"));
        assertEquals(AdviceActivity.class.getName() + " ", opened(main, R.id.rlAdvice, null));
        // Each page URL is also fetched and must answer HTTP 200.
        for (String page : new String[]{ClubConfig.URL_ABOUT_US, ClubConfig.URL_RECOMMEND}) {
            assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
        }
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        // Signs in with an existing phone account; its token is later checked on the server.
        User user = login("13800000003", "admin888");
        MainActivity main = openMenu();
        View logout = main.findViewById(R.id.btLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录吗？", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog starts the logout request, whose success toast is awaited.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogined());
        assertEquals(View.INVISIBLE, logout.getVisibility());
        // After logout the server no longer knows the session token.
        assertNull(Users.byToken(user.token));
    }

    @Test
    public void pushSwitchTurnsPushOffAndOn() {
        MainActivity main = openMenu();
        ToggleButton push = (ToggleButton) main.findViewById(R.id.tbPush);
        assertTrue(push.isChecked());
        push.performClick();
        // The push state changes off the UI thread, so the test waits for PushAgent.
        waitFor(() -> !PushAgent.getInstance(main).isEnabled());
        assertFalse(UserManager.getInstance().getIsPush());
        push.performClick();
        waitFor(() -> PushAgent.getInstance(main).isEnabled());
        assertTrue(UserManager.getInstance().getIsPush());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        // Marking external storage as mounted gives the activity an external cache folder to fill
        // and clear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = openMenu();
        File inner = new File(main.getCacheDir(), "pics/a.jpg");
        File outer = new File(main.getExternalCacheDir(), "b.jpg");
        // Creates an empty file in a subfolder of the internal cache and one in the external
        // cache.
        for (File f : new File[]{inner, outer}) {
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
        }
        main.findViewById(R.id.rlCache).performClick();
        // The deletion runs off the UI thread, so the wait dialog shows until it is done.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "缓存清理完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(inner.exists());
        // The pics subfolder is removed as well as its file.
        assertFalse(inner.getParentFile().exists());
        assertFalse(outer.exists());
    }

    @Test
    public void feedbackIsSentAndKeptByTheServer() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        assertEquals("意见反馈", ((TextView) advice.findViewById(R.id.common_title)).getText().toString());
        EditText text = (EditText) advice.findViewById(R.id.etAdvice);
        TextView count = (TextView) advice.findViewById(R.id.tvCount);
        advice.findViewById(R.id.btSend).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        // 101 characters is one over the 100-character limit, so the counter reads "不能再输入".
        text.setText(new String(new char[101]).replace('\0', '字'));
        assertEquals("不能再输入", count.getText().toString());
        String content = "希望多发训练视频 " + UUID.randomUUID();
        text.setText(content);
        // For example, the nine-character prefix plus a 36-character UUID is 45 characters, so the
        // counter shows 剩余55字.
        assertEquals("剩余" + (100 - content.length()) + "字", count.getText().toString());
        advice.findViewById(R.id.btSend).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountApi.feedback().contains(content));
        // The feedback screen stays open after a successful send.
        assertFalse(advice.isFinishing());
    }
}
