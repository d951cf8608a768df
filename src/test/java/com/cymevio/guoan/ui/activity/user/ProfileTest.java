/*
 * Drives the profile editing screen under Robolectric against the stub server in Users and checks
 * both what each screen shows and what the server stores. Each test signs in an account through
 * Accounts and opens the screen with openProfile, which waits until the nickname has loaded. It
 * then taps rows into follow-up screens: next builds activities started normally, and picker with
 * done handles the wheel dialogs started for a result. reload pauses and resumes the same
 * controller so the test can check what the screen shows afterwards. Helpers cast views by id, so
 * each id must belong to a view of the expected widget type.
 */
package com.cymevio.guoan.ui.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.ui.util.ChooseAddressDialog;
import com.cymevio.guoan.ui.util.ChooseBirthdayDialog;
import com.cymevio.guoan.ui.util.ChooseGenderDialog;
import com.cymevio.guoan.util.CalendarDay;
import com.cymevio.guoan.util.wheel.WheelView;
import com.galvino.library.util.PreferencesUtil;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

import stubs.server.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit-profile screen (opened from the user's page) and the screens it leads to. */
public class ProfileTest extends AppTest {

    /**
     * Set by openProfile and reused by reload, so reload only works after openProfile has run in
     * the same test.
     */
    private ActivityController<ModificationDataActivity> profile;

    /**
     * Reads a view's text by id; a view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the field's whole text rather than appending, so tests can retype the same field to
     * fix a wrong value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    private static void click(Activity a, int id) {
        // performClick only queues work posted to the main looper; idling runs it so a second
        // click on the same view is not swallowed.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Indexes are zero-based positions on the wheel, not the values it shows: month index 4 is
     * May.
     */
    private static void wheel(Activity a, int id, int item) {
        ((WheelView) a.findViewById(id)).setCurrentItem(item);
    }

    /**
     * Assumes an 11-digit number, e.g. 13812345678 becomes "138**** 5678"; a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private static String masked(String phone) {
        return phone.substring(0, 3) + "**** " + phone.substring(7, 11);
    }

    /** The edit screen once it shows the user's profile. */
    private ModificationDataActivity openProfile(Users.User u) {
        // setup runs create, start and resume, and the controller is kept so reload can pause and
        // resume this exact instance.
        profile = Robolectric.buildActivity(ModificationDataActivity.class).setup();
        ModificationDataActivity a = profile.get();
        // The nickname showing is the sign that the profile request has answered; without this
        // wait, reads of other fields could see the empty layout.
        waitFor(() -> u.nickName.equals(text(a, R.id.activity_modification_data_username)));
        return a;
    }

    private void reload() {
        // The tests call this before checking saved values, so what the screen shows after the
        // resume can be compared with the server's record.
        profile.pause().resume();
    }

    /** The activity the screen started (waiting for it), built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Activities may start only after a server reply, so the test polls with peek, which
        // leaves the intent queued.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later call to next sees the following
        // start rather than this one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent is passed on so the new screen gets the extras its caller set.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the picker a row starts for a result; done() hands its result back. */
    private static <T extends Activity> T picker(Activity from, int row, Class<T> type) {
        click(from, row);
        // Peek leaves the for-result record queued, because done must take it later to route the
        // picker's result back.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building from the started intent gives the picker the same extras the profile screen
        // sent.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * Must follow picker for the same dialog, since it takes the for-result record that picker
     * left queued.
     */
    private static void done(Activity from, Activity picker) {
        click(picker, R.id.tvDone);
        // The picker sets its result and finishes only after any server call succeeds, so the
        // result code and intent are read after this wait.
        waitFor(picker::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Hands the picker's result to the profile screen's onActivityResult, which is how a real
        // finish would reach it.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void nicknameAndSignatureAreSavedAndTheNameIsLockedAfter() {
        // Each test registers a fresh phone number, so accounts never collide across tests.
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        ModificationDataActivity a = openProfile(s);

        click(a, R.id.activity_modification_data_username_lLay);
        ModificationNameActivity name = next(a, ModificationNameActivity.class);
        // The spaces around the name must be trimmed on save, as the later check for the name
        // without spaces shows.
        type(name, R.id.activity_modification_name_ed, " 老炮儿 ");
        click(name, R.id.common_right_text_lLay1);
        waitFor(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.activity_modification_data_habit_lLay);
        ModificationHabitActivity habit = next(a, ModificationHabitActivity.class);
        type(habit, R.id.activity_modification_habit_ed, "国安永远争第一");
        // Seven characters typed leave 13, so the counter implies a 20-character limit.
        assertEquals("剩余13字", text(habit, R.id.activity_modification_habit_num));
        click(habit, R.id.common_right_text_lLay1);
        waitFor(habit::isFinishing);

        reload();
        waitFor(() -> "老炮儿".equals(text(a, R.id.activity_modification_data_username)));
        assertEquals("国安永远争第一", text(a, R.id.activity_modification_data_habit));
        assertEquals("国安永远争第一", s.signature);
        // Once a nickname is set, the arrow is hidden and the row stops responding, so the name
        // can be changed only once.
        assertEquals(View.GONE, a.findViewById(R.id.activity_modification_data_username_right).getVisibility());
        assertFalse(a.findViewById(R.id.activity_modification_data_username_lLay).isClickable());
    }

    @Test
    public void genderBirthdayAndRegionArePickedOnWheels() {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        ModificationDataActivity a = openProfile(s);

        ChooseGenderDialog gender = picker(a, R.id.activity_modification_data_sex_lLay, ChooseGenderDialog.class);
        // Index 1 is expected to show as the second gender on screen and to be stored as sex code
        // 2 on the server.
        wheel(gender, R.id.wvGender, 1);
        done(a, gender);
        assertEquals("女", text(a, R.id.activity_modification_data_sex));
        assertEquals(2, s.sex);

        ChooseBirthdayDialog birthday = picker(a, R.id.activity_modification_data_birthday_lLay, ChooseBirthdayDialog.class);
        // The year wheel is expected to begin 100 years before the current year, so for 2024 it
        // begins at 1924 and 1990 is index 66.
        wheel(birthday, R.id.wvYear, 1990 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
        // Month index 4 and day index 2 give May and the 3rd, matching the "1990-05-03" checked
        // after reload.
        wheel(birthday, R.id.wvMonth, 4);
        wheel(birthday, R.id.wvDay, 2);
        done(a, birthday);

        ChooseAddressDialog address = picker(a, R.id.activity_modification_data_city_lLay, ChooseAddressDialog.class);
        // Province, city and district wheels are chained, so each is set after its parent; the
        // three indexes are expected to give the text and district id checked below.
        wheel(address, R.id.wvProvince, 4);
        wheel(address, R.id.wvCity, 1);
        wheel(address, R.id.wvDistrict, 2);
        done(a, address);

        reload();
        waitFor(() -> "1990-05-03".equals(text(a, R.id.activity_modification_data_birthday)));
        assertEquals("广东省-深圳市-南山区", text(a, R.id.activity_modification_data_city));
        assertEquals("女", text(a, R.id.activity_modification_data_sex));
        // The district id is the only region value the test reads from the server record.
        assertEquals(440305, s.districtid);
    }

    @Test
    public void aBirthdayTheServerRefusesIsNotShownAsSaved() {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        ModificationDataActivity a = openProfile(s);
        // Both the shown birthday and the server value are captured first so the refusal can be
        // proved to have changed neither.
        String shown = text(a, R.id.activity_modification_data_birthday);
        Long before = s.birthday;

        ChooseBirthdayDialog birthday = picker(a, R.id.activity_modification_data_birthday_lLay, ChooseBirthdayDialog.class);
        // Signing the token out after the picker opens makes the save request fail while the
        // dialog is still on screen.
        Users.signOut(user.token);
        wheel(birthday, R.id.wvYear, 1990 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
        click(birthday, R.id.tvDone);
        waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed save the dialog stays open, so no result ever reaches the profile screen.
        assertFalse(birthday.isFinishing());
        assertEquals(shown, text(a, R.id.activity_modification_data_birthday));
        assertEquals(before, s.birthday);
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        ModificationDataActivity a = openProfile(s);
        // The device's gallery picks and crops pictures.
        ComponentName gallery = new ComponentName("com.android.gallery3d", "Gallery");
        // Registering a gallery that accepts ACTION_PICK and CROP for image types lets both
        // intents resolve to an activity in the test's package manager.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter images = new IntentFilter(Intent.ACTION_PICK);
        images.addAction("com.android.camera.action.CROP");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(gallery, images);

        click(a, R.id.activity_modification_data_icon_lLay);
        Dialog choose = ShadowDialog.getLatestDialog();
        // The photo source dialog offers an album choice; tapping it starts the pick for a result.
        choose.findViewById(R.id.common_photograph_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A content URI stands for the chosen picture; returning it is expected to make the screen
        // start the crop step next.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop returns a 150 by 150 bitmap in the "data" extra, which the screen then uploads.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

        // The upload and profile update run asynchronously, so the test polls until the portrait
        // URL is set.
        waitFor(() -> s.portrait != null && !s.portrait.isEmpty());
        assertTrue(s.portrait.startsWith(server.url() + "/filebase/files/"));
        // The query string asks the file server for a 150 by 150 view; reading one byte proves the
        // stored URL serves data.
        try (InputStream in = new URL(s.portrait + "?imageView2/3/w/150/h/150").openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void aPhoneIsBoundWithACodeAndAPassword() {
        // A WeChat account starts with no phone, so the bind row shows empty text and leads to
        // BindPhoneActivity.
        User user = Accounts.weChatAccount();
        Users.User s = Accounts.server(user);
        ModificationDataActivity a = openProfile(s);
        assertEquals("", text(a, R.id.activity_modification_data_bind_phone));

        click(a, R.id.activity_modification_data_bind_phone_lLay);
        BindPhoneActivity bind = next(a, BindPhoneActivity.class);
        String phone = Accounts.newPhone();
        type(bind, R.id.tvPhone, phone);
        click(bind, R.id.btVerify);
        waitFor(() -> "短信下发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The verify button turns into a countdown as soon as the code is sent, starting at 59
        // seconds.
        assertEquals("重新发送验证码59s", text(bind, R.id.btVerify));
        // Appending a digit makes the code wrong, so the server refuses it and no screen starts.
        type(bind, R.id.tvVerify, Users.smsCode(phone) + "0");
        click(bind, R.id.btNext);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).peekNextStartedActivity());
        type(bind, R.id.tvVerify, Users.smsCode(phone));
        click(bind, R.id.btNext);

        BindPhPassWordActivity password = next(bind, BindPhPassWordActivity.class);
        type(password, R.id.tvPassword, "green2016");
        type(password, R.id.tvConfirmPassword, "green2016");
        click(password, R.id.btFinish);

        ModificationDataActivity after = next(password, ModificationDataActivity.class);
        waitFor(() -> masked(phone).equals(text(after, R.id.activity_modification_data_bind_phone)));
        assertEquals(phone, s.phoneNumber);
        // The password is stored as its MD5 hash, so the check hashes the typed password first.
        assertTrue(Users.passwordMatches(s, Users.md5("green2016")));
    }

    @Test
    public void aPhoneTakenBeforeThePasswordIsSetIsNotBound() {
        ModificationDataActivity a = openProfile(Accounts.server(Accounts.weChatAccount()));
        click(a, R.id.activity_modification_data_bind_phone_lLay);
        BindPhoneActivity bind = next(a, BindPhoneActivity.class);
        String phone = Accounts.newPhone();
        type(bind, R.id.tvPhone, phone);
        click(bind, R.id.btVerify);
        waitFor(() -> "短信下发成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.tvVerify, Users.smsCode(phone));
        click(bind, R.id.btNext);
        BindPhPassWordActivity password = next(bind, BindPhPassWordActivity.class);
        // The number is registered by someone else after its code was accepted, so the conflict
        // only surfaces when finishing.
        Users.create(phone, Users.md5("other1"));
        type(password, R.id.tvPassword, "green2016");
        type(password, R.id.tvConfirmPassword, "green2016");
        click(password, R.id.btFinish);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(password).peekNextStartedActivity());
    }

    @Test
    public void theBoundPhoneIsChangedAfterThePassword() {
        String old = Accounts.newPhone();
        User user = Accounts.phoneAccount(old, "abc789");
        Users.User s = Accounts.server(user);
        ModificationDataActivity a = openProfile(s);
        assertEquals(masked(old), text(a, R.id.activity_modification_data_bind_phone));

        click(a, R.id.activity_modification_data_bind_phone_lLay);
        ChangeBindActivity change = next(a, ChangeBindActivity.class);
        // One character differs from the account password, so the server refuses it and no screen
        // starts.
        type(change, R.id.tvPassword, "abc780");
        click(change, R.id.btNext);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(change).peekNextStartedActivity());
        type(change, R.id.tvPassword, "abc789");
        click(change, R.id.btNext);

        BindPhoneActivity bind = next(change, BindPhoneActivity.class);
        // Passing the password check is expected to leave the stored "password" preference empty.
        assertEquals("", PreferencesUtil.getPreferences("password", ""));
        String taken = Accounts.newPhone();
        type(bind, R.id.tvPhone, taken);
        click(bind, R.id.btVerify);
        waitFor(() -> "短信下发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The number is taken after the code is sent, so the refusal comes from the bind request
        // itself.
        Users.create(taken, Users.md5("other1"));
        type(bind, R.id.tvVerify, Users.smsCode(taken));
        click(bind, R.id.btNext);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).peekNextStartedActivity());
        // Sixty seconds lets the resend countdown run out, so the verify button can send a code
        // for the next number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        String phone = Accounts.newPhone();
        type(bind, R.id.tvPhone, phone);
        click(bind, R.id.btVerify);
        waitFor(() -> "短信下发成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.tvVerify, Users.smsCode(phone));
        click(bind, R.id.btNext);

        ModificationDataActivity after = next(bind, ModificationDataActivity.class);
        waitFor(() -> masked(phone).equals(text(after, R.id.activity_modification_data_bind_phone)));
        assertEquals(phone, s.phoneNumber);
    }

    @Test
    public void aNicknameMustHaveThreeToEightCharacters() {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        String before = s.nickName;
        ModificationNameActivity name = Robolectric.buildActivity(ModificationNameActivity.class).setup().get();
        // Two characters is too short, blank input gets its own message, and nine characters is
        // one over the limit.
        String[][] cases = {
                {"ab", "昵称只允许使用汉字、字母、数字，长度为3~8个汉字"},
                {"   ", "昵称不能为空！"},
                {"一二三四五六七八九", "昵称只允许使用汉字、字母、数字，长度为3~8个汉字"}};
        for (String[] c : cases) {
            // The toast count is read before each try, because two cases show the same text and a
            // text check alone could not tell a new toast from the old one.
            int shown = ShadowToast.shownToastCount();
            type(name, R.id.activity_modification_name_ed, c[0]);
            click(name, R.id.common_right_text_lLay1);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(name.isFinishing());
        assertEquals(before, s.nickName);
    }

    @Test
    public void aBirthdayAfterTodayIsRefused() {
        Calendar now = Calendar.getInstance();
        // On 31 December no later date remains in the current year, so the test is skipped.
        boolean lastDayOfYear = now.get(Calendar.MONTH) == 11 && now.get(Calendar.DAY_OF_MONTH) == 31;
        Assume.assumeFalse(lastDayOfYear);
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        Long before = s.birthday;
        ChooseBirthdayDialog birthday = Robolectric.buildActivity(ChooseBirthdayDialog.class).setup().get();
        if (now.get(Calendar.MONTH) < 11) {
            // MONTH is zero-based, so index MONTH + 1 is next month and day index 0 its first day:
            // on 15 March this picks 1 April.
            wheel(birthday, R.id.wvMonth, now.get(Calendar.MONTH) + 1);
            wheel(birthday, R.id.wvDay, 0);
        } else {
            // In December the day index equals tomorrow's date minus one, so DAY_OF_MONTH as an
            // index picks tomorrow: on the 10th, index 10 is the 11th.
            wheel(birthday, R.id.wvDay, now.get(Calendar.DAY_OF_MONTH));
        }
        click(birthday, R.id.tvDone);
        assertEquals("不能选择晚于今天(" + CalendarDay.today() + ")的日期", ShadowToast.getTextOfLatestToast());
        assertFalse(birthday.isFinishing());
        assertEquals(before, s.birthday);
    }

    @Test
    public void theNewPasswordMustBeConfirmedAndSixToSixteenLettersOrDigits() {
        // The screen is built directly with the phone and code extras its caller would pass, with
        // no server step before it.
        Intent intent = new Intent().putExtra(BindPhPassWordActivity.INTENT_PHONE, Accounts.newPhone())
                .putExtra(BindPhPassWordActivity.INTENT_CODE, "123456");
        BindPhPassWordActivity password = Robolectric.buildActivity(BindPhPassWordActivity.class, intent).setup().get();
        type(password, R.id.tvPassword, "green2016");
        // The two fields differ in the last digit, so the match check fails before any length
        // check.
        type(password, R.id.tvConfirmPassword, "green2017");
        click(password, R.id.btFinish);
        assertEquals("密码不一致，请核对！", ShadowToast.getTextOfLatestToast());

        // Three letters match each other but are shorter than six, so the length rule is what
        // refuses them.
        type(password, R.id.tvPassword, "abc");
        type(password, R.id.tvConfirmPassword, "abc");
        click(password, R.id.btFinish);
        assertEquals("密码必须为6-16位字母或数字！", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
    }
}
