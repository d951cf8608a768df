/*
 * Tests of follow relations: the counts in my circle, my follows and fans lists, another user's
 * page, that user's follows and fans lists, and followed players. Each test signs in a new phone
 * account and sets up relations straight on the stub server with FollowApi, so every list begins
 * from a known state. The Screens helpers open screens and find rows by nickname; a row's status
 * icon shows the signed-in user's relation to that person. Taps on the screens are then checked
 * against what FollowApi reports.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.view.View;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.entity.data.PlayerResume;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.club.ClubFragment;
import com.cymevio.guoan.ui.activity.club.MemberActivity;
import com.cymevio.guoan.ui.activity.club.PlayerInfoActivity;
import com.cymevio.guoan.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubs.server.FollowApi;
import stubs.server.Users;

import static com.cymevio.guoan.ui.activity.user.Screens.icon;
import static com.cymevio.guoan.ui.activity.user.Screens.mineCircle;
import static com.cymevio.guoan.ui.activity.user.Screens.myPage;
import static com.cymevio.guoan.ui.activity.user.Screens.nextStarted;
import static com.cymevio.guoan.ui.activity.user.Screens.open;
import static com.cymevio.guoan.ui.activity.user.Screens.person;
import static com.cymevio.guoan.ui.activity.user.Screens.personWithIcon;
import static com.cymevio.guoan.ui.activity.user.Screens.tapOpen;
import static com.cymevio.guoan.ui.activity.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FollowTest extends AppTest {

    private static final int STATUS = R.id.activity_attention_item_fans_status;
    private static final int ADD = R.drawable.add_attention;
    private static final int ALREADY = R.drawable.already_attentioned;
    private static final int MUTUAL = R.drawable.mutual_attention;

    /**
     * The signed-in user's unionuserid, set by signedIn and used for every FollowApi setup and
     * check.
     */
    private String me;

    @Before
    public void freshPages() {
        // The club and user pages are static singletons; clearing them gives each test new pages.
        ClubFragment.instance = null;
        UserFragment.instance = null;
    }

    /** Another user, who never signs in here. */
    private static Users.User someone() {
        return Users.create(null, null);
    }

    private void signedIn() {
        // A new account per test means no follows or fans are left over from earlier tests.
        User user = Accounts.phoneAccount(Accounts.newPhone(), "abc123");
        me = user.unionuserid;
    }

    /** I stop following him from another screen. */
    private void unfollowElsewhere(Users.User him) {
        // The callback ignores the result; the wait below checks the server instead.
        RestClient.getInstance().getUserInfoService().deleteUserFollows(me, him.unionuserid, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity entity, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        waitFor(() -> !FollowApi.follows(me, him.unionuserid));
    }

    @Test
    public void myCircleShowsCountsAndOpensTheLists() {
        Users.User b = someone();
        Users.User c = someone();
        signedIn();
        FollowApi.follow(me, b.unionuserid);
        FollowApi.follow(me, c.unionuserid);
        FollowApi.follow(c.unionuserid, me);

        MineCircleActivity circle = mineCircle();
        assertEquals("我的圈子", text(circle, R.id.common_title));
        assertEquals("2", text(circle, R.id.activity_mine_circle_attention_num));
        assertEquals("1", text(circle, R.id.activity_mine_circle_fans_num));
        assertEquals("0", text(circle, R.id.activity_mine_circle_recent));

        circle.findViewById(R.id.activity_mine_circle_attention).performClick();
        Intent follows = nextStarted();
        assertEquals(AttentionActivity.class.getName(), follows.getComponent().getClassName());
        // The list screen learns which list to show from intent_type and whose list from
        // intent_entity.
        assertEquals("我的关注", follows.getStringExtra("intent_type"));
        assertEquals(me, follows.getStringExtra("intent_entity"));
        circle.findViewById(R.id.activity_mine_circle_fans).performClick();
        assertEquals("我的粉丝", nextStarted().getStringExtra("intent_type"));
        circle.findViewById(R.id.activity_mine_circle_recent_lLay).performClick();
        Intent recent = nextStarted();
        assertEquals(RecentNewsActivity.class.getName(), recent.getComponent().getClassName());
        assertEquals(me, recent.getStringExtra("userId"));
    }

    @Test
    public void myFollowsAndFansShowOneWayAndMutualAndTheIconFollowsAndUnfollows() {
        Users.User b = someone();
        Users.User c = someone();
        Users.User d = someone();
        signedIn();
        FollowApi.follow(me, b.unionuserid);
        FollowApi.follow(me, c.unionuserid);
        FollowApi.follow(c.unionuserid, me);
        FollowApi.follow(d.unionuserid, me);
        MineCircleActivity circle = mineCircle();

        AttentionActivity follows = tapOpen(circle, R.id.activity_mine_circle_attention, AttentionActivity.class);
        assertEquals("我的关注", text(follows, R.id.common_title));
        // b is followed one way and c both ways; d only follows me, so d does not appear in my
        // follows.
        View rowB = personWithIcon(follows, b.nickName, ALREADY);
        assertEquals(MUTUAL, icon(person(follows, c.nickName), STATUS));
        assertEquals("Lv1", text(rowB, R.id.activity_attention_item_rank));
        // b's one fan is me.
        assertEquals("粉1", text(rowB, R.id.activity_attention_item_fans));
        assertEquals(null, person(follows, d.nickName));

        // Tapping the icon unfollows b, and tapping again follows b back.
        rowB.findViewById(STATUS).performClick();
        personWithIcon(follows, b.nickName, ADD);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(FollowApi.follows(me, b.unionuserid));
        person(follows, b.nickName).findViewById(STATUS).performClick();
        personWithIcon(follows, b.nickName, ALREADY);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FollowApi.follows(me, b.unionuserid));

        person(follows, c.nickName).findViewById(R.id.activity_attention_item_icon).performClick();
        assertEquals(c.unionuserid, nextStarted().getStringExtra("userId"));

        AttentionActivity fans = tapOpen(circle, R.id.activity_mine_circle_fans, AttentionActivity.class);
        View rowD = personWithIcon(fans, d.nickName, ADD);
        assertEquals(MUTUAL, icon(person(fans, c.nickName), STATUS));
        rowD.findViewById(R.id.activity_attention_item_icon).performClick();
        Intent other = nextStarted();
        assertEquals(OtherUserActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(d.unionuserid, other.getStringExtra("userId"));
        rowD.findViewById(STATUS).performClick();
        personWithIcon(fans, d.nickName, MUTUAL);
        assertTrue(FollowApi.follows(me, d.unionuserid));
        // Unfollowing c from my fans list ends only my side; c still follows me.
        person(fans, c.nickName).findViewById(STATUS).performClick();
        personWithIcon(fans, c.nickName, ADD);
        assertFalse(FollowApi.follows(me, c.unionuserid));
        assertTrue(FollowApi.follows(c.unionuserid, me));
    }

    @Test
    public void otherUsersPageShowsHimAndFollowsAndUnfollowsHim() {
        Users.User b = someone();
        // A score of 120 shows as Lv2 with progress 120/300.
        b.score = 120;
        signedIn();
        // b follows me so that b appears in my fans, giving a path to b's page.
        FollowApi.follow(b.unionuserid, me);
        AttentionActivity fans = tapOpen(mineCircle(), R.id.activity_mine_circle_fans, AttentionActivity.class);
        View rowB = personWithIcon(fans, b.nickName, ADD);
        rowB.findViewById(R.id.activity_attention_item_icon).performClick();
        OtherUserActivity page = open(OtherUserActivity.class, nextStarted());

        // The page fills from the server, so the test waits for both the rank and the icon.
        waitFor(() -> "Lv2".equals(text(page, R.id.fragment_user_rank_text))
                && icon(page, R.id.fragment_user_title_state_image) == ADD);
        assertEquals(b.nickName, text(page, R.id.fragment_user_name_text));
        assertEquals("普通球迷", text(page, R.id.fragment_user_rank_name));
        assertEquals("120/300", text(page, R.id.fragment_user_rank_pro_text));
        // b follows one person (me) and has no fans yet.
        assertEquals("1", text(page, R.id.fragment_user_attention_text));
        assertEquals("0", text(page, R.id.fragment_user_fans_text));

        page.findViewById(R.id.fragment_user_title_attention_lLay).performClick();
        // Following b makes the relation mutual and raises b's fan count to 1.
        waitFor(() -> icon(page, R.id.fragment_user_title_state_image) == MUTUAL
                && "1".equals(text(page, R.id.fragment_user_fans_text)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FollowApi.follows(me, b.unionuserid));
        page.findViewById(R.id.fragment_user_title_attention_lLay).performClick();
        waitFor(() -> icon(page, R.id.fragment_user_title_state_image) == ADD
                && "0".equals(text(page, R.id.fragment_user_fans_text)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(FollowApi.follows(me, b.unionuserid));

        // The news, follows and info areas each open their screen for b.
        page.findViewById(R.id.fragment_user_news_lLay).performClick();
        assertEquals(b.unionuserid, nextStarted().getStringExtra("userId"));
        page.findViewById(R.id.fragment_user_other_attention_lLay).performClick();
        Intent his = nextStarted();
        assertEquals(OtherAttentionActivity.class.getName(), his.getComponent().getClassName());
        assertEquals("他的关注", his.getStringExtra("intent_type"));
        assertEquals(b.unionuserid, his.getStringExtra("intent_entity"));
        page.findViewById(R.id.fragment_user_info_lLay).performClick();
        assertEquals(CheckHeadActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void hisFollowsAndFansShowMyRelationsAndActOnTheRowsPerson() {
        Users.User b = someone();
        Users.User x = someone();
        Users.User y = someone();
        Users.User z = someone();
        signedIn();
        // x, y and z all follow b; b follows x and y back.
        for (Users.User fan : new Users.User[]{x, y, z}) {
            FollowApi.follow(fan.unionuserid, b.unionuserid);
        }
        FollowApi.follow(b.unionuserid, x.unionuserid);
        FollowApi.follow(b.unionuserid, y.unionuserid);
        FollowApi.follow(me, x.unionuserid);
        FollowApi.follow(x.unionuserid, me);
        FollowApi.follow(me, y.unionuserid);
        FollowApi.follow(z.unionuserid, me);
        FollowApi.follow(b.unionuserid, me);
        AttentionActivity myFans = tapOpen(mineCircle(), R.id.activity_mine_circle_fans, AttentionActivity.class);
        personWithIcon(myFans, b.nickName, ADD).findViewById(R.id.activity_attention_item_icon).performClick();
        OtherUserActivity page = open(OtherUserActivity.class, nextStarted());

        OtherAttentionActivity hisFans = tapOpen(page, R.id.fragment_user_other_fans_lLay, OtherAttentionActivity.class);
        assertEquals("他的粉丝", text(hisFans, R.id.common_title));
        // In b's lists the icons show my relation to each person: x mutual, y followed by me only,
        // z not followed by me.
        personWithIcon(hisFans, x.nickName, MUTUAL);
        personWithIcon(hisFans, y.nickName, ALREADY);
        View rowZ = personWithIcon(hisFans, z.nickName, ADD);
        rowZ.findViewById(STATUS).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FollowApi.follows(me, z.unionuserid));
        personWithIcon(hisFans, z.nickName, MUTUAL);
        // A relation ended elsewhere shows once a tap refreshes the rows.
        unfollowElsewhere(z);
        // The tap on y also refreshes the rows, and after it z shows ADD.
        person(hisFans, y.nickName).findViewById(STATUS).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FollowApi.follows(me, y.unionuserid));
        // Unfollowing y ends only my follow; y is still b's fan.
        assertTrue(FollowApi.follows(y.unionuserid, b.unionuserid));
        personWithIcon(hisFans, z.nickName, ADD);
        person(hisFans, x.nickName).findViewById(R.id.activity_attention_item_icon).performClick();
        assertEquals(x.unionuserid, nextStarted().getStringExtra("userId"));

        OtherAttentionActivity hisFollows = tapOpen(page, R.id.fragment_user_other_attention_lLay, OtherAttentionActivity.class);
        // b's follows include x and y, with the same relation icons as in his fans list.
        personWithIcon(hisFollows, x.nickName, MUTUAL);
        unfollowElsewhere(x);
        personWithIcon(hisFollows, y.nickName, ADD).findViewById(STATUS).performClick();
        personWithIcon(hisFollows, y.nickName, ALREADY);
        // After my follow of x ends elsewhere, the refresh from tapping y shows ADD for x.
        personWithIcon(hisFollows, x.nickName, ADD);
    }

    @Test
    public void followedPlayersOpenTheirPagesOrLeadToThePlayersList() {
        signedIn();
        MainActivity main = myPage();
        AttentionPlayersActivity none = tapOpen(main, R.id.fragment_user_attention_lLay, AttentionPlayersActivity.class);
        // With no followed players, tapping the count leads to the players list.
        none.findViewById(R.id.activity_attention_players_num).performClick();
        assertEquals(MemberActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Follows player p1 through the service directly, blocking until the server answers.
        RestClient.getInstance().getUserService().followPlayer("p1", new HashMap<>()).toBlocking().first();
        main.findViewById(R.id.fragment_user_attention_lLay).performClick();
        Intent player = nextStarted();
        assertEquals(PlayerInfoActivity.class.getName(), player.getComponent().getClassName());
        // With one player followed, the same tap opens that player's page, marked as followed and
        // given a one-item list.
        assertTrue(player.getBooleanExtra("isFollow", false));
        List<?> list = (List<?>) player.getSerializableExtra("list");
        assertEquals("p1", ((PlayerResume) list.get(0)).playerId);
        assertEquals(1, list.size());
    }
}
