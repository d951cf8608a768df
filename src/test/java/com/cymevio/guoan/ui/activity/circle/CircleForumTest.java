/*
 * Drives the forum screen and the topic screen against the replacement server, checking what the
 * list rows and headers show. Rows are read as the adapter draws them. Paging is triggered by
 * scrolling to the end and awaited with waitFor, because loading runs off the main thread. One
 * test builds its own topic with many floors and deletes it afterwards, so the shared first page
 * keeps the counts the other tests assert.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.galvino.library.util.PreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cymevio.guoan.ui.activity.circle.CircleSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the forum and reading a topic with its floors. */
public class CircleForumTest extends AppTest {

    @Before
    public void loggedIn() {
        // Clears the static CircleFragment.instance, which would otherwise keep its value across
        // tests in the same JVM.
        CircleFragment.instance = null;
        login("13800000001", "abc123");
    }

    /**
     * Counts emoji spans over the whole text; the cast needs the view's text to be a Spanned.
     */
    private static int spans(TextView v) {
        return ((Spanned) v.getText()).getSpans(0, v.length(), CenteredEmojiSpan.class).length;
    }

    @Test
    public void forumShowsSectionPinnedTopicsAndMoreByTimestamp() {
        MainActivity main = forum();
        assertEquals("国安圈", ((TextView) main.findViewById(R.id.fragment_circle_header_title)).getText().toString());
        ViewGroup pinned = (ViewGroup) main.findViewById(R.id.fragment_circle_header_top_lLay);
        assertTrue(pinnedTitles(main).contains("圈子版规"));
        // The first page holds ten topics, not counting the header and footer rows.
        int first = rows(main, R.id.fragment_circle_xListView);
        assertEquals(10, first);
        View topic = null;
        // Searches the drawn rows for the fixture topic by title. Its author, best badge, date,
        // like and reply counts, and the two emoji pictures in its preview are checked next.
        for (int i = 0; i < first; i++) {
            View row = row(main, R.id.fragment_circle_xListView, i);
            if ("今晚工体见！".equals(text(row, R.id.fragment_circle_item_invitation_title))) {
                topic = row;
            }
        }
        assertEquals("北京老炮", text(topic, R.id.fragment_circle_item_username));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.fragment_circle_item_invitation_best).getVisibility());
        assertEquals("2016-05-20", text(topic, R.id.fragment_circle_item_time));
        assertEquals("1", text(topic, R.id.fragment_circle_item_like));
        assertEquals("12", text(topic, R.id.fragment_circle_item_reply));
        assertEquals(2, spans((TextView) topic.findViewById(R.id.fragment_circle_item_invitation_content)));

        // Scrolling to the end loads the older topics by the last row's timestamp.
        scrollToEnd(main, R.id.fragment_circle_xListView);
        // Loading is asynchronous, so the row count is polled until it grows past the first page's
        // ten.
        waitFor(() -> rows(main, R.id.fragment_circle_xListView) > first);
        int all = rows(main, R.id.fragment_circle_xListView);
        assertEquals("第1轮观赛感想", text(row(main, R.id.fragment_circle_xListView, all - 1), R.id.fragment_circle_item_invitation_title));
        // The header count adds the list rows to the pinned rows, so 14 rows and 2 pinned would
        // read 帖子 16.
        assertEquals("帖子 " + (all + pinned.getChildCount()), ((TextView) main.findViewById(R.id.fragment_circle_header_count)).getText().toString());
    }

    @Test
    public void rowOpensTheTopicAndHeaderLeadsToNotificationsAndPosting() {
        MainActivity main = forum();
        InvitationDetailActivity topic = open(main, "今晚工体见！");
        // Opening a row passes intent type 1002 and stores the topic id and its author's id as
        // strings in preferences.
        assertEquals(1002, topic.getIntent().getIntExtra("intent_type", 0));
        assertEquals("2", PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, ""));
        assertEquals("1001", PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_USERID, ""));

        main.findViewById(R.id.common_right_image_lLay1).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is matched with the
        // activity it started.
        Intent bell = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cymevio.guoan.ui.activity.circle.NotificationActivity", bell.getComponent().getClassName());
        main.findViewById(R.id.common_right_image_lLay2).performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cymevio.guoan.ui.activity.circle.IssueActivity", post.getComponent().getClassName());
    }

    @Test
    public void topicShowsItsHeaderFloorsCommentsAndMoreFloorsByPage() {
        InvitationDetailActivity topic = open(forum(), "今晚工体见！");
        View header = topic.findViewById(R.id.activity_invitation_detail_header_lLay);
        assertEquals("北京老炮", text(header, R.id.activity_invitation_detail_username));
        assertEquals("Lv3", text(header, R.id.activity_invitation_detail_user_rank));
        assertEquals(View.VISIBLE, header.findViewById(R.id.activity_invitation_detail_user_type).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.activity_invitation_detail_title_type).getVisibility());
        assertEquals("2016-05-20", text(header, R.id.activity_invitation_detail_time));
        assertEquals(2, spans((TextView) header.findViewById(R.id.activity_invitation_detail_content)));
        assertEquals("绿色小雨等1人赞过", text(header, R.id.activity_invitation_detail_praised));

        int id = R.id.activity_invitation_xListView;
        // Floors load after the header, so the test waits for the first page of ten.
        waitFor(() -> rows(topic, id) == 10);
        View floor1 = row(topic, id, 0);
        assertEquals("1楼", text(floor1, R.id.activity_invitation_floor));
        assertEquals("绿色小雨", text(floor1, R.id.activity_invitation_detail_username));
        assertEquals(View.GONE, floor1.findViewById(R.id.activity_invitation_detail_user_type).getVisibility());
        ViewGroup comments = (ViewGroup) floor1.findViewById(R.id.activity_invitation_detail_reply_lLay);
        assertEquals(2, comments.getChildCount());
        // The second comment is an answer that names who replied and to whom, with the addressee's
        // type badge shown.
        View answer = comments.getChildAt(1);
        assertEquals("圈子管理员", text(answer, R.id.activity_invitation_detail_reply_user1));
        assertEquals("北京老炮", text(answer, R.id.activity_invitation_detail_reply_user2));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.activity_invitation_detail_reply_user2_type).getVisibility());
        // A floor with 11 comments shows the first 10 and "更多".
        ViewGroup many = (ViewGroup) row(topic, id, 1).findViewById(R.id.activity_invitation_detail_reply_lLay);
        // The more marker is a view inside the tenth comment row, index 9.
        assertEquals(10, many.getChildCount());
        assertEquals(View.VISIBLE, many.getChildAt(9).findViewById(R.id.activity_invitation_detail_more).getVisibility());

        // Scrolling to the end asks for the next page, which adds the last two floors: 12 rows,
        // numbered up to 12楼.
        scrollToEnd(topic, id);
        waitFor(() -> rows(topic, id) == 12);
        assertEquals("12楼", text(row(topic, id, 11), R.id.activity_invitation_floor));
    }

    @Test
    public void onlyPosterModeShowsThePostersFloorsWithoutComments() {
        InvitationDetailActivity topic = open(forum(), "今晚工体见！");
        int id = R.id.activity_invitation_xListView;
        waitFor(() -> rows(topic, id) == 10);
        // The first right header button toggles only-poster mode and announces the switch in a
        // toast.
        topic.findViewById(R.id.common_right_image_lLay1).performClick();
        assertEquals("只看楼主", ShadowToast.getTextOfLatestToast());
        // Only-poster mode keeps four of the ten floors, each by the topic's author and with its
        // comment block gone.
        waitFor(() -> rows(topic, id) == 4);
        for (int i = 0; i < 4; i++) {
            View floor = row(topic, id, i);
            assertEquals("北京老炮", text(floor, R.id.activity_invitation_detail_username));
            assertEquals(View.GONE, floor.findViewById(R.id.activity_invitation_detail_reply_lLay).getVisibility());
        }
        // Floors keep their original numbers in this mode, so the first one shown is floor 3.
        assertEquals("3楼", text(row(topic, id, 0), R.id.activity_invitation_floor));

        topic.findViewById(R.id.common_right_image_lLay1).performClick();
        assertEquals("关闭只看楼主", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(topic, id) == 10);
        assertTrue(row(topic, id, 0).findViewById(R.id.activity_invitation_detail_reply_lLay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void onlyPosterModeLoadsMoreOfThePostersFloorsAndEachSwitchPagesAgain() {
        // Two accounts post on a new topic whose title is made unique by nanoTime, so open finds
        // only this topic.
        String poster = Forum.token("13800000002", "abc456");
        String other = Forum.token("13800000003", "admin888");
        String title = "只看楼主翻页" + System.nanoTime();
        int topicId = Forum.topic(poster, "1002", title, "正文", null);
        // Twelve rounds give 24 floors. The poster's floors land on the odd numbers 1 to 23, and
        // the other account's on the even numbers.
        for (int i = 0; i < 12; i++) {
            Forum.floor(poster, topicId, "楼主" + i);
            Forum.floor(other, topicId, "路人" + i);
        }
        InvitationDetailActivity topic = open(forum(), title);
        int id = R.id.activity_invitation_xListView;
        waitFor(() -> rows(topic, id) == 10);
        topic.findViewById(R.id.common_right_image_lLay1).performClick();
        // The row count is ten both before and after the switch, so row 1 reading 3楼 is what shows
        // that the filtered list has arrived.
        waitFor(() -> rows(topic, id) == 10 && "3楼".equals(text(row(topic, id, 1), R.id.activity_invitation_floor)));
        scrollToEnd(topic, id);
        // The filtered second page adds the poster's last two floors, the last of them being 23楼.
        waitFor(() -> rows(topic, id) == 12);
        for (int i = 10; i < 12; i++) {
            assertEquals("绿色小雨", text(row(topic, id, i), R.id.activity_invitation_detail_username));
        }
        assertEquals("23楼", text(row(topic, id, 11), R.id.activity_invitation_floor));

        topic.findViewById(R.id.common_right_image_lLay1).performClick();
        // Switching off starts paging again from the first page, where row 1 is 2楼.
        waitFor(() -> rows(topic, id) == 10 && "2楼".equals(text(row(topic, id, 1), R.id.activity_invitation_floor)));
        scrollToEnd(topic, id);
        // Only the next page of ten loads, so twenty rows show and row 10 is 11楼.
        waitFor(() -> rows(topic, id) == 20);
        assertEquals("11楼", text(row(topic, id, 10), R.id.activity_invitation_floor));
        // Deleted, so the forum's first page stays as the other tests expect it.
        Forum.call("POST", "/v1/group/gateway/topics/" + topicId + "/delete", Forum.token("13800000003", "admin888"), new JsonObject());
    }
}
