/*
 * Shows the consecutive sign-in leaderboard together with the current user's own row above it.
 * initWidget attaches the adapter and then starts two independent requests. One asks for 50
 * ranking entries and appends them to the list. The other runs only when a union user id is
 * stored; it fills the header views with that user's rank, portrait, nickname, level and maxDays,
 * and passes the user's id to the adapter. The callbacks may arrive in either order, and failures
 * are only logged.
 */
package com.cymevio.guoan.ui.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;
import com.cymevio.guoan.entity.user.SignRankEntity;
import com.cymevio.guoan.entity.user.UserInfoCount;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.user.SignRankAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description:(连续签到排行榜)
 * FileName: SignRankActivity.java
 */
public class SignRankActivity extends BaseActivity {
    @Bind(R.id.activity_sing_rank_xListView)
    XListView activity_sing_rank_xListView;
    private SignRankAdapter adapter;

    @Bind(R.id.activity_sign_rank_item_num)
    TextView activity_sign_rank_item_num;

    @Bind(R.id.activity_sign_rank_item_user_icon)
    ImageView activity_sign_rank_item_user_icon;

    @Bind(R.id.activity_sign_rank_item_name)
    TextView activity_sign_rank_item_name;

    @Bind(R.id.activity_sign_rank_item_type)
    TextView activity_sign_rank_item_type;

    @Bind(R.id.activity_sign_rank_item_days)
    TextView activity_sign_rank_item_days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rank);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("连续签到排行榜");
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
        adapter = new SignRankAdapter(this);
        activity_sing_rank_xListView.setAdapter(adapter);
        initData();

    }

    private void initData() {
        // The count is sent as the string "50", the number of entries requested from the server.
        getStatisticsList("50");
        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
            getUserInfo(UserManager.getInstance().getUnionUserId());
        }
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }


    private void getStatisticsList(String count) {
        RestClient.getInstance().getUserInfoService().getStatistics(count, new Callback<SignRankEntity>() {
            @Override
            public void success(SignRankEntity signRankEntity, Response response) {
                if (!CheckUtil.isEmpty(signRankEntity) && !CheckUtil.isEmpty(signRankEntity.tag)) {
                    // addData appends, and this runs once per initWidget, so the list holds one
                    // server response.
                    adapter.addData(signRankEntity.tag);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list simply stays empty.
                Log.d("error==", error + "");
            }
        });
    }

    private void getUserInfo(String userId) {
        RestClient.getInstance().getUserInfoService().getUserInfo(userId, new Callback<UserInfoCount>() {
            @Override
            public void success(final UserInfoCount userInfoCount, Response response) {
                if (!CheckUtil.isEmpty(userInfoCount) && !CheckUtil.isEmpty(userInfoCount.tag)) {
                    adapter.setUserId(userInfoCount.tag.userId);
                    // Each header field is set only when its value is present; otherwise the view
                    // keeps whatever the layout gave it.
                    if (!CheckUtil.isEmpty(userInfoCount.tag.rank)) {
                        activity_sign_rank_item_num.setText("" + userInfoCount.tag.rank);
                    }
                    if (!CheckUtil.isEmpty(userInfoCount.tag.portrait)) {
                        // Posting to the view's queue defers the load until after pending layout,
                        // so the measured width and height passed to getScaledImageUrl are the
                        // real ones rather than 0.
                        activity_sign_rank_item_user_icon.post(new Runnable() {
                            @Override
                            public void run() {
                                // The same default icon serves as both the placeholder and the
                                // error image.
                                PicassoManager.setImage(SignRankActivity.this, ClubApp.getScaledImageUrl(userInfoCount.tag.portrait, activity_sign_rank_item_user_icon.getMeasuredWidth(), activity_sign_rank_item_user_icon.getMeasuredHeight()), R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_sign_rank_item_user_icon);
                            }
                        });
                    } else {
                        // Without a portrait the default icon is shown directly, with no network
                        // load.
                        activity_sign_rank_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
                    }
                    if (!CheckUtil.isEmpty(userInfoCount.tag.nickName)) {
                        activity_sign_rank_item_name.setText(userInfoCount.tag.nickName);
                    }
                    if (!CheckUtil.isEmpty(userInfoCount.tag.level)) {
                        // A level of 3 shows as "Lv3".
                        activity_sign_rank_item_type.setText("Lv" + userInfoCount.tag.level);
                    }
                    if (!CheckUtil.isEmpty(userInfoCount.tag.maxDays)) {
                        // A maxDays of 12 shows as "12天".
                        activity_sign_rank_item_days.setText(userInfoCount.tag.maxDays + "天");
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the header rows keep their layout values, and the adapter never
                // receives a user id.
                Log.d("error==", error + "");
            }
        });
    }
}
