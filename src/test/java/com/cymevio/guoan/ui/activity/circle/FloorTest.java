/*
 * Tests the floor screen, NotificationReplyDetailActivity, which shows one reply and its comments
 * and is reached by tapping the first entry of the notification screen's reply list. Each test
 * first seeds the stub server through Forum's HTTP helpers as other accounts, ending with a
 * comment that answers the account about to sign in. It then signs in and opens the floor, and
 * works the screen: paging comments, plain, answered and pictured comments, and the more menu's
 * report and delete. Results are checked against the floor JSON from Forum.floorOf, toasts,
 * CircleApi.state and CircleApi.reports.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.imageloader.SelectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.CircleApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tall window lets more rows get laid out, and Forum.views counts only the views that exist in
 * the tree, so the row counts below depend on it.
 */
@Config(qualifiers = "h2000dp")
public class FloorTest extends AppTest {

    @Before
    public void newRun() {
        // Clears the static page fragments, so this test's screens do not reuse those of an
        // earlier test.
        Forum.newRun();
    }

    /**
     * Returns the floor once its first comments have appeared.
     */
    private NotificationReplyDetailActivity floorFromNotification() {
        MainActivity main = Forum.circlePage();
        main.findViewById(R.id.common_right_image_lLay1).performClick();
        NotificationActivity n = Forum.next(main, NotificationActivity.class);
        // The notification screen's reply list lives in ReplyFragment; newRun nulls the static
        // instance, so this is the fragment created by this test's NotificationActivity.
        View replies = ReplyFragment.instance.getView();
        waitFor(() -> !Forum.views(replies, R.id.fragment_reply_item_lLay).isEmpty());
        // Signing in as a fresh user keeps other tests' notifications away, so the first entry is
        // the one seeded here.
        Forum.views(replies, R.id.fragment_reply_item_lLay).get(0).performClick();
        NotificationReplyDetailActivity floor = Forum.next(n, NotificationReplyDetailActivity.class);
        waitFor(() -> !Forum.views(floor.getWindow().getDecorView(), R.id.activity_invitation_detail_reply_content1).isEmpty());
        return floor;
    }

    /** The floor's "more" menu, opened from the header. */
    private static Dialog menu(NotificationReplyDetailActivity floor) {
        floor.findViewById(R.id.common_right_image_lLay2).performClick();
        // Other dialogs, such as a wait dialog, can be the latest one, so the wait holds until the
        // latest dialog has the menu's report entry.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_more_report) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void send(NotificationReplyDetailActivity floor, String text) {
        ((EmojiEditText) floor.findViewById(R.id.etContent)).setText(text);
        floor.findViewById(R.id.activity_issue_done).performClick();
    }

    /**
     * Reads page 2 of the comments. In the paging test the floor holds 12 comments before any are
     * sent and a page holds 10, so the comments it sends land on page 2.
     */
    private static JsonObject lastComment(int topic, int reply) {
        JsonArray list = Forum.floorOf(topic, reply, 2).getAsJsonObject("comments").getAsJsonArray("data");
        return list.get(list.size() - 1).getAsJsonObject();
    }

