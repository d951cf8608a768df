/*
 * Drives the notification screen end to end: a fresh user gets a floor reply and a comment on
 * their own topic from account 1002, and a mention in a topic by account 1003. The user then logs
 * in and opens the screen from the circle page. The reply tab must list both items newest first,
 * open their topic and post an answer that the server stores against the comment's author, and the
 * second tab lists the mention. Destroying the screen must clear both page singletons, and opening
 * it again must list on new pages.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.galvino.library.util.PreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.CircleApi;
import stubs.server.NotificationApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1200dp")
public class NotificationTest extends AppTest {

    @Before
    public void newRun() {
        Forum.newRun();
    }

    /**
     * Consumes the screen's next started intent and checks that it is the topic detail, then reads
     * the topic id (as a decimal string, 7 → "7") and the author id from preferences, where the
     * row click leaves them.
     */
    private static void assertOpensTopic(NotificationActivity n, int topicId, String authorId) {
        Intent intent = shadowOf(n).getNextStartedActivity();
        assertEquals(InvitationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("" + topicId, PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, ""));
        assertEquals(authorId, PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_USERID, ""));
    }

    @Test
    public void repliesAndMentionsAreListedOpenedAndAnswered() {
        String phone = Forum.freshPhone();
        String me = Forum.freshUser(phone);
        String myToken = Forum.token(phone, "pw1234");
        String other = Forum.token("13800000002", "abc456");
        int mine = Forum.topic(myToken, me, "我的帖子", "我的正文", null);
        int myFloor = Forum.floor(myToken, mine, "我的楼层");
        Forum.floor(other, mine, "小雨的回复");
        Forum.comment(other, mine, myFloor, "小雨的评论", null);
        int mention = Forum.topic(Forum.token("13800000003", "admin888"), "1003", "叫你", "来看看", me);
        // Three notifications wait before any login: the floor, the comment and the mention.
        assertEquals(3, NotificationApi.unreadCount(me));

        login(phone, "pw1234");
        MainActivity main = Forum.circlePage();
        main.findViewById(R.id.common_right_image_lLay1).performClick();
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        NotificationActivity n = screen.get();
        View replies = ReplyFragment.instance.getView();
        // Showing the reply page marks every notification read on the server, the mention
        // included, so the wait holds only when the count has fallen to 0 and the two rows are
        // bound.
        waitFor(() -> NotificationApi.unreadCount(me) == 0
                && Forum.texts(replies, R.id.fragment_reply_item_content).size() == 2);
        // A wait that holds at once still lets the looper run, so work queued behind the binding
        // finishes before the rows are read.
        waitFor(() -> true);
        assertEquals(Arrays.asList("小雨的评论", "小雨的回复"), Forum.texts(replies, R.id.fragment_reply_item_content));
        // Each row also quotes what it answered: the comment answered the user's floor, and the
        // floor reply answered the topic text.
        assertEquals(Arrays.asList("我的楼层", "我的正文"), Forum.texts(replies, R.id.fragment_reply_item_mine_reply));

        // Row 1 is the floor reply; it opens the user's own topic, so the expected author is the
        // user.
        Forum.views(replies, R.id.fragment_reply_item_lLay).get(1).performClick();
        assertOpensTopic(n, mine, me);

        Forum.views(replies, R.id.fragment_reply_item_bn_lLay).get(0).performClick();
        ((EmojiEditText) replies.findViewById(R.id.etContent)).setText("谢谢[哈哈]");
        replies.findViewById(R.id.activity_issue_done).performClick();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray comments = Forum.floorOf(mine, myFloor, 1).getAsJsonObject("comments").getAsJsonArray("data");
        JsonObject answer = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("谢谢[哈哈]", answer.get("comment").getAsString());
        assertEquals(me, answer.get("authorId").getAsString());
        // The answer is tagged with the comment's author, account 1002, as the one answered.
        assertEquals("1002", answer.getAsJsonObject("userAnswerTag").get("authorId").getAsString());
        // Only the reply counter is non-zero after the answer; no praise, best, top or delete flag
        // was touched.
        assertEquals("praise=0 reply=2 best=0 top=0 deleted=0", CircleApi.state(mine));

        ((ViewGroup) n.findViewById(R.id.tabbar_tabwidget)).getChildAt(1).performClick();
        View mentions = AppointFragment.instance.getView();
        waitFor(() -> Forum.texts(mentions, R.id.fragment_appoint_item_mine_reply).size() == 1);
        assertEquals("来看看", Forum.texts(mentions, R.id.fragment_appoint_item_mine_reply).get(0));
        Forum.views(mentions, R.id.fragment_appoint_item_lLay).get(0).performClick();
        assertOpensTopic(n, mention, "1003");

        // Closed, the screen takes its pages with it; opened again, it lists on new ones.
        n.findViewById(R.id.common_left_lLay).performClick();
        screen.pause().stop().destroy();
        assertNull(ReplyFragment.instance);
        assertNull(AppointFragment.instance);
        // Reopened from the same main screen, the reply page is a new instance whose list loads
        // the two rows again.
        main.findViewById(R.id.common_right_image_lLay1).performClick();
        Forum.next(main, NotificationActivity.class);
        waitFor(() -> Forum.texts(ReplyFragment.instance.getView(), R.id.fragment_reply_item_content).size() == 2);
    }
}
