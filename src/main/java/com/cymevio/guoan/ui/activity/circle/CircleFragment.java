/*
 * Circle home tab for section "3". A header shows the section's background, logo, title, topic
 * count and pinned titles, and a pull-to-refresh list shows its topics. getData loads the first
 * page and replaces the rows; getLoadData requests the "history" page before the timestamp cursor
 * and appends it. Each non-empty page moves the cursor to its last topic. Row and pinned-title
 * taps go through openTopic, which hands the ids to the detail screen through preferences, and
 * avatar taps go through openUser.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.circle.CircleHomeEntity;
import com.cymevio.guoan.entity.circle.CircleHomeLoadEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.ui.adapter.circle.CircleAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;
import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.PreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 圈子首页：版块信息、置顶帖和帖子列表，下拉刷新，上拉按时间戳加载更早的帖子
 */
public class CircleFragment extends BaseFragment {
    /**
     * "501" = came back from the notifications with nothing changed, so the next resume skips the
     * reload.
     */
    public static String CheckStatus = "";
    /**
     * Section requested by both getData and getLoadData.
     */
    private static final String SECTION_ID = "3";
    /**
     * Shared single instance. onDestroyView clears it, so the next newInstance creates a fresh
     * fragment.
     */
    public static CircleFragment instance;

    private XListView fragment_circle_xListView;
    private ImageView fragment_circle_header_bg;
    private ImageView fragment_circle_header_logo;
    private TextView fragment_circle_header_title;
    private TextView fragment_circle_header_count;
    private LinearLayout fragment_circle_header_top_lLay;
    private CircleAdapter adapter;
    /**
     * Cursor for load-more: the timestamp of the last topic received.
     */
    private String time = "";

    /**
     * Returns the cached fragment while one exists, so every caller gets the same object until its
     * view is destroyed.
     */
    public static CircleFragment newInstance() {
        if (instance == null) {
            instance = new CircleFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_circle, null);
    }

