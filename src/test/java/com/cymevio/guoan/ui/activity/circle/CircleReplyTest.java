/*
 * Exercises the topic screen's reply bar, its picture and emoji pickers, and the links from author
 * names, against the replacement server. Three tests post a fresh topic with a nanoTime-stamped
 * title so that open finds it. The tests act through the activity's views and use waitFor for
 * asynchronous results such as toasts, reloads and started activities. Two of them delete their
 * topic with another account's token afterwards.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.widget.GridView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.imageloader.SelectActivity;
import com.galvino.library.util.PreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.CircleApi;
import stubs.server.UserApi;

import static com.cymevio.guoan.ui.activity.circle.CircleSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Replying to a topic, the emoji panel, and the authors' pages from a topic. */
public class CircleReplyTest extends AppTest {

    @Before
    public void fresh() {
        // Clears the static CircleFragment.instance, which keeps its value across tests in the
        // same JVM; each test then logs in on its own.
        CircleFragment.instance = null;
    }

    private static int spans(EmojiEditText e) {
        return e.getText().getSpans(0, e.length(), CenteredEmojiSpan.class).length;
    }

    @Test
    public void replyAddsAFloorShownAfterTheReload() {
        login("13800000002", "abc456");
        String title = "回复测试" + System.nanoTime();
        int id = post(title, "来聊聊");
        InvitationDetailActivity topic = open(forum(), title);
        EmojiEditText input = (EmojiEditText) topic.findViewById(R.id.etContent);
        // Blank input is refused: three spaces count as empty and only produce a toast.
        input.setText("   ");
        topic.findViewById(R.id.activity_issue_done).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        // setEmojiText puts the token in as text, and the floor later shows the same token
        // characters.
        input.setEmojiText("加油[哈哈]");
        topic.findViewById(R.id.activity_issue_done).performClick();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reply clears the input and sets the shared ClubConfig.Change flag to 1.
        assertEquals("", input.getText().toString());
        assertEquals("1", ClubConfig.Change);
        int list = R.id.activity_invitation_xListView;
        // The floor list reloads and now holds the single new floor.
        waitFor(() -> rows(topic, list) == 1);
        View floor = row(topic, list, 0);
        assertEquals("1楼", text(floor, R.id.activity_invitation_floor));
        assertEquals("绿色小雨", text(floor, R.id.activity_invitation_detail_username));
        assertEquals("加油[哈哈]", text(floor, R.id.activity_invitation_detail_reply_content));
        // The server's own record for the topic counts one reply and nothing else.
        assertEquals("praise=0 reply=1 best=0 top=0 deleted=0", CircleApi.state(id));
    }

