/*
 * Tests picking users to @-mention in PointListActivity, which lists the accounts the signed-in
 * user follows, opened for a result from the new-topic screen and from a topic's reply box. fanOf
 * makes a fresh account, follows the given ids as that account over HTTP and only then signs the
 * app in. points builds the picker from the intent and waits for its rows, and check ticks the box
 * on the row with the given nickname. The tests check the "@name " text put into the editor, the
 * ids stored with the topic or reply, the mentioned user's notifications, and the picker's refusal
 * of repeats and of more than five.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.NotificationApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall window, so that every followed user gets a laid-out row for Forum.views and check to
 * find.
 */
@Config(qualifiers = "h1200dp")
public class MentionTest extends AppTest {

    @Before
    public void newRun() {
        Forum.newRun();
    }

    /** A fresh user signed in, who follows the given users. */
    private static String fanOf(String... followed) {
        // A fresh account follows nobody else, so the picker shows exactly the users given here.
        String phone = Forum.freshPhone();
        String me = Forum.freshUser(phone);
        String token = Forum.token(phone, "pw1234");
        for (String id : followed) {
            Forum.follow(token, me, id);
        }
        login(phone, "pw1234");
        return me;
    }

    private static PointListActivity points(Intent intent) {
        PointListActivity point = Robolectric.buildActivity(PointListActivity.class, intent).setup().get();
        waitFor(() -> !Forum.views(point.getWindow().getDecorView(), R.id.activity_point_item_name).isEmpty());
        return point;
    }

    /**
     * Names and checkboxes are both collected in layout order, so the box at a name's index
     * belongs to that name's row; a nickname that is not shown gives index -1 and the call fails.
     */
    private static void check(Activity point, String nick) {
        View root = point.getWindow().getDecorView();
        List<String> names = Forum.texts(root, R.id.activity_point_item_name);
        ((CheckBox) Forum.views(root, R.id.activity_point_item_check).get(names.indexOf(nick))).setChecked(true);
    }

    @Test
    public void mentionedUsersGoIntoTheTextAndGetNotified() {
        String me = fanOf("1002", "1003");
        // The count is taken first, because 1002 keeps notifications from other tests.
        int unread = NotificationApi.unreadCount("1002");
        MainActivity main = Forum.circlePage();
        main.findViewById(R.id.common_right_image_lLay2).performClick();
        IssueActivity issue = Forum.next(main, IssueActivity.class);
        // The @ button starts the picker for a result with the picker's own request code.
        issue.findViewById(R.id.activity_issue_appoint).performClick();
        ShadowActivity.IntentForResult request = shadowOf(issue).getNextStartedActivityForResult();
        assertEquals(PointListActivity.INTENT_CODE, request.requestCode);

        PointListActivity point = points(request.intent);
        View root = point.getWindow().getDecorView();
        EditText search = (EditText) point.findViewById(R.id.activity_point_search_ed);
        // "绿色x" matches no followed user, so the list empties.
        search.setText("绿色x");
        waitFor(() -> Forum.texts(root, R.id.activity_point_item_name).isEmpty());
        // Deleting the character at 2 turns "绿色x" into "绿色", which matches only 绿色小雨.
        search.getText().delete(2, 3); // the typo taken back
        waitFor(() -> Forum.texts(root, R.id.activity_point_item_name).equals(Arrays.asList("绿色小雨")));
        point.findViewById(R.id.common_search_cancel_image).performClick();
        // Cancelling the search restores the full list of the two followed users.
        waitFor(() -> Forum.texts(root, R.id.activity_point_item_name).size() == 2);
        check(point, "绿色小雨");
        // The checked row scrolled away and its view reused for the other user shows him unchecked.
        ListView list = CircleSteps.list(point, R.id.activity_point_xListView);
        List<String> names = Forum.texts(root, R.id.activity_point_item_name);
        // The row view of the checked user is handed to the adapter as the recycled view for the
        // other user; the box must then show his own unchecked state.
        View row = list.getChildAt(list.getHeaderViewsCount() + names.indexOf("绿色小雨"));
        list.getAdapter().getView(list.getHeaderViewsCount() + names.indexOf("圈子管理员"), row, list);
        assertFalse(((CheckBox) row.findViewById(R.id.activity_point_item_check)).isChecked());
        // Binding the row back to 绿色小雨 leaves the list as it was before check runs again.
        list.getAdapter().getView(list.getHeaderViewsCount() + names.indexOf("绿色小雨"), row, list);
        check(point, "圈子管理员");
        // The summary joins the picked nicknames with commas in the order they were checked.
        assertEquals("绿色小雨,圈子管理员", ((TextView) point.findViewById(R.id.activity_point_check_text)).getText().toString());
        point.findViewById(R.id.activity_point_confirm_bn).performClick();
        waitFor(() -> true); // ButterKnife lets the next click through once the looper ran
        // The two activities are built separately, so the picker's result is handed to the issue
        // screen by hand.
        shadowOf(issue).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(point).getResultIntent());

