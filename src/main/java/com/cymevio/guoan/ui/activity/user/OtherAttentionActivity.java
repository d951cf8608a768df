/*
 * Shows another user's following or followers list, chosen by the title string passed in the
 * intent, and lets the signed-in user follow or unfollow each person. After the list loads, the
 * signed-in user's own following list and then fans list are fetched one after the other. The
 * first result is kept in attentionList until the second arrives, and both go to the matching
 * adapter's setState. Each follow or unfollow ends by running that pair of fetches again. type,
 * userId and attentionList are shared by all the callbacks.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.entity.user.UserFollowEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.adapter.user.OtherAttentionAdapter;
import com.cymevio.guoan.ui.adapter.user.OtherFansAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.UserManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//other关注页
public class OtherAttentionActivity extends BaseActivity {

    /**
     * Both views have their visibility switched on the first response that carries data.
     */
    @Bind(R.id.activity_attention_xListView)
    XListView activity_attention_xListView;

    @Bind(R.id.activity_attention_null)
    TextView activity_attention_null;

    /**
     * adapter serves the "他的关注" mode and fansAdapter the "他的粉丝" mode; only the one matching type
     * is attached to the list.
     */
    private OtherAttentionAdapter adapter;
    private OtherFansAdapter fansAdapter;
    /**
     * type is both the header title and the mode switch compared in every callback; userId is the
     * viewed user's id.
     */
    private String type;
    private String userId;
    /**
     * Empty-state text; it stays "" when type matches neither mode.
     */
    private String error="";
    /**
     * Signed-in user's following list, filled by getAttentionListIsCheck and read by
     * getFansListIsCheck; it starts as an empty entity.
     */
    private AttentionEntity attentionList = new AttentionEntity();

    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_ENTITY = "intent_entity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
    }
    @Override
    protected void initHeader() {
        super.initHeader();
        // The starting intent must carry extras; INTENT_ENTITY holds the viewed user's id.
        type = getIntent().getExtras().getString(INTENT_TYPE);
        userId = getIntent().getExtras().getString(INTENT_ENTITY);
        if (!CheckUtil.isEmpty(type)){
            setCommonTitle(getIntent().getExtras().getString(INTENT_TYPE));
        }
        setCommonLeft(R.drawable.common_back_selector, "返回",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        adapter = new OtherAttentionAdapter(this, new OtherAttentionAdapter.AttentionListener() {
            //跳转它人个人主页
            @Override
            public void IconClick(AttentionEntity.Data entity) {

                // Icon taps on the following list need a signed-in user. Tapping yourself sends a
                // "UserFragment" broadcast and closes this screen; anyone else opens
                // OtherUserActivity with their id as a string extra.
                if(!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())){

                    if(entity.user.userId.equals(UserManager.getInstance().getUnionUserId())){
                        Intent intent = new Intent();
                        intent.setAction("UserFragment");
                        sendBroadcast(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(OtherAttentionActivity.this,OtherUserActivity.class);
                        intent.putExtra("userId",""+entity.user.userId);
                        startActivity(intent);
                    }

                }else{
                    startActivity(new Intent(OtherAttentionActivity.this,LoginActivity.class));
                }
            }

            @Override
            public void AttentionClick(AttentionEntity.Data entity) {

                // For non-null flags the call depends on isAttented alone: true unfollows, false
                // follows the row's userId, with the signed-in id as fansId. isFansed changes only
                // which branch is taken.
                if (entity.isAttented == true && entity.isFansed == true){
                    //点击是取消关注(双关)---取消关注接口
                    deleteUserFollows(UserManager.getInstance().getUnionUserId(),entity);
                }else if (entity.isAttented == false && entity.isFansed == true){
                    //点击是加粉---加粉接口
                    postUserFollows(UserManager.getInstance().getUnionUserId(),entity.userId);
                }else if (entity.isAttented == true && entity.isFansed == false){
                    //点击是取消关注(我取关他)---取消关注接口
                    deleteUserFollows(UserManager.getInstance().getUnionUserId(),entity);
                }else if (entity.isAttented == false && entity.isFansed == false){
                    //点击加粉    ---加粉接口
                    postUserFollows(UserManager.getInstance().getUnionUserId(),entity.userId);
                }
            }
        });
        // The fans list opens OtherUserActivity straight from fansId, with no sign-in or self
        // check, and follows by fansId instead of userId.
        fansAdapter = new OtherFansAdapter(this, new OtherFansAdapter.FansListener() {
            @Override
            public void IconClick(AttentionEntity.Data entity) {
                Intent intent = new Intent(OtherAttentionActivity.this,OtherUserActivity.class);
                intent.putExtra("userId",""+entity.fansId);
                startActivity(intent);
            }

            @Override
            public void AttentionClick(AttentionEntity.Data entity) {

                if (entity.isAttented == true && entity.isFansed == true){
                    //点击是取消关注(双关)---取消关注接口
                    deleteUserFollows(UserManager.getInstance().getUnionUserId(),entity);
                }else if (entity.isAttented == false && entity.isFansed == true){
                    //点击是加粉---加粉接口
                    postUserFollows(UserManager.getInstance().getUnionUserId(),entity.fansId);
                }else if (entity.isAttented == true && entity.isFansed == false){
                    //点击是取消关注(我取关他)---取消关注接口
                    deleteUserFollows(UserManager.getInstance().getUnionUserId(),entity);
                }else if (entity.isAttented == false && entity.isFansed == false){
                    //点击加粉    ---加粉接口
                    postUserFollows(UserManager.getInstance().getUnionUserId(),entity.fansId);
                }
            }
        });

        // type must be non-null here. If it matches neither mode, no adapter is set, nothing is
        // fetched and the empty text is blank.
        if(type.equals("他的关注")){
            activity_attention_xListView.setAdapter(adapter);
            if (!CheckUtil.isEmpty(userId)){
                getAttentionList(userId);
            }
            // The empty text is set even when userId is empty and no request is made; a later
            // response with data hides it.
            error = "还没有关注的人";
        }else if(type.equals("他的粉丝")){
            activity_attention_xListView.setAdapter(fansAdapter);
            if (!CheckUtil.isEmpty(userId)){
                getFansList(userId);
            }
            error = "还没有粉丝关注";
        }

        activity_attention_null.setText(error);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }

    private void getAttentionList(String userId){
        // Rows are cleared before each request, so a reload never appends to stale data.
        adapter.ClearList();
        RestClient.getInstance().getCircleService().getAttention(userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                // A null entity or empty data leaves the empty state up and skips the relationship
                // fetch.
                if (!CheckUtil.isEmpty(baseEntity)) {
                    if (!CheckUtil.isEmpty(baseEntity.data)) {
                        activity_attention_null.setVisibility(View.GONE);
                        activity_attention_xListView.setVisibility(View.VISIBLE);
                        adapter.addData(baseEntity.data);
                        getAttentionListIsCheck(UserManager.getInstance().getUnionUserId());
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", "" + retrofitError);
            }
        });
    }

    private void getFansList(String userId){
        fansAdapter.ClearList();
        RestClient.getInstance().getCircleService().getFans(userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                // Same flow as getAttentionList, but for the viewed user's fans.
                if (!CheckUtil.isEmpty(baseEntity.data)) {
                    activity_attention_null.setVisibility(View.GONE);
                    activity_attention_xListView.setVisibility(View.VISIBLE);
                    fansAdapter.addData(baseEntity.data);
                    getAttentionListIsCheck(UserManager.getInstance().getUnionUserId());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", "" + retrofitError);
            }
        });
    }

    //获取关注列表
    private void getAttentionListIsCheck(final String _userId){
        // A failure here stops the chain, so setState is not called and the rows keep whatever
        // state they had.
        RestClient.getInstance().getCircleService().getAttention(_userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                // The value is stored even if it is null; setState receives it as is.
                attentionList = baseEntity;
                //获取粉丝列表
                getFansListIsCheck(_userId);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", "" + retrofitError);
            }
        });
    }

    //获取粉丝列表
    private void getFansListIsCheck(final String _userId){
        // setState receives the viewed user's id plus the signed-in user's following and fans
        // lists. For example, after a follow on the fans list, fansAdapter gets both freshly
        // fetched lists.
        RestClient.getInstance().getCircleService().getFans(_userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                //对比状态
                if (type.equals("他的关注")) {
                    adapter.setState(userId,attentionList,baseEntity);
                } else if (type.equals("他的粉丝")) {
                    fansAdapter.setState(userId,attentionList,baseEntity);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", "" + retrofitError);
            }
        });
    }

    //加粉
    private void postUserFollows(String fansId, final String _userId) {
        // fansId is the signed-in user's id; when it is empty, LoginActivity opens and no request
        // is sent.
        if (CheckUtil.isEmpty(fansId)){
            startActivity(new Intent(OtherAttentionActivity.this,LoginActivity.class));
        }else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("fansId", fansId);
            // The person to follow goes in the path and the signed-in id goes in the JSON body as
            // fansId. On success the server message is toasted and the relationship lists are
            // fetched again.
            RestClient.getInstance().getUserInfoService().postUserFollows(_userId, jsonObject, new Callback<UserFollowEntity>() {
                @Override
                public void success(UserFollowEntity baseEntity, Response response) {
                    ToastUtil.toast(baseEntity.message);
                    // Both branches make the same refresh call; a type matching neither mode skips
                    // it.
                    if (type.equals("他的关注")) {
                        getAttentionListIsCheck(UserManager.getInstance().getUnionUserId());
                    } else if (type.equals("他的粉丝")) {
                        getAttentionListIsCheck(UserManager.getInstance().getUnionUserId());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("error==", "" + error);
                }
            });
        }
    }

    /**
     * Same sign-in check as postUserFollows: an empty fansId opens LoginActivity instead of
     * sending.
     */
    private void deleteUserFollows(String fansId,final AttentionEntity.Data entity){
        if (CheckUtil.isEmpty(fansId)){
            startActivity(new Intent(OtherAttentionActivity.this,LoginActivity.class));
        }else {
            // Unfollows the row's person (the followed user, or the fan) for fansId. On success,
            // the tapped row is marked not followed right away, before the refresh returns.
            RestClient.getInstance().getUserInfoService().deleteUserFollows(fansId, type.equals("他的关注") ? entity.userId : entity.fansId, new Callback<BaseEntity>() {
                @Override
                public void success(BaseEntity baseEntity, Response response) {
                    // The toast shows baseEntity.data as text, so data must be non-null for the
                    // callback to get past this line.
                    ToastUtil.toast("" + baseEntity.data.toString());
                    if (type.equals("他的关注")) {
                        entity.isAttented = false;
                        getAttentionListIsCheck(UserManager.getInstance().getUnionUserId());
                    } else if (type.equals("他的粉丝")) {
                        entity.isAttented = false;
                        getAttentionListIsCheck(UserManager.getInstance().getUnionUserId());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed unfollow is only logged, and the row's flag is left as it was.
                    Log.d("error==", "" + error);
                }
            });
        }
    }

}