    @Test
    public void aReplyAfterMoreFloorsPagesAgainFromTheSecondPage() {
        String token = Forum.token("13800000002", "abc456");
        login("13800000002", "abc456");
        String title = "翻页回复" + System.nanoTime();
        int id = post(title, "楼多");
        // Eleven floors fill one page of ten and leave one for the second page.
        for (int i = 0; i < 11; i++) {
            Forum.floor(token, id, "楼" + i);
        }
        InvitationDetailActivity topic = open(forum(), title);
        int list = R.id.activity_invitation_xListView;
        waitFor(() -> rows(topic, list) == 10);
        scrollToEnd(topic, list);
        waitFor(() -> rows(topic, list) == 11);
        ((EmojiEditText) topic.findViewById(R.id.etContent)).setText("第12楼");
        topic.findViewById(R.id.activity_issue_done).performClick();
        // After a reply the list reloads to its first page, so both the toast and ten rows are
        // awaited.
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()) && rows(topic, list) == 10);
        scrollToEnd(topic, list);
        // Scrolling again loads the second page, which now holds the old eleventh floor and the
        // new reply, for 12 rows.
        waitFor(() -> rows(topic, list) == 12);
        // Deleted, so the forum's first page stays as the other tests expect it.
        Forum.call("POST", "/v1/group/gateway/topics/" + id + "/delete", Forum.token("13800000003", "admin888"), new JsonObject());
    }

    @Test
    public void replyWithTwoPicturesShowsThemInTheNewFloor() throws Exception {
        login("13800000002", "abc456");
        Forum.picture("reply_a.png");
        Forum.picture("reply_b.png");
        // The server's file list is taken after Forum.picture and before the reply, so only files
        // the reply uploads show up in the later difference.
        List<String> uploaded = UserApi.files();
        String title = "带图回复" + System.nanoTime();
        int id = post(title, "晒图");
        InvitationDetailActivity topic = open(forum(), title);
        // Two taps, first the image button and then select_images, lead to SelectActivity.
        topic.findViewById(R.id.activity_issue_image).performClick();
        topic.findViewById(R.id.activity_invitation_detail_select_images).performClick();
        SelectActivity select = Forum.next(topic, SelectActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.select_grid);
        // Grid positions 0 and 1 pick two pictures, and the right header text confirms the choice.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        select.findViewById(R.id.common_right_text_lLay1).performClick();

        // The choice returns to a new topic screen, which is awaited until its header shows the
        // title again.
        InvitationDetailActivity back = Forum.next(select, InvitationDetailActivity.class);
        waitFor(() -> title.equals(text(back.findViewById(R.id.activity_invitation_detail_header_lLay), R.id.activity_invitation_detail_title)));
        ((EmojiEditText) back.findViewById(R.id.etContent)).setText("现场照片");
        back.findViewById(R.id.activity_issue_done).performClick();
        int list = R.id.activity_invitation_xListView;
        waitFor(() -> rows(back, list) == 1);
        assertEquals(2, Forum.views(row(back, list, 0), R.id.activity_invitation_detail_header_image).size());
        List<String> added = new ArrayList<>(UserApi.files());
        // The difference between the two file lists is what the reply uploaded.
        added.removeAll(uploaded);
        List<String> shown = new ArrayList<>();
        for (CircleDetailEntity.Data.Replies.RepliesData.ImageList image
                : ((CircleDetailEntity.Data.Replies.RepliesData) list(back, list).getItemAtPosition(1)).imageList) {
            shown.add(image.fileUrl.substring(image.fileUrl.lastIndexOf('/') + 1));
        }
        assertEquals(2, added.size());
        added.sort(null);
        shown.sort(null);
        assertEquals(added, shown);
        // Deleted, so the forum's first page stays as the other tests expect it.
        Forum.call("POST", "/v1/group/gateway/topics/" + id + "/delete", Forum.token("13800000003", "admin888"), new JsonObject());
    }

    @Test
    public void emojiPanelPutsTokensAsPicturesUpToTen() {
        login("13800000002", "abc456");
        InvitationDetailActivity topic = open(forum(), "今晚工体见！");
        // The face button shows the emoji panel, whose pager has five pages.
        topic.findViewById(R.id.activity_issue_face).performClick();
        assertEquals(View.VISIBLE, topic.findViewById(R.id.emojiLayout).getVisibility());
        ViewPager pager = (ViewPager) topic.findViewById(R.id.vpEmoji);
        assertEquals(5, pager.getAdapter().getCount());
        waitFor(() -> pager.getChildCount() > 0);
        GridView page = (GridView) pager.getChildAt(0);
        EmojiEditText input = (EmojiEditText) topic.findViewById(R.id.etContent);
        for (int i = 0; i < 10; i++) {
            // The emoji at position 1 of the first page is tapped ten times, and each tap adds one
            // picture span to the input.
            page.performItemClick(null, 1, 0);
        }
        assertEquals(10, spans(input));
        assertTrue(input.getText().toString().startsWith("[拜拜][拜拜]"));
        // An eleventh emoji is refused with a toast, and the count stays at ten.
        page.performItemClick(null, 0, 0);
        assertEquals("一次最多发送10个表情!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, spans(input));
    }

    @Test
    public void namesOpenTheAuthorsPageOrMyOwnAndAFloorOpensItsDetail() {
        login("13800000002", "abc456");
        InvitationDetailActivity topic = open(forum(), "今晚工体见！");
        topic.findViewById(R.id.activity_invitation_detail_username).performClick();
        // The author's name in the header opens another user's page with the author's id 1001.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cymevio.guoan.ui.activity.user.OtherUserActivity", other.getComponent().getClassName());
        assertEquals("1001", other.getStringExtra("userId"));

        int list = R.id.activity_invitation_xListView;
        waitFor(() -> rows(topic, list) > 0);
        View floor1 = row(topic, list, 0);
        // A floor's reply area opens the reply detail screen and stores notification type 2001 in
        // preferences.
        floor1.findViewById(R.id.activity_invitation_detail_item_reply_lay).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cymevio.guoan.ui.activity.circle.NotificationReplyDetailActivity", detail.getComponent().getClassName());
        assertEquals(2001, (int) PreferencesUtil.getPreferences(ClubConfig.NOTIFICATION_TYPE, 0));

        // Floor 1 is mine: my page is shown in MainActivity and the topic closes.
        floor1.findViewById(R.id.activity_invitation_detail_username).performClick();
        waitFor(topic::isFinishing);
        // Only the most recent broadcast is checked, read from the end of the recorded list.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("UserFragment", sent.get(sent.size() - 1).getAction());
    }
}
