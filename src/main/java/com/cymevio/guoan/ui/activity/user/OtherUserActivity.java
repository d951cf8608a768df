/*
 * Shows another user's profile and lets the signed-in user follow or unfollow them. initWidget
 * reads the profile id from the launching intent and starts two independent request chains. In the
 * first chain, the level table is fetched before the profile so that setMainUI can size the
 * experience bar. In the second chain, the signed-in user's follow list is fetched and then their
 * fan list; isCheckAttentionState turns the two lists into two flags, and those flags pick the
 * title icon. A tap on the title button follows or unfollows, then reruns the list chain and the
 * profile load, while the news, follows and fans panels first check the session token.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.Lg;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.entity.user.LevelEntity;
import com.cymevio.guoan.entity.user.UserFollowEntity;
import com.cymevio.guoan.entity.user.UserInfoCount;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * FileName: OtherUserActivity
 * Description: 用户的主界面
 */
public class OtherUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra key this screen reads its profile id from. The same key is used again to pass that
     * id on to RecentNewsActivity.
     */
    public static final String USERID = "userId";

    //移动栏
    @Bind(R.id.fragment_user_title_sliding_lLay)
    LinearLayout fragment_user_title_sliding_lLay;
    @Bind(R.id.common_left_lLay)
    LinearLayout common_left_lLay;

    //用户信息
    @Bind(R.id.fragment_user_info_lLay)
    LinearLayout fragment_user_info_lLay;
    @Bind(R.id.fragment_user_icon)
    ImageView fragment_user_icon;
    @Bind(R.id.fragment_user_sex_girl)
    ImageView fragment_user_sex_girl;
    @Bind(R.id.fragment_user_name_text)
    TextView fragment_user_name_text;
    @Bind(R.id.fragment_user_introduce_text)
    TextView fragment_user_introduce_text;
    @Bind(R.id.fragment_user_rank_text)
    TextView fragment_user_rank_text;
    @Bind(R.id.fragment_user_rank_name)
    TextView fragment_user_rank_name;
    @Bind(R.id.fragment_user_rank_pro)
    ProgressBar fragment_user_rank_pro;
    @Bind(R.id.fragment_user_rank_pro_text)
    TextView fragment_user_rank_pro_text;
    @Bind(R.id.fragment_user_attention_text)
    TextView fragment_user_attention_text;
    @Bind(R.id.fragment_user_fans_text)
    TextView fragment_user_fans_text;

    //最近动态
    @Bind(R.id.fragment_user_news_lLay)
    LinearLayout fragment_user_news_lLay;

    //TA的 关注、粉丝
    @Bind(R.id.fragment_user_other_attention_lLay)
    LinearLayout fragment_user_other_attention_lLay;
    @Bind(R.id.fragment_user_other_fans_lLay)
    LinearLayout fragment_user_other_fans_lLay;

    //关注状态
    @Bind(R.id.fragment_user_title_state_image)
    ImageView fragment_user_title_state_image;
    @Bind(R.id.fragment_user_title_attention_lLay)
    LinearLayout fragment_user_title_attention_lLay;

    /**
     * The profile's id, read once in initWidget. Every profile load, list lookup and follow
     * request is made against this value.
     */
    String otherUserId;
    /**
     * Starts as an empty entity instead of null, so setMainUI can guard its level lookup even
     * before getLevels has succeeded. It is replaced by the server's table on success.
     */
    private LevelEntity levels = new LevelEntity();
    private boolean isAttent = false;

    /**
     * Holds the last non-empty follow list of the signed-in user. An empty response leaves the
     * previous list in place.
     */
    private AttentionEntity attentionList = new AttentionEntity();//关注列表
    /**
     * isAttented means the signed-in user follows this profile. isFansed means this profile
     * appears in the list fetched by getFansList. Both are set only by list lookups and by
     * follow/unfollow results; isCheckAttentionState works both out again from the lists.
     */
    private boolean isAttented = false, isFansed = false;//关注、粉丝
    /**
     * Portrait URL from the last profile load. It stays null until a profile with a portrait
     * arrives.
     */
    public String urlImage;

    /**
     * Reached through the debounced click binding on the info layout. It opens CheckHeadActivity
     * with the portrait URL under "image_url", and that URL may still be null if the profile has
     * not loaded.
     */
    @OnClick(R.id.fragment_user_info_lLay)
    public void iconImage() {
        Intent intentIcon = new Intent(OtherUserActivity.this, CheckHeadActivity.class);
        intentIcon.putExtra("image_url", urlImage);
        startActivity(intentIcon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id that the binder requires, because each lookup there
        // fails on a missing view.
        setContentView(R.layout.fragment_other_user);
        ClubConfig.Change = "0";
    }

    //赋值，初始化
    @Override
    protected void initWidget() {
        super.initWidget();
        fragment_user_title_sliding_lLay.setVisibility(View.GONE);
        fragment_user_title_attention_lLay.setVisibility(View.VISIBLE);
        common_left_lLay.setVisibility(View.VISIBLE);

        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing USERID key only yields null, and the empty check below catches that case.
        otherUserId = getIntent().getExtras().getString(USERID);
        // With an empty id nothing is requested, and the screen keeps its layout defaults. The two
        // calls start chains whose callbacks can arrive in any order. The profile itself loads
        // only through getLevels, because its success is the first caller of getData.
        if (!CheckUtil.isEmpty(otherUserId)) {
            getLevels();
            // Uses the signed-in user's id, not the profile's, because both flags describe the
            // relationship from the signed-in user's side.
            getAttentionList(UserManager.getInstance().getUnionUserId());
        }
    }


    //事件监听者
    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        // The info layout is not registered here, because its click already goes to iconImage
        // through the binding.
        fragment_user_news_lLay.setOnClickListener(OtherUserActivity.this);
        fragment_user_other_attention_lLay.setOnClickListener(OtherUserActivity.this);
        fragment_user_other_fans_lLay.setOnClickListener(OtherUserActivity.this);

        common_left_lLay.setOnClickListener(OtherUserActivity.this);
        fragment_user_title_attention_lLay.setOnClickListener(OtherUserActivity.this);
    }

    //从服务器加载数据
    private void getData(String userId) {

        // Each call shows the dialog once, and both callbacks dismiss it. Follow and unfollow
        // results call this method again, so the dialog reappears while the profile reloads.
        WaitProgressDialog.showProgressBar("正在加载...", true);
        RestClient.getInstance().postUserInfoService().postOtherInfo(userId, new JsonObject(), new Callback<UserInfoCount>() {
            @Override
            public void success(UserInfoCount userInfoCount, Response response) {
                setMainUI(userInfoCount);
                WaitProgressDialog.dismissProgressBar();

            }


            @Override
            public void failure(RetrofitError error) {
                // A failure only logs the error. The views keep whatever the previous successful
                // load set.
                WaitProgressDialog.dismissProgressBar();
                Lg.d("error==", "" + error);
            }
        });
    }

    //设置主界面UI
    private void setMainUI(UserInfoCount userInfoCount) {
        // Each field is applied only when present. A partial response therefore leaves the earlier
        // values, or the layout defaults, for the parts it lacks.
        if (!CheckUtil.isEmpty(userInfoCount)) {
            if (!CheckUtil.isEmpty(userInfoCount.tag.nickName))
                fragment_user_name_text.setText(userInfoCount.tag.nickName);

            // A value of 0 hides the icon, 1 and 2 set the matching drawable, and any other value
            // leaves the current image untouched.
            if (!CheckUtil.isEmpty(userInfoCount.tag.sex))
                switch (userInfoCount.tag.sex) {
                    case 0://未定义
                        fragment_user_sex_girl.setVisibility(View.GONE);
                        break;
                    case 1://男
                        fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_boy);
                        break;
                    case 2://女
                        fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_girl);
                        break;
                    default:
                        break;
                }
            if (!CheckUtil.isEmpty(userInfoCount.tag.portrait)) {
                // Stored so that iconImage can open the full portrait, and stored only when the
                // response carries one.
                urlImage = userInfoCount.tag.portrait;
                ImageLoading.getInstance().downLoadImage(fragment_user_icon, userInfoCount.tag.portrait, R.drawable.fragment_user_icon, true);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.signature))
                fragment_user_introduce_text.setText(userInfoCount.tag.signature);

            if (!CheckUtil.isEmpty(userInfoCount.tag.level))
                fragment_user_rank_text.setText("Lv" + userInfoCount.tag.level);

            if (!CheckUtil.isEmpty(userInfoCount.tag.score)) {
                // The bar's maximum comes from the level table. The code finds the entry whose id
                // equals the user's level, then takes that entry's experience if it is the first
                // entry, or the experience of the entry before it otherwise. For example, with ids
                // 1,2,3 and experience 100,300,600, a level-2 user with score 80 matches at t=1,
                // so the max is 100 and the text reads 80/100.
                if (!CheckUtil.isEmpty(levels) && !CheckUtil.isEmpty(levels.tag)) {
                    for (int t = 0; t < levels.tag.size(); t++) {
                        if (userInfoCount.tag.level == levels.tag.get(t).id) {
                            if (t == 0) {
                                fragment_user_rank_pro.setMax(levels.tag.get(t).experience);
                                fragment_user_rank_pro_text.setText(userInfoCount.tag.score + "/" + levels.tag.get(t).experience);
                            } else {
                                fragment_user_rank_pro.setMax(levels.tag.get(t - 1).experience);
                                fragment_user_rank_pro_text.setText(userInfoCount.tag.score + "/" + levels.tag.get(t - 1).experience);
                            }
                            // Stops at the first entry whose id matches, so a duplicate id later
                            // in the table is never used.
                            break;
                        }
                    }
                }
                // Progress is set even when no level matched or the table is empty. In that case
                // the max and the text keep their previous values, and ProgressBar clamps the
                // progress to the max.
                fragment_user_rank_pro.setProgress(userInfoCount.tag.score);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.title))
                fragment_user_rank_name.setText(userInfoCount.tag.title);
            if (!CheckUtil.isEmpty(userInfoCount.tag.attentionCount))
                fragment_user_attention_text.setText("" + userInfoCount.tag.attentionCount);
            if (!CheckUtil.isEmpty(userInfoCount.tag.fansCount))
                fragment_user_fans_text.setText("" + userInfoCount.tag.fansCount);
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Handles only the listeners registered in setWidgetState. The info layout's click never
        // reaches this method.
        switch (view.getId()) {
            case R.id.common_left_lLay:
                finish();
                break;
            case R.id.fragment_user_news_lLay:
                // The three panel clicks share one pattern. The token check runs on the io
                // scheduler, its result is handled on the main thread, and bindToLifecycle ties
                // the subscription to this activity. errCode 0 opens the panel's screen; any other
                // code shows the re-login toast and opens LoginActivity; a thrown error logs its
                // stack trace and shows the network-error toast.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {

                            if (baseEntity.errCode == 0) {

                                Intent intentNews = new Intent(this, RecentNewsActivity.class);
                                intentNews.putExtra(USERID, otherUserId);
                                startActivity(intentNews);

                            } else {
                                ToastUtil.toast("请重新登录");
                                Intent intentLogin = new Intent(this, LoginActivity.class);
                                startActivity(intentLogin);
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;
            case R.id.fragment_user_other_attention_lLay:
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {

                            if (baseEntity.errCode == 0) {
                                // The follows and fans panels both open OtherAttentionActivity.
                                // Only the "intent_type" label differs between them, and the
                                // profile id always travels under "intent_entity".
                                Intent intent = new Intent(OtherUserActivity.this, OtherAttentionActivity.class);
                                intent.putExtra("intent_type", "他的关注");
                                intent.putExtra("intent_entity", otherUserId);
                                startActivity(intent);

                            } else {
                                ToastUtil.toast("请重新登录");
                                Intent intentLogin = new Intent(this, LoginActivity.class);
                                startActivity(intentLogin);
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                        });

                break;
            case R.id.fragment_user_other_fans_lLay:
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {

                            if (baseEntity.errCode == 0) {
                                Intent intentFans = new Intent(OtherUserActivity.this, OtherAttentionActivity.class);
                                intentFans.putExtra("intent_entity", otherUserId);
                                intentFans.putExtra("intent_type", "他的粉丝");
                                startActivity(intentFans);

                            } else {
                                ToastUtil.toast("请重新登录");
                                Intent intentLogin = new Intent(this, LoginActivity.class);
                                startActivity(intentLogin);
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;

            case R.id.fragment_user_title_attention_lLay://关注（S/D）
                // With no signed-in user id, the button only opens the login screen and sends no
                // request.
                if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId()))
                    startActivity(new Intent(OtherUserActivity.this, LoginActivity.class));
                else {
                    // Only isAttented decides the action. Both branches where it is true unfollow,
                    // and both where it is false follow, whatever isFansed holds.
                    if (isAttented && isFansed)//已关注，已粉丝
                        deleteUserFollows(UserManager.getInstance().getUnionUserId(), otherUserId);//取消关注
                    else if (!isAttented && isFansed)//未关注，已粉丝
                        postUserFollows(UserManager.getInstance().getUnionUserId(), otherUserId);//点击关注
                    else if (isAttented && !isFansed)//已关注，未粉丝
                        deleteUserFollows(UserManager.getInstance().getUnionUserId(), otherUserId);//取消关注
                    else if (!isAttented && !isFansed)//未关注，未粉丝
                        postUserFollows(UserManager.getInstance().getUnionUserId(), otherUserId);//点击关注
                }
                break;
        }

    }

    //从服务器获取关注列表
    private void getAttentionList(final String _userId) {
        // On success, the code stores the list and chains getFansList with the same id. The flags
        // and the icon are therefore recomputed only after both lists have arrived. An empty
        // response or a failure stops the chain, so the flags and the icon stay as they were.
        RestClient.getInstance().getCircleService().getAttention(_userId,
                new Callback<AttentionEntity>() {
                    @Override
                    public void success(AttentionEntity attentionEntity, Response response) {
                        if (!CheckUtil.isEmpty(attentionEntity)) {

                            attentionList = attentionEntity;
                            getFansList(_userId);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error==", retrofitError + "");
                    }
                });
    }

    //从服务器获取粉丝列表
    private void getFansList(String userId) {
        RestClient.getInstance().getCircleService().getFans(userId,
                new Callback<AttentionEntity>() {
                    @Override
                    public void success(AttentionEntity baseEntity, Response response) {

                        // Both flags are rebuilt from scratch here. This overwrites the value that
                        // a follow or unfollow result set just before refreshing.
                        isCheckAttentionState(attentionList, baseEntity);//判断是否已关注、已粉丝
                        // The icon depends on both flags. It shows mutual when both hold and
                        // already-followed when only isAttented holds. Whenever isAttented is
                        // false it shows the add icon, whatever isFansed holds.
                        if (isAttented && isFansed)
                            fragment_user_title_state_image.setImageResource(R.drawable.mutual_attention);
                        else if (!isAttented && isFansed)
                            fragment_user_title_state_image.setImageResource(R.drawable.add_attention);
                        else if (isAttented && !isFansed)
                            fragment_user_title_state_image.setImageResource(R.drawable.already_attentioned);
                        else if (!isAttented && !isFansed)
                            fragment_user_title_state_image.setImageResource(R.drawable.add_attention);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error==", retrofitError + "");
                    }
                });
    }


    //判断是否已关注，已粉丝
    private void isCheckAttentionState(AttentionEntity attentionList, AttentionEntity fansList) {

        // Linear scans: my follows by userId, my fans by fansId. Each flag stops at the first
        // match and stays false when the list is empty or has no match.
        isAttented = false;
        isFansed = false;
        // The attentionList parameter shadows the field of the same name, and the only caller
        // passes that field. Every scanned entry must have a non-null id, because equals is called
        // on the entry's id rather than on otherUserId.
        if (!CheckUtil.isEmpty(attentionList.data)) {
            for (int a = 0; a < attentionList.data.size(); a++) {
                if (attentionList.data.get(a).userId.equals(otherUserId)) {
                    isAttented = true;
                    break;
                }
            }
        }

        if (!CheckUtil.isEmpty(fansList.data)) {
            for (int f = 0; f < fansList.data.size(); f++) {
                if (fansList.data.get(f).fansId.equals(otherUserId)) {
                    isFansed = true;
                    break;
                }
            }
        }
    }

    // 关注用户
    private void postUserFollows(String fansId, String userId) {

        // fansId is the signed-in user and userId is the profile. An empty follower id sends the
        // user to login instead of posting.
        if (CheckUtil.isEmpty(fansId))
            startActivity(new Intent(OtherUserActivity.this, LoginActivity.class));
        else {
            JsonObject jsonObject = new JsonObject();
            // The request goes to the profile's id, and the follower travels in the JSON body
            // under "fansId".
            jsonObject.addProperty("fansId", fansId);
            RestClient.getInstance().getUserInfoService().postUserFollows(userId, jsonObject,
                    new Callback<UserFollowEntity>() {
                        @Override
                        public void success(UserFollowEntity baseEntity, Response response) {
                            // The toast shows the server's message whatever the outcome code is.
                            ToastUtil.toast(baseEntity.message);
                            // Only oper_code 1 counts as a successful follow. In that case
                            // isAttented is set at once, and then the list chain and the profile
                            // reload run so the icon and the fan count match the server.
                            if (!CheckUtil.isEmpty(baseEntity) && baseEntity.oper_code == 1) {
                                isAttented = true;
                                getAttentionList(UserManager.getInstance().getUnionUserId());
                                getData(otherUserId);
                            }

                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.d("error==", retrofitError + "");
                        }
                    });
        }
    }

    // 取消关注用户
    private void deleteUserFollows(String fansId, String userId) {
        if (CheckUtil.isEmpty(fansId))
            startActivity(new Intent(OtherUserActivity.this, LoginActivity.class));
        else
            RestClient.getInstance().getUserInfoService().deleteUserFollows(fansId, userId,
                    new Callback<BaseEntity>() {
                        @Override
                        public void success(BaseEntity baseEntity, Response response) {
                            // Unlike following, this path checks no result code. Any success
                            // response clears isAttented and triggers the same refresh, and the
                            // toast text comes from the response's data field.
                            ToastUtil.toast(baseEntity.data.toString());
                            isAttented = false;
                            getAttentionList(UserManager.getInstance().getUnionUserId());
                            getData(otherUserId);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.d("error==", retrofitError + "");
                        }
                    });

    }

    //从服务器获取等级列表
    private void getLevels() {

        // The level table is fetched before the profile because setMainUI reads it to size the
        // experience bar. When the screen opens, getData is reached only through this success
        // path.
        RestClient.getInstance().getUserInfoService().getLevels(new Callback<LevelEntity>() {
            @Override
            public void success(LevelEntity levelEntity, Response response) {
                levels = levelEntity;
                getData(otherUserId);
            }

            @Override
            public void failure(RetrofitError error) {

                // A failure only logs the error. No profile request follows, so the profile fields
                // keep their layout defaults until a follow change reloads them.
                Lg.d("error==", "" + error);
            }
        });

    }
}
