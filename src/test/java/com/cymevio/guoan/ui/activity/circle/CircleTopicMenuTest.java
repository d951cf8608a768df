/*
 * Drives the "more" dialog of a topic's detail screen against the stub server. It checks which
 * entries the dialog offers to an ordinary reader, to the author and to an admin, and what each
 * entry changes: the toast, the detail header, the per-topic state string from CircleApi.state,
 * and the forum list after MainActivity is paused and resumed. Most tests post a fresh topic as
 * account 1001 and then sign in as the account under test, in that order. The title carries a
 * nanoTime suffix, so that open finds this run's topic rather than one left by an earlier test.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CircleApi;

import static com.cymevio.guoan.ui.activity.circle.CircleSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic's "more" menu: like, share, delete, essence and pin, report. */
public class CircleTopicMenuTest extends AppTest {

    /**
     * The fragment is held in a static field, so without this reset a test would find the fragment
     * of an earlier test's MainActivity.
     */
    @Before
    public void fresh() {
        CircleFragment.instance = null;
    }

    /** A fresh topic by 北京老炮 (1001); then logged in as the given user. */
    private static int topicBy1001(String title, String phone, String password) {
        // The topic is posted before switching accounts, so its author is always 1001 whoever
        // views it afterwards.
        login("13800000001", "abc123");
        int id = post(title, "测试内容[哈哈]");
        // Passing 1001's own credentials here leaves the author signed in, as the delete test
        // needs.
        login(phone, password);
        return id;
    }

