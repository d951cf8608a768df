/*
 * Daily sign-in screen with a month grid built by showMonth, a stats panel filled by
 * getStatistics, and a sign-in button. Once initWidget runs, month is kept on the first day of the
 * shown month. Prev and next shift it by one month and call showMonth, which rebuilds the cells,
 * clears signedDays and fetches that month's sign-ins to mark days and set the button text. A
 * successful signIn moves month back to the current month and reloads both the grid and the stats.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.MemberSignEntity;
import com.cymevio.guoan.entity.user.SignSuccessEntity;
import com.cymevio.guoan.entity.user.UserInfoCount;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.util.CommonDialog;
import com.cymevio.guoan.util.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description:(每日签到)
 * 月历标出本月已签到的日子，签到按钮签今天，成功后弹出获得的积分和连续签到天数；右上角进入连续签到排行榜
 */
public class MemberSignActivity extends BaseActivity implements View.OnClickListener {

    private TextView activity_member_sign_score;        //积分
    private TextView activity_member_sign_level;        //等级
    private TextView activity_member_sign_days;         //连续签到天数
    private TextView activity_member_sign_rank;         //排名
    private TextView tv_month;                          //yyyy年M月
    private Button activity_member_sign_bn;             //签到
    private DayAdapter adapter;

    /** 显示的月份（每月一日） */
    private final Calendar month = Calendar.getInstance();
    /** 显示的月份中已签到的日子 */
    private final Set<Integer> signedDays = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_sign);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("每日签到");
        setCommonLeft(R.drawable.common_back_selector, "返回", v -> finish());
        setCommonRight("排行榜", v -> startActivity(new Intent(this, SignRankActivity.class)));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity_member_sign_score = (TextView) findViewById(R.id.activity_member_sign_score);
        activity_member_sign_level = (TextView) findViewById(R.id.activity_member_sign_level);
        activity_member_sign_days = (TextView) findViewById(R.id.activity_member_sign_days);
        activity_member_sign_rank = (TextView) findViewById(R.id.activity_member_sign_rank);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setTextColor(getResources().getColor(R.color.activity_member_sign_prompt_text));
        activity_member_sign_bn = (Button) findViewById(R.id.activity_member_sign_bn);
        adapter = new DayAdapter();
        ((GridView) findViewById(R.id.activity_member_sign_grid)).setAdapter(adapter);
        // Day 1 is set before the first showMonth. The leading blanks come from day 1's weekday,
        // and adding months from day 1 never clamps the date.
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
        // Stats load once here and again after each successful sign-in.
        getStatistics();
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        findViewById(R.id.activity_member_sign_prev).setOnClickListener(this);
        findViewById(R.id.activity_member_sign_next).setOnClickListener(this);
        activity_member_sign_bn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_member_sign_prev:
                // Starting from day 1, moving one month back or forward always lands on day 1,
                // e.g. 1 March becomes 1 February.
                month.add(Calendar.MONTH, -1);
                showMonth();
                break;
            case R.id.activity_member_sign_next:
                month.add(Calendar.MONTH, 1);
                showMonth();
                break;
            case R.id.activity_member_sign_bn:
                signIn();
                break;
        }
    }

    /** 画出月份的格子（前面空出一号之前的星期），再取这个月的签到 */
    private void showMonth() {
        final int year = month.get(Calendar.YEAR);
        // Calendar months are 0-based, so adding 1 gives 1..12 for the label and the request.
        final int mon = month.get(Calendar.MONTH) + 1;
        tv_month.setText(year + "年" + mon + "月");
        List<Integer> days = new ArrayList<>();
        // One blank (0) for each weekday before day 1. Calendar.SUNDAY is 1, so a month that
        // starts on a Wednesday (4) gets three blanks.
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(0);
        }
        // getActualMaximum gives the month's real length, e.g. 29 for February in a leap year.
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            days.add(d);
        }
        // Cleared before the request so the new grid never shows marks from the previous month.
        signedDays.clear();
        adapter.resetData(days);
        // Year and month are sent as plain strings, with the month having no leading zero.
        RestClient.getInstance().getUserInfoService().getSignins(UserManager.getInstance().getUnionUserId(),
                "" + year, "" + mon, new Callback<MemberSignEntity>() {
                    @Override
                    public void success(MemberSignEntity entity, Response response) {
                        // Drops a reply if the user has moved to another month since the request,
                        // so a late reply cannot mark days in the wrong month. Empty replies are
                        // ignored.
                        if (year != month.get(Calendar.YEAR) || mon != month.get(Calendar.MONTH) + 1
                                || CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.tag)) {
                            return;
                        }
                        Calendar c = Calendar.getInstance();
                        for (MemberSignEntity.Tag tag : entity.tag) {
                            // Each sign-in time is in milliseconds. Only its day of month is kept,
                            // read in the device's time zone.
                            c.setTimeInMillis(tag.time);
                            signedDays.add(c.get(Calendar.DAY_OF_MONTH));
                        }
                        adapter.notifyDataSetChanged();
                        showButton();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", error + "");
                    }
                });
        // Runs right away with the cleared set, so the button reads 签到 until this month's reply
        // arrives.
        showButton();
    }

    /** 今天已签到时按钮显示“已签到” */
    private void showButton() {
        Calendar today = Calendar.getInstance();
        // The button reflects today only when the current month is shown; on any other month it
        // reads 签到 even if today is signed.
        boolean signed = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                && signedDays.contains(today.get(Calendar.DAY_OF_MONTH));
        activity_member_sign_bn.setText(signed ? "已签到" : "签到");
    }

    private void getStatistics() {
        RestClient.getInstance().getUserInfoService().getUserInfo(UserManager.getInstance().getUnionUserId(), new Callback<UserInfoCount>() {
            @Override
            public void success(UserInfoCount entity, Response response) {
                // The panel stays unchanged when the entity or its tag is empty, and a null title
                // shows as nothing after the level.
                if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.tag)) {
                    activity_member_sign_score.setText("积分 " + entity.tag.score);
                    activity_member_sign_level.setText("Lv" + entity.tag.level + " " + (entity.tag.title == null ? "" : entity.tag.title));
                    activity_member_sign_days.setText("已连续签到" + entity.tag.maxDays + "天");
                    activity_member_sign_rank.setText("排名 " + entity.tag.rank);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        });
    }

    private void signIn() {
        // Posts an empty JSON body; only the user id in the call says who signs in.
        RestClient.getInstance().getUserInfoService().postSignin(UserManager.getInstance().getUnionUserId(), new JsonObject(), new Callback<SignSuccessEntity>() {
            @Override
            public void success(SignSuccessEntity entity, Response response) {
                // The dialog reads the reply's tag, e.g. score 5 and count 3 give "获得5积分，已连续签到3天".
                if (entity.success) {
                    CommonDialog.getInstance().CommonSignSuccess(MemberSignActivity.this, "签到成功",
                            "获得" + entity.tag.score + "积分，已连续签到" + entity.tag.count + "天", null);
                    // Back to the current month, so the new sign-in shows in the grid and on the
                    // button.
                    month.setTimeInMillis(System.currentTimeMillis());
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    showMonth();
                    getStatistics();
                } else {
                    // A refused sign-in shows the server's message, and nothing is reloaded.
                    ToastUtil.toast(entity.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.toast("网络错误");
            }
        });
    }

    /** 月历的格子：0 为空格，已签到的日子标色 */
    private class DayAdapter extends BaseAdapter<Integer> {

        /**
         * An inner class, so it reads signedDays directly. A reply refreshes its cells through
         * notifyDataSetChanged.
         */
        DayAdapter() {
            super(MemberSignActivity.this);
        }

        @Override
        public View getItemView() {
            return View.inflate(ctx, R.layout.activity_member_sign_day, null);
        }

        @Override
        public void initItemView(int position, View view, ViewGroup parent) {
            TextView day = (TextView) view;
            // A 0 cell is a leading blank, so it gets no text and no mark.
            int d = libraryAdapterList.get(position);
            day.setText(d == 0 ? "" : "" + d);
            boolean signed = d != 0 && signedDays.contains(d);
            // Signed days get the prompt colour background with white text; all other cells are
            // transparent with the row text colour.
            day.setSelected(signed);
            day.setBackgroundColor(signed ? getResources().getColor(R.color.activity_member_sign_prompt_text) : Color.TRANSPARENT);
            day.setTextColor(signed ? Color.WHITE : getResources().getColor(R.color.user_row_text));
        }
    }
}