        EmojiEditText content = (EmojiEditText) issue.findViewById(R.id.etContent);
        // Each pick is inserted as "@nickname " with a trailing space, in pick order.
        assertEquals("@绿色小雨 @圈子管理员 ", content.getText().toString());
        ((EditText) issue.findViewById(R.id.activity_issue_title_ed)).setText("点名");
        content.setText(content.getText() + "来吗");
        issue.findViewById(R.id.activity_issue_done).performClick();
        waitFor(issue::isFinishing);

        JsonObject topic = Forum.call("GET", "/v1/group/gateway/topics?user_id=" + me, null, null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        // The topic stores the picked ids, comma-joined in pick order.
        assertEquals("1002,1003", topic.get("userAtTag").getAsString());
        // The mention adds exactly one unread notification for 1002.
        assertEquals(unread + 1, NotificationApi.unreadCount("1002"));
    }

    @Test
    public void mentionInATopicsReplyGoesIntoTheFloorAndNotifies() {
        String me = fanOf("1002");
        String title = "回复点名" + System.nanoTime();
        // The topic is posted as the fresh fan, who is signed in by then.
        int id = CircleSteps.post(title, "正文");
        InvitationDetailActivity topic = CircleSteps.open(CircleSteps.forum(), title);
        topic.findViewById(R.id.activity_issue_appoint).performClick();
        ShadowActivity.IntentForResult request = shadowOf(topic).getNextStartedActivityForResult();
        assertEquals(PointListActivity.INTENT_CODE, request.requestCode);
        PointListActivity point = points(request.intent);
        check(point, "绿色小雨");
        point.findViewById(R.id.activity_point_confirm_bn).performClick();
        shadowOf(topic).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(point).getResultIntent());

        EmojiEditText content = (EmojiEditText) topic.findViewById(R.id.etContent);
        assertEquals("@绿色小雨 ", content.getText().toString());
        content.setText(content.getText() + "快来");
        topic.findViewById(R.id.activity_issue_done).performClick();
        int list = R.id.activity_invitation_xListView;
        // The reply becomes the topic's only floor.
        waitFor(() -> CircleSteps.rows(topic, list) == 1);
        assertEquals("@绿色小雨 快来", CircleSteps.text(CircleSteps.row(topic, list, 0), R.id.activity_invitation_detail_reply_content));
        // The at-me list of 1002 is read with 1002's own token, and its first entry is checked.
        JsonObject at = Forum.call("GET", "/v1/group/gateway/message/at-me/1002?page-num=1", Forum.token("13800000002", "abc456"), null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("AT_ME_REPLAY", at.get("type").getAsString());
        assertEquals(me, at.getAsJsonObject("from").get("userId").getAsString());
        assertEquals("@绿色小雨 快来", at.getAsJsonObject("target").get("content").getAsString());
        // Deleted, so the forum's first page stays as the other tests expect it.
        Forum.call("POST", "/v1/group/gateway/topics/" + id + "/delete", Forum.token("13800000003", "admin888"), new JsonObject());
    }

    @Test
    public void repeatsAndMoreThanFiveAreRefused() {
        List<String> others = new ArrayList<>();
        // Six fresh users plus 1002 give seven followed accounts, more than the limit of five.
        for (int i = 0; i < 6; i++) {
            others.add(Forum.freshUser(Forum.freshPhone()));
        }
        List<String> followed = new ArrayList<>(others);
        followed.add("1002");
        fanOf(followed.toArray(new String[0]));

        // Passing 1002 as already mentioned makes the picker refuse it as a repeat.
        Intent intent = new Intent().putExtra(PointListActivity.INTENT_IDLIST, new ArrayList<>(Arrays.asList("1002")));
        PointListActivity point = points(intent);
        View root = point.getWindow().getDecorView();
        check(point, "绿色小雨");
        assertEquals("不能重复@", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            // Fresh users are shown as "球迷" followed by their id; the sixth of these checks is
            // refused.
            check(point, "球迷" + others.get(i));
        }
        assertEquals("@的不能超过5人", ShadowToast.getTextOfLatestToast());
        List<View> boxes = Forum.views(root, R.id.activity_point_item_check);
        List<String> names = Forum.texts(root, R.id.activity_point_item_name);
        // The refused boxes stay unchecked, and only five names reach the summary.
        assertFalse(((CheckBox) boxes.get(names.indexOf("绿色小雨"))).isChecked());
        assertFalse(((CheckBox) boxes.get(names.indexOf("球迷" + others.get(5)))).isChecked());
        assertEquals(5, ((TextView) point.findViewById(R.id.activity_point_check_text)).getText().toString().split(",").length);
    }
}