    /**
     * The id must name a TextView in the dialog, or the cast fails.
     */
    private static String label(Dialog menu, int id) {
        return ((android.widget.TextView) menu.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog menu, int id) {
        menu.findViewById(id).performClick();
    }

    /**
     * An ordinary reader (13800000002, shown as 绿色小雨) likes the topic once and is refused a second
     * time.
     */
    @Test
    public void likingShowsMeInThePraiseLineAndTheListCountOnce() {
        String title = "点赞测试" + System.nanoTime();
        int id = topicBy1001(title, "13800000002", "abc456");
        ActivityController<MainActivity> main = Forum.main();
        // The list loads asynchronously; open would find no row to tap before the first page
        // arrives.
        waitFor(() -> rows(main.get(), R.id.fragment_circle_xListView) > 0);
        InvitationDetailActivity topic = open(main.get(), title);
        View header = topic.findViewById(R.id.activity_invitation_detail_header_lLay);
        assertEquals("0人赞过", text(header, R.id.activity_invitation_detail_praised));

        Dialog menu = menu(topic);
        // For a reader who is neither author nor admin, only report appears, with delete and
        // essence hidden.
        assertTrue(shown(menu, R.id.common_dialog_more_report));
        assertFalse(shown(menu, R.id.common_dialog_more_delete));
        assertFalse(shown(menu, R.id.common_dialog_more_add));
        tap(menu, R.id.common_dialog_more_like);
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The praise line names the liker and the count: one like by 绿色小雨 reads "绿色小雨等1人赞过".
        assertEquals("绿色小雨等1人赞过", text(header, R.id.activity_invitation_detail_praised));
        assertEquals("praise=1 reply=0 best=0 top=0 deleted=0", CircleApi.state(id));

        // Liking twice: the server refuses and the count stays.
        tap(menu(topic), R.id.common_dialog_more_like);
        // The server refuses the repeated like, and its state string below still shows praise=1.
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("praise=1 reply=0 best=0 top=0 deleted=0", CircleApi.state(id));

        // Pausing and resuming makes the list reload from the server, which is how the new like
        // count reaches row 0.
        main.pause().resume();
        waitFor(() -> "1".equals(text(row(main.get(), R.id.fragment_circle_xListView, 0), R.id.fragment_circle_item_like)));
        // This confirms that row 0, whose count was just checked, is this test's topic.
        assertEquals(title, text(row(main.get(), R.id.fragment_circle_xListView, 0), R.id.fragment_circle_item_invitation_title));
    }

    @Test
    public void shareSendsTheTopicLinkToWeChat() {
        // Sharing uses a seeded topic rather than a fresh one, so its id and share link are fixed.
        login("13800000002", "abc456");
        InvitationDetailActivity topic = open(forum(), "今晚工体见！");
        tap(menu(topic), R.id.common_dialog_more_share);
        // The share entry opens a second dialog, so the latest dialog is the share sheet, not the
        // menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("今晚工体见！", req.message.title);
        assertEquals("http://topic.share.example/group/share/topic/2", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WeChat answers through the app's callback screen.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                WXAPIFactory.responseIntent(topic, WXEntryActivity.class, new SendMessageToWX.Resp())).setup().get();
        // The toast is raised while the callback activity sets itself up, and that screen then
        // finishes itself.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void authorDeletesHisTopicAndTheListDropsIt() {
        String title = "删除测试" + System.nanoTime();
        // Signing back in as 1001 makes the viewer the author.
        int id = topicBy1001(title, "13800000001", "abc123");
        ActivityController<MainActivity> main = Forum.main();
        waitFor(() -> rows(main.get(), R.id.fragment_circle_xListView) > 0);
        InvitationDetailActivity topic = open(main.get(), title);
        Dialog menu = menu(topic);
        // The author gets delete instead of report.
        assertFalse(shown(menu, R.id.common_dialog_more_report));
        tap(menu, R.id.common_dialog_more_delete);
        // The detail screen closes itself once the delete succeeds.
        waitFor(topic::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("praise=0 reply=0 best=0 top=0 deleted=1", CircleApi.state(id));

        main.pause().resume();
        // After the reload, the deleted topic must no longer be the first row.
        waitFor(() -> !title.equals(text(row(main.get(), R.id.fragment_circle_xListView, 0), R.id.fragment_circle_item_invitation_title)));
    }

    @Test
    public void adminMarksEssenceAndPinsAndTheTopicShowsIt() {
        String title = "加精置顶测试" + System.nanoTime();
        int id = topicBy1001(title, "13800000003", "admin888");
        ActivityController<MainActivity> main = Forum.main();
        waitFor(() -> rows(main.get(), R.id.fragment_circle_xListView) > 0);
        InvitationDetailActivity topic = open(main.get(), title);
        View header = topic.findViewById(R.id.activity_invitation_detail_header_lLay);
        // The type tag in the title stays hidden until the topic is marked as essence.
        assertEquals(View.GONE, header.findViewById(R.id.activity_invitation_detail_title_type).getVisibility());

        Dialog menu = menu(topic);
        assertTrue(shown(menu, R.id.common_dialog_more_delete));
        assertEquals("加精", label(menu, R.id.common_dialog_more_add));
        assertEquals("置顶", label(menu, R.id.common_dialog_more_top));
        tap(menu, R.id.common_dialog_more_add);
        // Marking essence shows the tag in the already open header, without reopening the topic.
        waitFor(() -> header.findViewById(R.id.activity_invitation_detail_title_type).getVisibility() == View.VISIBLE);
        assertEquals("praise=0 reply=0 best=1 top=0 deleted=0", CircleApi.state(id));

        // The menu is reopened, because its label is set when the dialog is built.
        menu = menu(topic);
        assertEquals("取消加精", label(menu, R.id.common_dialog_more_add));
        tap(menu, R.id.common_dialog_more_top);
        // A lambda needs an effectively final variable, and menu is reassigned above.
        Dialog pinMenu = menu;
        // The pin label changes in the dialog that is still open.
        waitFor(() -> "取消置顶".equals(label(pinMenu, R.id.common_dialog_more_top)));
        assertEquals("praise=0 reply=0 best=1 top=1 deleted=0", CircleApi.state(id));

        main.pause().resume();
        // Only a reload of the forum puts the topic among the pinned titles.
        waitFor(() -> pinnedTitles(main.get()).contains(title));
    }

    @Test
    public void reportSendsTheChosenReasonWithTheReportersId() {
        String title = "举报测试" + System.nanoTime();
        int id = topicBy1001(title, "13800000002", "abc456");
        InvitationDetailActivity topic = open(forum(), title);
        tap(menu(topic), R.id.common_dialog_more_report);
        // Report opens ReportActivity by an intent on the application; intent_type 2001 marks a
        // topic report.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2001, intent.getIntExtra("intent_type", 0));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // The report screen repeats the author and title of the reported topic.
        assertEquals("北京老炮", text(report.getWindow().getDecorView(), R.id.fragment_circle_item_username));
        assertEquals(title, text(report.getWindow().getDecorView(), R.id.fragment_circle_item_invitation_title));
        report.findViewById(R.id.activity_report_rb_ad).performClick();
        report.findViewById(R.id.activity_report_commit).performClick();
        // The report list is shared by all tests, so the wait matches this topic's id instead of
        // taking the last entry.
        waitFor(() -> CircleApi.reports().stream().anyMatch(r -> r.topicId == id));
        CircleApi.Report sent = CircleApi.reports().stream().filter(r -> r.topicId == id).findFirst().get();
        assertEquals("广告", sent.reason);
        // The reporter is the signed-in account 13800000002, whose id is 1002.
        assertEquals("1002", sent.reportUserId);
    }
}