    @Override
    public void initWidget(View v) {
        super.initWidget(v);
        fragment_circle_xListView = (XListView) v.findViewById(R.id.fragment_circle_xListView);
        // The header becomes the list's first row and scrolls with it; setHeaderUI fills its views
        // after each full load.
        View headerView = View.inflate(activity, R.layout.fragment_circle_header, null);
        fragment_circle_header_bg = (ImageView) headerView.findViewById(R.id.fragment_circle_header_bg);
        fragment_circle_header_logo = (ImageView) headerView.findViewById(R.id.fragment_circle_header_logo);
        fragment_circle_header_title = (TextView) headerView.findViewById(R.id.fragment_circle_header_title);
        fragment_circle_header_count = (TextView) headerView.findViewById(R.id.fragment_circle_header_count);
        fragment_circle_header_top_lLay = (LinearLayout) headerView.findViewById(R.id.fragment_circle_header_top_lLay);
        fragment_circle_xListView.addHeaderView(headerView);
        // Avatar taps pass the topic's user id to openUser. Row taps pass the topic's own section
        // id, topic id and author id to openTopic.
        adapter = new CircleAdapter(activity, new CircleAdapter.CircleListener() {
            @Override
            public void UserIconOnclick(CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
                openUser(topicsData.user.userId);
            }

            @Override
            public void ItemOnClick(CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
                openTopic(topicsData.sectionId, topicsData.topicId, topicsData.authorId);
            }
        });
        fragment_circle_xListView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        // Pull-down reloads the first page and replaces the list; reaching the bottom asks for
        // older topics.
        fragment_circle_xListView.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        fragment_circle_xListView.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getLoadData();
            }
        });
    }

    @Override
    public void initData() {
        // First load of the list. Later reloads come from pull-down or from onResume.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A topic posted, liked, answered or deleted elsewhere sets Change to "1"; the list is
        // reloaded once for it.
        if ("501".equals(CheckStatus)) {
            // The skip applies once: CheckStatus is cleared and Change is left untouched, so a "1"
            // set in the meantime is handled on the next resume.
            CheckStatus = "";
        } else if ("1".equals(ClubConfig.Change)) {
            ClubConfig.Change = "0";
            getData();
        }
    }

    /**
     * 首页：版块信息、置顶帖、最新的帖子
     */
    private void getData() {
        RestClient.getInstance().getCircleService().getCircleHome(SECTION_ID, new Callback<CircleHomeEntity>() {
            @Override
            public void success(CircleHomeEntity circleHomeEntity, Response response) {
                // The header and pinned titles are rebuilt on every full load.
                setHeaderUI(circleHomeEntity.data.section, circleHomeEntity.data.topTopics.data);
                List<CircleHomeEntity.CircleData.Topics.TopicsData> topics = circleHomeEntity.data.topics.data;
                // resetData replaces all rows. The cursor then becomes the last row's timestamp,
                // e.g. a last row with timestamp 1234 sets time to "1234".
                adapter.resetData(topics);
                if (!CheckUtil.isEmpty(topics)) {
                    time = topics.get(topics.size() - 1).timestamp + "";
                } else {
                    // An empty first page hides the list footer, and time keeps its value from an
                    // earlier load.
                    fragment_circle_xListView.showOrHideFooter(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                // On failure the pull-down state ends and the adapter keeps its current rows.
                fragment_circle_xListView.stopRefresh();
            }
        });
    }

    /**
     * 加载更多：时间戳之前的帖子
     */
    private void getLoadData() {
        // Sends "history" and the cursor. Before any successful first-page load, time still holds
        // its initial value.
        RestClient.getInstance().getCircleService().getCircleHome(SECTION_ID, "history", time, new Callback<CircleHomeLoadEntity>() {
            @Override
            public void success(CircleHomeLoadEntity circleHomeLoadEntity, Response response) {
                List<CircleHomeLoadEntity.Data.TopicsData> topics = circleHomeLoadEntity.data.data;
                if (!CheckUtil.isEmpty(topics)) {
                    // The page comes back in the load entity's own row type; the adapter holds the
                    // home entity's, which has the same fields.
                    Gson gson = new Gson();
                    // Writing the rows to JSON and reading them back copies each field by name. A
                    // field that exists in only one of the two types is dropped or left at its
                    // default.
                    List<CircleHomeEntity.CircleData.Topics.TopicsData> rows = gson.fromJson(gson.toJson(topics),
                            new TypeToken<List<CircleHomeEntity.CircleData.Topics.TopicsData>>() {
                            }.getType());
                    adapter.addData(rows);
                    // The cursor advances to the last topic of this page, so the next load-more
                    // continues from there.
                    time = topics.get(topics.size() - 1).timestamp + "";
                } else {
                    // An empty page hides the footer and ends load-more; the rows and the cursor
                    // stay as they were.
                    fragment_circle_xListView.showOrHideFooter(false);
                    fragment_circle_xListView.stopLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                // Failure only ends load-more. time is unchanged, so the next attempt asks for the
                // same page again.
                fragment_circle_xListView.stopLoadMore();
            }
        });
    }

    private void setHeaderUI(CircleHomeEntity.CircleData.Section section, List<CircleHomeEntity.CircleData.TopedTopics.TopedTopicsData> topTopics) {
        PicassoManager.setImage(activity, section.bgImage, R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_header_bg);
        PicassoManager.setImage(activity, section.logo, R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, fragment_circle_header_logo);
        fragment_circle_header_title.setText(section.title);
        fragment_circle_header_count.setText("帖子 " + section.topicCount);
        // Old pinned rows are removed first, so repeated refreshes do not stack duplicates.
        fragment_circle_header_top_lLay.removeAllViews();
        if (!CheckUtil.isEmpty(topTopics)) {
            // Each pinned title becomes one inflated TextView that opens its own topic. top is
            // final so the click listener can capture it.
            for (final CircleHomeEntity.CircleData.TopedTopics.TopedTopicsData top : topTopics) {
                TextView topView = (TextView) View.inflate(activity, R.layout.fragment_circle_top_item, null);
                topView.setText(top.title);
                topView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopic(top.sectionId, top.topicId, top.authorId);
                    }
                });
                fragment_circle_header_top_lLay.addView(topView);
            }
        }
    }

    /**
     * The detail screen reads which topic to show, and its author, from the preferences.
     */
    private void openTopic(int sectionId, int topicId, String authorId) {
        // Ids are stored as strings, e.g. topic 57 becomes "57"; a null authorId would be stored
        // as "null".
        PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID, sectionId + "");
        PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, topicId + "");
        PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_USERID, authorId + "");
        InvitationDetailActivity.CheckStatus = "400";
        Intent intent = new Intent(activity, InvitationDetailActivity.class);
        intent.putExtra(InvitationDetailActivity.INTENT_TYPE, 1002);
        startActivity(intent);
    }

    /**
     * My own name shows my page in MainActivity; anyone else's opens his page.
     */
    private void openUser(String userId) {
        // With no union user id saved, the login screen opens. Otherwise equals is called on the
        // saved id, so a null userId falls through to the other-user branch. The "UserFragment"
        // broadcast is what MainActivity answers by switching to its user tab.
        if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else if (UserManager.getInstance().getUnionUserId().equals(userId)) {
            activity.sendBroadcast(new Intent("UserFragment"));
        } else {
            Intent intent = new Intent(activity, OtherUserActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared instance so newInstance stops handing out a fragment whose view is
        // gone.
        instance = null;
    }
}
