/*
 * Checks the sign-in screen reached from the 我的 page, using the Screens helpers for navigation and
 * text. The first test signs once and expects the calendar cell for today to be selected, a
 * success dialog, a recorded day and five points on the stub server, and a higher streak. A second
 * tap is refused with a toast and changes nothing, and the previous month shows the unsigned
 * button. The second test signs once, opens the ranking screen and checks that rows are ordered by
 * streak and that the user's own row is pinned in the header and highlighted.
 */
package com.cymevio.guoan.ui.activity.user;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.ui.activity.club.ClubFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collections;

import stubs.server.FollowApi;
import stubs.server.Users;

import static com.cymevio.guoan.ui.activity.user.Screens.myPage;
import static com.cymevio.guoan.ui.activity.user.Screens.row;
import static com.cymevio.guoan.ui.activity.user.Screens.tapOpen;
import static com.cymevio.guoan.ui.activity.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignTest extends AppTest {

    @Before
    public void freshPages() {
        // Both static page instances are cleared before every test, so the main screen built by
        // myPage makes new pages for this test's account.
        ClubFragment.instance = null;
        UserFragment.instance = null;
    }

    /** The calendar cell of that day of the shown month. */
    private static TextView cell(MemberSignActivity sign, int day) {
        // The calendar grid's rows are the TextView cells themselves, so NO_ID makes row compare
        // each cell's own text. For example, day 7 is matched as "7". If no cell matches, the
        // result is null and the isSelected calls below throw.
        return (TextView) row(sign, R.id.activity_member_sign_grid, View.NO_ID, "" + day);
    }

    @Test
    public void signingTodayMarksItShowsPointsAndStreakAndIsRefusedTheSecondTime() {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        Users.User s = Accounts.server(user);
        // tapOpen asserts that the tapped item started MemberSignActivity before building it.
        MemberSignActivity sign = tapOpen(myPage(), R.id.fragment_user_sign_lLay, MemberSignActivity.class);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so it gets +1. March gives 2, which is shown as 3月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(sign, R.id.tv_month));
        // The streak comes from the server after the screen opens, so the test waits for it. A new
        // account starts at 0.
        waitFor(() -> "已连续签到0天".equals(text(sign, R.id.activity_member_sign_days)));
        assertEquals("签到", text(sign, R.id.activity_member_sign_bn));
        assertTrue(!cell(sign, today).isSelected());

        sign.findViewById(R.id.activity_member_sign_bn).performClick();
        // The dialog and the selected cell only appear after the server answers the tap, so the
        // test waits for both together.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && cell(sign, today).isSelected());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", ((TextView) dialog.findViewById(R.id.dialog_sign_success_title)).getText().toString());
        assertEquals("获得5积分，已连续签到1天",
                ((TextView) dialog.findViewById(R.id.dialog_sign_success_content)).getText().toString());
        // The stub server keeps signed days as ISO date strings, which is what LocalDate.toString
        // returns. Exactly one day, today, must be stored.
        assertEquals(Collections.singletonList(LocalDate.now().toString()), FollowApi.signedDays(user.unionuserid));
        // s is the server-side record, so its score shows the credit directly, without going
        // through the screen.
        assertEquals(5, s.score);
        waitFor(() -> "已连续签到1天".equals(text(sign, R.id.activity_member_sign_days)));
        assertEquals("积分 5", text(sign, R.id.activity_member_sign_score));
        assertEquals("已签到", text(sign, R.id.activity_member_sign_bn));

        sign.findViewById(R.id.activity_member_sign_bn).performClick();
        // The second tap only shows the refusal toast. The two asserts after it confirm that no
        // second day was stored and no points were added.
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, FollowApi.signedDays(user.unionuserid).size());
        assertEquals(5, s.score);

        // Calendar.add rolls across the year boundary, so on a January run the expected label is
        // December of the previous year.
        sign.findViewById(R.id.activity_member_sign_prev).performClick();
        now.add(Calendar.MONTH, -1);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(sign, R.id.tv_month));
        // The button reads unsigned again because today is not in the month being shown.
        assertEquals("签到", text(sign, R.id.activity_member_sign_bn));
    }

    /**
     * Signs once and waits for the one-day streak before opening the ranking, so the user has a
     * row to find.
     */
    @Test
    public void rankingListsLongestStreaksFirstWithMyRowOnTop() {
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        MemberSignActivity sign = tapOpen(myPage(), R.id.fragment_user_sign_lLay, MemberSignActivity.class);
        sign.findViewById(R.id.activity_member_sign_bn).performClick();
        waitFor(() -> "已连续签到1天".equals(text(sign, R.id.activity_member_sign_days)));

        // The title bar's right control starts the ranking screen, and Screens.open asserts its
        // type.
        sign.findViewById(R.id.common_right_text_lLay1).performClick();
        SignRankActivity rank = Screens.open(SignRankActivity.class, Screens.nextStarted());
        assertEquals("连续签到排行榜", text(rank, R.id.common_title));
        String name = Accounts.server(user).nickName;
        // The header line with the user's own name and the list row for that name load separately,
        // so the test waits for both.
        waitFor(() -> name.equals(text(rank, R.id.activity_sign_rank_item_name))
                && row(rank, R.id.activity_sing_rank_xListView, R.id.activity_sign_rank_item_name, name) != null);
        assertEquals("1天", text(rank, R.id.activity_sign_rank_item_days));
        assertEquals("Lv1", text(rank, R.id.activity_sign_rank_item_type));

        // Finds the top row by its rank number. Five days beats the two days of the other expected
        // row, which shows the list is sorted by streak length.
        View first = row(rank, R.id.activity_sing_rank_xListView, R.id.activity_sign_rank_item_num, "1");
        assertEquals("圈子管理员", text(first, R.id.activity_sign_rank_item_name));
        assertEquals("5天", text(first, R.id.activity_sign_rank_item_days));
        assertEquals("Lv5", text(first, R.id.activity_sign_rank_item_type));
        assertEquals("2天", text(row(rank, R.id.activity_sing_rank_xListView, R.id.activity_sign_rank_item_name, "绿色小雨"),
                R.id.activity_sign_rank_item_days));
        View mine = row(rank, R.id.activity_sing_rank_xListView, R.id.activity_sign_rank_item_name, name);
        // The header repeats the user's own rank number, which must equal the number in the user's
        // list row.
        assertEquals(text(rank, R.id.activity_sign_rank_item_num), text(mine, R.id.activity_sign_rank_item_num));
        // The user's own row shows its name in a different colour from the other rows, and the
        // next line checks that plain colour on the top row.
        assertEquals(Color.parseColor("#fe7e01"), ((TextView) mine.findViewById(R.id.activity_sign_rank_item_name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) first.findViewById(R.id.activity_sign_rank_item_name)).getCurrentTextColor());
    }
}
