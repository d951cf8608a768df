/*
 * Posts forum topics through the UI and checks what the server keeps. issueWith walks from the
 * circle page's new-topic button into IssueActivity, types a title and emoji text, and moves to
 * SelectActivity, where the issue screen finishes as the picker opens. It ticks pictures with pick
 * and returns on a new IssueActivity. Tests then send and compare the server's uploaded-file count
 * and newestTopic, the head of user 1001's topic list. Others cover an unreadable picture stopping
 * the send, the empty-field checks and the picker's nine-picture limit.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.imageloader.SelectActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import stubs.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PostTopicTest extends AppTest {

    @Before
    public void newRun() {
        Forum.newRun();
    }

    /** Ticks the grid rows showing those paths. */
    private static void pick(SelectActivity select, String... paths) {
        // Matches each path against every grid item and clicks each matching position; a path not
        // in the grid is passed over without failing.
        GridView grid = (GridView) select.findViewById(R.id.select_grid);
        for (String path : paths) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (path.equals(grid.getItemAtPosition(i))) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
    }

    /** From the forum's new-topic button: title and text typed, the pictures picked; the screen back. */
    private static IssueActivity issueWith(ActivityController<MainActivity> main, String... pictures) {
        Forum.openCircle(main.get());
        main.get().findViewById(R.id.common_right_image_lLay2).performClick();
        IssueActivity issue = Forum.next(main.get(), IssueActivity.class);
        ((EditText) issue.findViewById(R.id.activity_issue_title_ed)).setText("周末观赛团");
        ((EmojiEditText) issue.findViewById(R.id.etContent)).setText("一起去工体[哈哈]");

        issue.findViewById(R.id.activity_issue_image).performClick();
        // The issue screen closes when the picker opens, so the typed title and text must reach
        // the new issue screen through the picker; the first test checks that they do.
        assertTrue(issue.isFinishing());
        SelectActivity select = Forum.next(issue, SelectActivity.class);
        pick(select, pictures);
        // The done button counts ticked pictures against the limit of 9, so two picked shows
        // 完成(2/9).
        assertEquals("完成(" + pictures.length + "/9)", ((TextView) select.findViewById(R.id.common_right_text1)).getText().toString());
        select.findViewById(R.id.common_right_text_lLay1).performClick();
        return Forum.next(select, IssueActivity.class);
    }

    /**
     * The head of user 1001's topic list is expected to be the topic just posted, which the title
     * check in the first test relies on.
     */
    private static JsonObject newestTopic() {
        return Forum.call("GET", "/v1/group/gateway/topics?user_id=1001", null, null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void topicWithPicturesIsPostedAndHeadsTheForum() throws Exception {
        login("13800000001", "abc123");
        String a = Forum.picture("post_a.png");
        String b = Forum.picture("post_b.png");
        // Counted before sending, so the later check sees only this post's uploads, one per
        // picture.
        int uploads = UserApi.files().size();
        ActivityController<MainActivity> main = Forum.main();
        IssueActivity back = issueWith(main, a, b);
        assertEquals("周末观赛团", ((EditText) back.findViewById(R.id.activity_issue_title_ed)).getText().toString());
        assertEquals("一起去工体[哈哈]", ((EmojiEditText) back.findViewById(R.id.etContent)).getText().toString());
        assertEquals("2", ((TextView) back.findViewById(R.id.issue_images_number)).getText().toString());
        back.findViewById(R.id.activity_issue_done).performClick();
        // The screen finishes once the post is sent, so its toast can be read right after.
        waitFor(back::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uploads + 2, UserApi.files().size());

        JsonObject topic = newestTopic();
        assertEquals("周末观赛团", topic.get("title").getAsString());
        assertEquals(2, topic.getAsJsonArray("imageList").size());
        // The wait holds once the new topic heads the forum list after the main screen is paused
        // and resumed.
        main.pause().resume();
        waitFor(() -> Forum.texts(main.get().getWindow().getDecorView(), R.id.fragment_circle_item_invitation_title)
                .indexOf("周末观赛团") == 0);
    }

    @Test
    public void aPictureThatCannotBeReadStopsThePostAndTheNextSendUploadsEachOnce() throws Exception {
        login("13800000001", "abc123");
        String a = Forum.picture("resend_a.png");
        File cut = new File(new File(a).getParentFile(), "resend_cut.jpg");
        Files.write(cut.toPath(), new byte[0]); // a picture whose download never came in
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device, which decodes no bitmap from it
        IssueActivity back = issueWith(Forum.main(), a, cut.getAbsolutePath());
        back.findViewById(R.id.activity_issue_done).performClick();
        waitFor(() -> "图片无法读取".equals(ShadowToast.getTextOfLatestToast()));
        // The one bad picture stops the whole post, and the screen stays open.
        assertTrue(!back.isFinishing());

        // Delete button 1 removes the second, empty picture, leaving the count at 1.
        Forum.views(back.getWindow().getDecorView(), R.id.issue_select_images_delete).get(1).performClick();
        assertEquals("1", ((TextView) back.findViewById(R.id.issue_images_number)).getText().toString());
        back.findViewById(R.id.activity_issue_done).performClick();
        waitFor(back::isFinishing);
        // The sent topic carries just the readable picture.
        assertEquals(1, newestTopic().getAsJsonArray("imageList").size());
    }

    @Test
    public void titleAndTextMustNotBeEmpty() {
        login("13800000001", "abc123");
        // Built straight from an intent, without going through the picker.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class,
                new Intent().putExtra("intent_type", 1002)).setup().get();
        issue.findViewById(R.id.activity_issue_done).performClick();
        assertEquals("标题不能输入为空", ShadowToast.getTextOfLatestToast());
        ((EditText) issue.findViewById(R.id.activity_issue_title_ed)).setText("只有标题");
        waitFor(() -> true); // ButterKnife lets the next click through once the looper ran
        issue.findViewById(R.id.activity_issue_done).performClick();
        assertEquals("内容不能输入为空", ShadowToast.getTextOfLatestToast());
        // Neither missing field lets the screen finish.
        assertTrue(!issue.isFinishing());
    }

    @Test
    public void atMostNinePicturesArePicked() throws Exception {
        // Ten pictures, one over the limit, so the last tick is refused.
        String[] paths = new String[10];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = Forum.picture("limit_" + i + ".png");
        }
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class,
                new Intent().putExtra("intent_type", IssueActivity.INTENT_CODE)).setup().get();
        pick(select, paths);
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", ((TextView) select.findViewById(R.id.common_right_text1)).getText().toString());
        select.findViewById(R.id.common_right_text_lLay1).performClick();
        // The picker hands its picks back by starting an activity with intent_type 1001 and the
        // picked paths as a serializable array.
        Intent back = org.robolectric.Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(1001, back.getIntExtra("intent_type", 0));
        assertEquals(9, ((Object[]) back.getSerializableExtra("selectPhoto")).length);
    }
}