    @Test
    public void floorPagesItsCommentsAndTakesNewOnes() {
        String phone = Forum.freshPhone();
        String me = Forum.freshUser(phone);
        String other = Forum.token("13800000002", "abc456");
        int topic = Forum.topic(other, "1002", "楼层帖", "正文", null);
        int reply = Forum.floor(other, topic, "小雨的楼层");
        // A comment of the fresh user's own comes first, followed by ten of the other user's and
        // an answer to the fresh user, which raises the notification: 12 comments in all.
        Forum.comment(Forum.token(phone, "pw1234"), topic, reply, "我的评论", null);
        for (int i = 0; i < 10; i++) {
            Forum.comment(other, topic, reply, "评论" + i, null);
        }
        Forum.comment(other, topic, reply, "回复你", me);
        login(phone, "pw1234");

        NotificationReplyDetailActivity floor = floorFromNotification();
        View root = floor.getWindow().getDecorView();
        // The first floor of the topic is titled "1楼".
        assertEquals("1楼", ((TextView) floor.findViewById(R.id.common_title)).getText().toString());
        assertEquals("小雨的楼层", ((TextView) root.findViewById(R.id.activity_invitation_detail_reply_content)).getText().toString());
        // The first page shows 10 of the 12 comments; the last "more" link loads the other 2.
        assertEquals(10, Forum.views(root, R.id.activity_invitation_detail_reply_content1).size());
        List<View> more = Forum.views(root, R.id.activity_invitation_detail_more);
        assertEquals(View.VISIBLE, more.get(more.size() - 1).getVisibility());
        more.get(more.size() - 1).performClick();
        waitFor(() -> Forum.views(root, R.id.activity_invitation_detail_reply_content1).size() == 12);

        // Text of spaces only is refused before anything is sent.
        send(floor, "   ");
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        send(floor, "楼层评论");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("楼层评论", lastComment(topic, reply).get("comment").getAsString());
        // A comment that answers nobody is stored with userAnswerTag as JSON null.
        assertTrue(lastComment(topic, reply).get("userAnswerTag").isJsonNull());

        List<View> rows = Forum.views(root, R.id.activity_notification_reply_detail_reply_lay);
        // Tapping a comment row makes the next comment answer its author, shown in the hint.
        rows.get(rows.size() - 1).performClick();
        EmojiEditText input = (EmojiEditText) floor.findViewById(R.id.etContent);
        assertEquals("回复：绿色小雨", input.getHint().toString());
        // The earlier "回复成功" toast would otherwise satisfy the wait before this send completes.
        ShadowToast.reset();
        send(floor, "再回复");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The answered comment is tagged with the author of the tapped row, 1002.
        assertEquals("1002", lastComment(topic, reply).getAsJsonObject("userAnswerTag").get("authorId").getAsString());

        Dialog menu = menu(floor);
        // An ordinary user's floor menu hides delete.
        assertEquals(View.GONE, menu.findViewById(R.id.common_dialog_more_delete).getVisibility());
        menu.findViewById(R.id.common_dialog_more_report).performClick();
        ReportActivity report = Forum.next(floor, ReportActivity.class);
        ((RadioButton) report.findViewById(R.id.activity_report_rb_ad)).setChecked(true);
        report.findViewById(R.id.activity_report_commit).performClick();
        // A floor report carries its topic's id, so the wait matches the last report against this
        // topic.
        waitFor(() -> !CircleApi.reports().isEmpty() && CircleApi.reports().get(CircleApi.reports().size() - 1).topicId == topic);
        assertEquals("广告", CircleApi.reports().get(CircleApi.reports().size() - 1).reason);
        assertEquals(me, CircleApi.reports().get(CircleApi.reports().size() - 1).reportUserId);
    }

    @Test
    public void aCommentCarriesThePicturesPickedForIt() throws Exception {
        String phone = Forum.freshPhone();
        String me = Forum.freshUser(phone);
        String other = Forum.token("13800000002", "abc456");
        int topic = Forum.topic(other, "1002", "晒图楼", "正文", null);
        int reply = Forum.floor(other, topic, "小雨的图");
        Forum.comment(Forum.token(phone, "pw1234"), topic, reply, "有图吗", null);
        Forum.comment(other, topic, reply, "你也发", me);
        // Two PNGs are written to external storage for the picker's grid to show.
        Forum.picture("floor_a.png");
        Forum.picture("floor_b.png");
        login(phone, "pw1234");

        NotificationReplyDetailActivity floor = floorFromNotification();
        floor.findViewById(R.id.activity_issue_image).performClick();
        floor.findViewById(R.id.activity_invitation_detail_select_images).performClick();
        SelectActivity select = Forum.next(floor, SelectActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.select_grid);
        // Picks the first two pictures of the grid.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        select.findViewById(R.id.common_right_text_lLay1).performClick();
        // Confirming the picker starts the floor screen again, so the comment is sent from that
        // new instance.
        NotificationReplyDetailActivity back = Forum.next(select, NotificationReplyDetailActivity.class);
        waitFor(() -> !Forum.views(back.getWindow().getDecorView(), R.id.activity_invitation_detail_reply_content1).isEmpty());
        send(back, "我的两张");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // This floor has only three comments, so the new one is on page 1.
        JsonArray list = Forum.floorOf(topic, reply, 1).getAsJsonObject("comments").getAsJsonArray("data");
        JsonObject mine = list.get(list.size() - 1).getAsJsonObject();
        assertEquals("我的两张", mine.get("comment").getAsString());
        assertEquals(2, mine.getAsJsonArray("imageList").size());
    }

    @Test
    public void adminDeletesTheFloor() {
        String other = Forum.token("13800000002", "abc456");
        int topic = Forum.topic(other, "1002", "要删的楼", "正文", null);
        int reply = Forum.floor(other, topic, "违规内容");
        // The admin comments first, so the other user's answer to 1003 gives the admin a
        // notification to open.
        Forum.comment(Forum.token("13800000003", "admin888"), topic, reply, "请注意", null);
        Forum.comment(other, topic, reply, "知道了", "1003");
        login("13800000003", "admin888");

        NotificationReplyDetailActivity floor = floorFromNotification();
        assertEquals("违规内容", ((TextView) floor.findViewById(R.id.activity_invitation_detail_reply_content)).getText().toString());
        // Delete is tapped only after the screen has set isCheckUser.
        waitFor(() -> floor.isCheckUser);
        menu(floor).findViewById(R.id.common_dialog_more_delete).performClick();
        waitFor(floor::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The topic itself stays undeleted; only the floor goes.
        assertEquals("praise=0 reply=0 best=0 top=0 deleted=0", CircleApi.state(topic));
    }
}
