/*
 * Shows the recent topics of the user whose id arrives in the launching intent, in a list with
 * pull-to-refresh and load-more. initWidget reads the id, attaches the adapter and loads the first
 * batch. A refresh reloads that batch and replaces the list. Load-more sends "history" plus the
 * cursor in time and appends. Both paths store the last received item's timestamp in time, and an
 * empty batch hides the footer and ends loading.
 */
package com.cymevio.guoan.ui.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.circle.CircleHomeLoadEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.circle.RecentNewsAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description:(用户最新动态)
 * FileName: RecentNewsActivity.java
 */
public class RecentNewsActivity extends BaseActivity {
    @Bind(R.id.activity_recent_news_xListView)
    protected XListView activity_recent_news_xListView;//列表
    private RecentNewsAdapter adapter;
    private String userId;
    public static final String INTENT_USERID = "userId";
    /**
     * Paging cursor: the last loaded item's timestamp as a string, empty until a batch with a
     * timestamp arrives, and sent with every load-more.
     */
    public String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_news);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("最新动态");
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // getExtras is null when the intent carries no extras, so this screen must be started with
        // the userId extra or this line throws.
        userId = getIntent().getExtras().getString(INTENT_USERID);

        adapter = new RecentNewsAdapter(this, new RecentNewsAdapter.CircleListener() {
            @Override
            public void ItemOnClick(CircleHomeLoadEntity.Data.TopicsData entity) {
            }

            @Override
            public void UserIconOnclick(CircleHomeLoadEntity.Data.TopicsData entity) {
            }
        });
        activity_recent_news_xListView.setAdapter(adapter);
        // Must follow setAdapter, because the first batch's success callback writes straight into
        // the adapter.
        initData();

    }

    private void initData() {
        if (!CheckUtil.isEmpty(userId)) {
            getData(userId, false);
        }
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        activity_recent_news_xListView.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!CheckUtil.isEmpty(userId)) {
                    getData(userId, true);
                }
            }
        });
        activity_recent_news_xListView.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!CheckUtil.isEmpty(userId)) {
                    getLoadData(userId, "history", time);
                }
            }
        });
    }

    /**
     * Fetches the newest batch of a user's topics. isRefresh picks resetData over addData; the
     * first load passes false, which appends to the still empty adapter.
     */
    private void getData(String userID, final boolean isRefresh) {
        RestClient.getInstance().getCircleService().getUserTopic(userID, new Callback<CircleHomeLoadEntity>() {
            @Override
            public void success(CircleHomeLoadEntity circleHomeEntity, Response response) {
                // Runs on every success, even the first load where no refresh is under way, so the
                // pull indicator always settles.
                activity_recent_news_xListView.stopRefresh();
                if (!CheckUtil.isEmpty(circleHomeEntity.data)) {
                    if (!CheckUtil.isEmpty(circleHomeEntity.data.data)) {
                        if (isRefresh) {
                            adapter.resetData(circleHomeEntity.data.data);
                        } else {
                            adapter.addData(circleHomeEntity.data.data);
                        }
                        // The last item's timestamp becomes the next cursor: for three items whose
                        // last timestamp is 1500, time becomes "1500". A missing timestamp keeps
                        // the old cursor.
                        if (!CheckUtil.isEmpty(circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp)) {
                            time = circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp + "";
                        }
                    } else {
                        // An empty batch means there is nothing more to page, so the footer is
                        // hidden and the load-more state ends.
                        activity_recent_news_xListView.showOrHideFooter(false);
                        activity_recent_news_xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged. The list keeps its contents and the refresh indicator
                // stops.
                Log.d("error==", error + "");
                activity_recent_news_xListView.stopRefresh();
            }
        });
    }


    /**
     * Fetches the batch after the given timestamp with the given method and always appends, since
     * it extends what is already shown.
     */
    private void getLoadData(String userID, String method, String timestamp) {
        RestClient.getInstance().getCircleService().getUserTopic(userID, method, timestamp, new Callback<CircleHomeLoadEntity>() {
            @Override
            public void success(CircleHomeLoadEntity circleHomeEntity, Response response) {

                if (!CheckUtil.isEmpty(circleHomeEntity.data)) {
                    if (!CheckUtil.isEmpty(circleHomeEntity.data.data)) {
                        adapter.addData(circleHomeEntity.data.data);
                        if (!CheckUtil.isEmpty(circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp)) {
                            time = circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp + "";
                        }
                    } else {
                        activity_recent_news_xListView.showOrHideFooter(false);
                        activity_recent_news_xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                // The cursor in time is unchanged, so the next load-more asks for the same batch
                // again.
                activity_recent_news_xListView.stopLoadMore();
            }
        });

    }

}
