/*
 * Shows the signed-in user's profile page: avatar, sex icon, nickname, signature, level,
 * experience progress and follow and fan counts. Each time the page becomes visible, onResumeToDo
 * starts a chain of three requests: the level table, then the profile, then the count info for the
 * union user id. setMainUI then fills the views from the last two replies, using the level table
 * kept in levels. Taps on the sign-in, edit, circle and followed-players entries first check the
 * token through an Rx call and open the login screen when the check fails. The portrait URL and
 * the counts kept in fields are handed to the screens that those taps open.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.Lg;
import com.galvino.library.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.PlayerResume;
import com.cymevio.guoan.entity.user.LevelEntity;
import com.cymevio.guoan.entity.user.UserInfoCount;
import com.cymevio.guoan.entity.user.UserInfoPhone;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.club.PlayerInfoActivity;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One listener, this fragment, serves every clickable entry, and onClick tells them apart by view
 * id.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout fragment_user_title_sliding_lLay;                  //侧滑按钮
    private LinearLayout fragment_user_sign_lLay;                           //签到
    private LinearLayout fragment_user_modification_lLay;                   //修改数据
    private LinearLayout fragment_user_mine_circle_lLay;                    //我的圈子
    private LinearLayout fragment_user_attention_lLay;                      //关注球员

    private ImageView fragment_user_icon;                                   //头像
    private ImageView fragment_user_sex_girl;                               //性别
    private TextView fragment_user_name_text;                               //名字
    private TextView fragment_user_introduce_text;                          //介绍

    private TextView fragment_user_rank_text;                               //等级
    private TextView fragment_user_rank_name;                               //等级名
    private TextView fragment_user_rank_pro_text;                           //标杆
    private ProgressBar fragment_user_rank_pro;                             //进度条

    private TextView fragment_user_attention_text;                          //关注的数量
    private TextView fragment_user_fans_text;                               //粉丝的数量

    /**
     * Starts as an empty entity so that setMainUI can test it before any level reply arrives;
     * getLevels replaces it with each reply.
     */
    private LevelEntity levels=new LevelEntity();

    public static String UpdataId;
    public static String UpdataName;
    public static String UpdataNickName;
    public static String UpdataSex;
    public static String UpdataPortrait;
    public static String UpdataIdnum;
    public static String UpdataProvinceId;
    public static String UpdataCityId;
    public static String UpdataSignature;                                //signature    签名
    public static String UpdataBirthday;
    public static String UpdataExtra;

    /**
     * Portrait URL from the latest profile reply, sent to the avatar screen; it stays "" until a
     * reply with a portrait arrives.
     */
    private String urlImage="";

    /**
     * Counts as text from the latest count reply, forwarded to the circle screen; each stays ""
     * until the reply carries that value.
     */
    private String attentCount = "";
    private String fansCount = "";
    private String topicCount = "";

    public static UserFragment instance;

    /**
     * Creates the fragment once and keeps it in the static field, so later calls get the same
     * object with its stored counts and level table.
     */
    public static UserFragment newInstance(){
        if (instance==null){
            instance = new UserFragment ();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, null);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        fragment_user_title_sliding_lLay = (LinearLayout) view.findViewById(R.id.fragment_user_title_sliding_lLay);

        fragment_user_icon = (ImageView) view.findViewById(R.id.fragment_user_icon);

        fragment_user_sex_girl = (ImageView) view.findViewById(R.id.fragment_user_sex_girl);

        fragment_user_name_text = (TextView) view.findViewById(R.id.fragment_user_name_text);

        fragment_user_introduce_text = (TextView) view.findViewById(R.id.fragment_user_introduce_text);
        fragment_user_sign_lLay = (LinearLayout) view.findViewById(R.id.fragment_user_sign_lLay);

        fragment_user_rank_text = (TextView) view.findViewById(R.id.fragment_user_rank_text);
        fragment_user_rank_name = (TextView) view.findViewById(R.id.fragment_user_rank_name);
        fragment_user_rank_pro = (ProgressBar) view.findViewById(R.id.fragment_user_rank_pro);
        fragment_user_rank_pro_text = (TextView) view.findViewById(R.id.fragment_user_rank_pro_text);

        fragment_user_attention_text = (TextView) view.findViewById(R.id.fragment_user_attention_text);
        fragment_user_fans_text = (TextView) view.findViewById(R.id.fragment_user_fans_text);

        fragment_user_modification_lLay = (LinearLayout) view.findViewById(R.id.fragment_user_modification_lLay);
        fragment_user_mine_circle_lLay = (LinearLayout) view.findViewById(R.id.fragment_user_mine_circle_lLay);
        fragment_user_attention_lLay = (LinearLayout) view.findViewById(R.id.fragment_user_attention_lLay);

        // Must run after the lookups above, because it sets listeners on the views they found.
        setWidgetState();
    }

    /**
     * Six views get this fragment as listener, matching the six cases in onClick.
     */
    private void setWidgetState() {
        fragment_user_title_sliding_lLay.setOnClickListener(this);
        fragment_user_modification_lLay.setOnClickListener(this);   //修改资料
        fragment_user_mine_circle_lLay.setOnClickListener(this);    //我的圈子
        fragment_user_attention_lLay.setOnClickListener(this);      //关注球员
        fragment_user_sign_lLay.setOnClickListener(this);
        fragment_user_icon.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Adds nothing to the base step; the page loads its data in onResumeToDo instead.
        super.initData();
    }

    //隐藏发生改变的时候调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the page is shown again; hiding it does nothing.
        if (!hidden){
            //数据更新
            onResumeToDo();
        }
    }

    /**
     * Last step of the load chain: fetches the count info for the given id and passes it, with the
     * profile from the step before, to setMainUI. Only success dismisses the wait dialog; failure
     * only shows a toast.
     */
    private void getData(final UserInfoPhone userInfoPhone, String id){
        RestClient.getInstance().getUserInfoService().getUserInfo(id, new Callback<UserInfoCount>() {
            @Override
            public void success(UserInfoCount userInfoCount, Response response) {
                setMainUI(userInfoPhone, userInfoCount);
                WaitProgressDialog.dismissProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.toast("加载失败");
            }
        });
    }

    /**
     * Decides where the followed-players entry leads. A non-empty "tag" list opens the player
     * screen with the list and isFollow set to true. An empty list opens the screen for choosing
     * players. An empty response, a reply without a "tag" list (an error reply), or one that
     * comes after this page has left its activity opens nothing.
     */
    private void getPlayerList(final String year){
        RestClient.getInstance().getUserInfoService().getPlaysList(year, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject object, Response response) {
                if (isAdded() && !CheckUtil.isEmpty(object) && object.get("tag") instanceof JsonArray){
                    JsonArray array = object.getAsJsonArray("tag");
                    // The "tag" array is re-parsed into PlayerResume objects through a TypeToken,
                    // which carries the generic list type that a plain class literal cannot.
                    List<PlayerResume> playerResumes = new Gson().fromJson(array.toString(), new TypeToken<List<PlayerResume>>(){}.getType());
                    if (!CheckUtil.isEmpty(playerResumes) && playerResumes.size() != 0){
                        Intent intent = new Intent(activity, PlayerInfoActivity.class);
                        intent.putExtra("isFollow", true);
                        // The parsed list goes to the player screen under the "list" extra, cast
                        // to Serializable as putExtra requires.
                        intent.putExtra("list", (Serializable) playerResumes);
                        startActivity(intent);
                    }
                    else{
                        startActivity(new Intent(activity,AttentionPlayersActivity.class));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only logs, so the tap opens nothing.
                Log.d("error==", error + "");
            }
        });
    }

    /**
     * First step of the load chain. The level table is stored before the profile request starts,
     * so setMainUI, which runs two replies later, can look up experience limits in it. The profile
     * is requested with an empty JSON body. A failure at any step logs and ends the chain, and the
     * views keep their previous values.
     */
    private void getLevels(){
        RestClient.getInstance().getUserInfoService().getLevels(new Callback<LevelEntity>() {
            @Override
            public void success(LevelEntity entity, Response response) {

                levels=entity;

                RestClient.getInstance().getUserInfoService().postUserInfo(new JsonObject(),new Callback<UserInfoPhone>() {
                    @Override
                    public void success(UserInfoPhone userInfoPhone, Response response) {
                        // Without a union user id the chain stops here and nothing is drawn.
                        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                            getData(userInfoPhone,UserManager.getInstance().getUnionUserId());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", error + "");
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                Lg.d("error==", error + "");
            }
        });
    }

    /**
     * Fills only the views whose values are present in the replies; an absent field leaves its
     * view as it was. If the profile reply or its tag is empty, nothing is set, not even the
     * counts from the second reply.
     */
    private void setMainUI(UserInfoPhone userInfoPhone,UserInfoCount userInfoCount){
        if (!CheckUtil.isEmpty(userInfoPhone)
                && !CheckUtil.isEmpty(userInfoPhone.tag)){
            // The avatar URL is kept in urlImage before loading, so a tap on the avatar opens this
            // image.
            if (!CheckUtil.isEmpty(userInfoPhone.tag.portrait)){
                urlImage=userInfoPhone.tag.portrait;
                ImageLoading.getInstance().downLoadImage(fragment_user_icon,userInfoPhone.tag.portrait, R.drawable.fragment_user_icon);
            }
            if (!CheckUtil.isEmpty(userInfoPhone.tag.sex)){
                switch (userInfoPhone.tag.sex){
                    // Sex 0 hides the icon; 1 and 2 show it with their image. Other values leave
                    // the icon unchanged.
                    case 0:
                        fragment_user_sex_girl.setVisibility(View.GONE);
                        break;
                    case 1:
                        fragment_user_sex_girl.setVisibility(View.VISIBLE);
                        fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_boy);
                        break;
                    case 2:
                        fragment_user_sex_girl.setVisibility(View.VISIBLE);
                        fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_girl);
                        break;
                }
            }
            if (!CheckUtil.isEmpty(userInfoPhone.tag.nickName)){
                fragment_user_name_text.setText(userInfoPhone.tag.nickName);
            }
            if (!CheckUtil.isEmpty(userInfoPhone.tag.signature)){
                fragment_user_introduce_text.setText(userInfoPhone.tag.signature);
            }
            if(!CheckUtil.isEmpty(userInfoCount)
                    &&!CheckUtil.isEmpty(userInfoCount.tag)){
                // For example, level 3 is shown as "Lv3".
                if (!CheckUtil.isEmpty(userInfoCount.tag.level)){
                    fragment_user_rank_text.setText("Lv"+userInfoCount.tag.level);
                }
                if (!CheckUtil.isEmpty(userInfoCount.tag.score)){
                    // Finds the entry in the level table whose id equals the user's level, at
                    // index i. The bar maximum is the experience of the entry just before it, or
                    // of the entry itself when i is 0. Example: ids 1, 2, 3 with experience 100,
                    // 300, 600, level 3 and score 250 give i = 2, a maximum of 300 and the text
                    // "250/300". Level 1 at index 0 uses its own 100.
                    if(!CheckUtil.isEmpty(levels)&&!CheckUtil.isEmpty(levels.tag)){
                        for (int i=0;i<levels.tag.size();i++){
                            if(userInfoCount.tag.level==levels.tag.get(i).id){
                                if(i==0){
                                    fragment_user_rank_pro.setMax(levels.tag.get(i).experience);
                                    fragment_user_rank_pro_text.setText(userInfoCount.tag.score+"/"+levels.tag.get(i).experience);
                                }else{
                                    fragment_user_rank_pro.setMax(levels.tag.get(i-1).experience);
                                    fragment_user_rank_pro_text.setText(userInfoCount.tag.score+"/"+levels.tag.get(i-1).experience);
                                }
                                break;
                            }
                        }
                    }
                    // Runs even when no level entry matched, so the progress is set against
                    // whatever maximum the bar already had.
                    fragment_user_rank_pro.setProgress(userInfoCount.tag.score);
                }
                if (!CheckUtil.isEmpty(userInfoCount.tag.title)){
                    fragment_user_rank_name.setText(userInfoCount.tag.title);
                }
                if (!CheckUtil.isEmpty(userInfoCount.tag.portrait)){
                    // When the count reply has a portrait, it loads over the profile avatar, but
                    // urlImage keeps the profile URL.
                    ImageLoading.getInstance().downLoadImage(fragment_user_icon, userInfoCount.tag.portrait, R.drawable.fragment_user_icon,true);
                }
                if (!CheckUtil.isEmpty(userInfoCount.tag.attentionCount)){
                    attentCount = userInfoCount.tag.attentionCount + "";
                    fragment_user_attention_text.setText(userInfoCount.tag.attentionCount+"");
                }
                if (!CheckUtil.isEmpty(userInfoCount.tag.fansCount)){
                    fansCount = userInfoCount.tag.fansCount + "";
                    fragment_user_fans_text.setText(userInfoCount.tag.fansCount+"");
                }
                // The topic count is not shown on this page; it is only forwarded to the circle
                // screen.
                if (!CheckUtil.isEmpty(userInfoCount.tag.topicCount)){
                    topicCount = userInfoCount.tag.topicCount + "";
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Of the six cases, the avatar and side-menu taps act at once, and the other four first
        // check the token.
        switch (v.getId()){
            case R.id.fragment_user_icon:                                                           //点击头像
                Intent intentIcon=new Intent(activity,CheckHeadActivity.class);
                // Sends "" when no profile portrait has arrived yet.
                intentIcon.putExtra("image_url",urlImage);
                startActivity(intentIcon);
                break;
            case R.id.fragment_user_sign_lLay:                                                      //签到！
                // The token check runs on the io scheduler and delivers on the main thread, where
                // it starts activities. bindToLifecycle ties the call to this fragment's
                // lifecycle. errCode 0 means the token passed; any other code sends the user to
                // login, and a thrown error shows a network toast and stays on the page.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                                    if (baseEntity.errCode == 0) {
                                        startActivity(new Intent(activity, MemberSignActivity.class));
                                    } else {
                                        ToastUtil.toast("请重新登录");
                                        startActivity(new Intent(activity, LoginActivity.class));
                                    }
                                },
                                throwable -> {
                                    Logger.d(Log.getStackTraceString (throwable));
                                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                                });
                break;
            case R.id.fragment_user_title_sliding_lLay:                                                   //掉出侧滑
                // A static call on the main activity opens its side menu.
                MainActivity.setMenuOpen();
                break;
            case R.id.fragment_user_modification_lLay:
                // The same token check as for sign-in, opening the edit-profile screen when it
                // passes.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode == 0) {
                                startActivity(new Intent(activity, ModificationDataActivity.class));
                            } else {
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString (throwable));
                            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;
            case R.id.fragment_user_mine_circle_lLay:
                // The same token check, then the circle screen receives the three counts kept from
                // the last count reply.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                                    if (baseEntity.errCode == 0) {
                                        Intent intentMine=new Intent(activity,MineCircleActivity.class);       //我的圈子
                                        intentMine.putExtra("intent_attent_count", attentCount);
                                        intentMine.putExtra("intent_fan_count", fansCount);
                                        intentMine.putExtra("intent_topic_count", topicCount);
                                        startActivity(intentMine);
                                    } else {
                                        ToastUtil.toast("请重新登录");
                                        startActivity(new Intent(activity, LoginActivity.class));
                                    }
                                },
                                throwable -> {
                                    Logger.d(Log.getStackTraceString(throwable));
                                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                                });
                break;
            case R.id.fragment_user_attention_lLay:
                // The same token check, then getPlayerList decides which screen to open for the
                // configured year.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                                    if (baseEntity.errCode == 0) {
                                        // Concatenation with "" turns the configured year into the
                                        // text parameter that the request takes.
                                        getPlayerList(""+ ClubConfig.year);
                                    } else {
                                        ToastUtil.toast("请重新登录");
                                        startActivity(new Intent(activity, LoginActivity.class));
                                    }
                                },
                                throwable -> {
                                    Logger.d(Log.getStackTraceString (throwable));
                                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                                });
                break;
        }
    }

    /**
     * The single refresh entry, called from both onResume and onHiddenChanged.
     */
    private void onResumeToDo(){
        // 数据更新
        getLevels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run while another page is the one shown, so the reload happens only when
        // the first visible fragment is this page. When no fragment is visible the null fails
        // instanceof, and nothing reloads.
        Observable.just(getVisibleFragment()).subscribe(fragment -> {
            if (fragment instanceof UserFragment) {
                onResumeToDo();
            }
        });
    }

    // 获取当前 Fragment
    private Fragment getVisibleFragment(){
        // Walks the manager's fragments in list order, skips null slots and returns the first
        // visible one, or null when none is visible.
        FragmentManager fragmentManager = getFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }
}
