/*
 * Shows one of two lists in a single list view, picked by the title string passed in the intent:
 * the people a user follows, or that user's fans. initHeader stores the title in type and the list
 * owner's id in userId. initWidget reads both fields, so initHeader must run first; it builds both
 * adapters, attaches the one that matches the title and starts the load. Follow and unfollow taps
 * go through postUserFollows and deleteUserFollows with the id from UserManager.getUnionUserId().
 * A successful follow reloads the whole list, while an unfollow only changes the row's isFriend
 * locally.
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
import com.cymevio.guoan.ui.adapter.user.AttentionAdapter;
import com.cymevio.guoan.ui.adapter.user.FansAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.UserManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttentionActivity extends BaseActivity {
    /**
     * Extra keys: INTENT_TYPE carries the screen title, which also selects the mode, and
     * INTENT_ENTITY carries the id of the user whose list is shown.
     */
    public static final String INTENT_ENTITY = "intent_entity";
    public static final String INTENT_TYPE = "intent_type";
    @Bind(R.id.activity_attention_xListView) XListView activity_attention_xListView;
    private AttentionAdapter adapter;
    @Bind(R.id.activity_attention_null) TextView activity_attention_null;
    private String userId;
    private String type;
    /**
     * Empty-state message, set in initWidget; it stays empty unless type matches one of the two
     * mode titles.
     */
    private String error = "";
    private FansAdapter fansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // type is also the mode switch: later code compares it with "我的关注" (follows) and "我的粉丝"
        // (fans), so the caller must pass exactly one of these strings.
        type = getIntent().getExtras().getString(INTENT_TYPE);
        userId = getIntent().getExtras().getString(INTENT_ENTITY);
        if (!CheckUtil.isEmpty(type)) {
            setCommonTitle(getIntent().getExtras().getString(INTENT_TYPE));
        }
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
        // Follow-list adapter: an avatar tap opens OtherUserActivity for entity.user.userId, and a
        // button tap toggles the follow.
        adapter = new AttentionAdapter(this, new AttentionAdapter.AttentionListener() {
            @Override
            public void IconClick(AttentionEntity.Data entity) {
                if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.user) && !CheckUtil.isEmpty(entity.user.userId + "")) {
                    Intent intent = new Intent(AttentionActivity.this, OtherUserActivity.class);
                    intent.putExtra("userId", entity.user.userId + "");
                    startActivity(intent);
                } else {
                    ToastUtil.toast("数据有问题");
                }
            }

            @Override
            public void AttentionClick(AttentionEntity.Data entity) {
                if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.isFriend)) {
                    // In this list isFriend 0 and 1 both mean followed and lead to an unfollow.
                    // Any other value, such as 2 after a local unfollow, sends a follow for
                    // entity.userId.
                    if (entity.isFriend == 0 || entity.isFriend == 1) {
                        deleteUserFollows(UserManager.getInstance().getUnionUserId(), entity);
                    } else {
                        postUserFollows(UserManager.getInstance().getUnionUserId(), entity.userId);
                    }
                } else {
                    ToastUtil.toast("数据有问题");
                }
            }
        });
        // Fans adapter: it has the same two callbacks, but rows are identified by fansId instead
        // of userId.
        fansAdapter = new FansAdapter(this, new FansAdapter.FansListener() {
            @Override
            public void IconClick(AttentionEntity.Data entity) {
                if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                    // Tapping one's own entry (fansId equal to the current id) sends the
                    // "UserFragment" broadcast and closes this screen instead of opening a
                    // profile. With no current id, the login screen opens.
                    if (entity.fansId.equals(UserManager.getInstance().getUnionUserId())) {
                        Intent intent = new Intent();
                        intent.setAction("UserFragment");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(AttentionActivity.this, OtherUserActivity.class);
                        intent.putExtra("userId", entity.fansId + "");
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void AttentionClick(AttentionEntity.Data entity) {
                // Unlike the follow list, here only 1 means followed, and 0 and 2 both send a
                // follow for fansId. Other values do nothing; for example, isFriend 3 is ignored.
                if (entity.isFriend == 1) {
                    deleteUserFollows(UserManager.getInstance().getUnionUserId(), entity);
                } else if (entity.isFriend == 2 || entity.isFriend == 0) {
                    postUserFollows(UserManager.getInstance().getUnionUserId(), entity.fansId);
                }
            }
        });
        initData();
        // If type matches neither title, no adapter is attached, nothing loads and error stays
        // empty.
        if (type.equals("我的关注")) {
            activity_attention_xListView.setAdapter(adapter);
            if (!CheckUtil.isEmpty(userId)) {
                getAttentionList(userId);
            }
            error = "还没有关注的人";
        } else if (type.equals("我的粉丝")) {
            activity_attention_xListView.setAdapter(fansAdapter);
            if (!CheckUtil.isEmpty(userId)) {
                getFansList(userId);
            }
            error = "还没有粉丝关注";
        }
        activity_attention_null.setText(error);
    }

    private void initData() {

    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }

    //查询用户关注列表
    private void getAttentionList(String userId) {
        // Clearing before the request makes each reload start from an empty list, so the response
        // replaces the old rows instead of adding to them.
        adapter.ClearList();
        RestClient.getInstance().getCircleService().getAttention(userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                // The empty-state view is hidden and the list is shown only when non-empty data
                // arrives. An empty result, or a failure that is only logged, leaves both views as
                // they were.
                if (!CheckUtil.isEmpty(baseEntity) && !CheckUtil.isEmpty(baseEntity.data)) {
                    activity_attention_null.setVisibility(View.GONE);
                    activity_attention_xListView.setVisibility(View.VISIBLE);
                    adapter.addData(baseEntity.data);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", retrofitError + "");
            }
        });

    }

    //查询用户粉丝列表
    private void getFansList(String userId) {
        fansAdapter.ClearList();
        RestClient.getInstance().getCircleService().getFans(userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity.data)) {
                    activity_attention_null.setVisibility(View.GONE);
                    activity_attention_xListView.setVisibility(View.VISIBLE);
                    fansAdapter.addData(baseEntity.data);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", retrofitError + "");
            }
        });
    }

    //关注某人
    private void postUserFollows(String fansId, String _userId) {
        // fansId is the current user's id (the follower) and _userId is the person to follow.
        // Without a current id, the login screen opens and no request is sent.
        if (CheckUtil.isEmpty(fansId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            JsonObject jsonObject = new JsonObject();
            // The follower id travels in the JSON body, while the followed id goes as the separate
            // call argument.
            jsonObject.addProperty("fansId", fansId);
            RestClient.getInstance().getUserInfoService().postUserFollows(_userId, jsonObject, new Callback<UserFollowEntity>() {
                @Override
                public void success(UserFollowEntity baseEntity, Response response) {
                    ToastUtil.toast(baseEntity.message);
                    // The server message is shown whatever the code. Only oper_code 1 triggers a
                    // reload, for the list owner userId rather than _userId, so the row's new
                    // state comes from the server.
                    if (baseEntity.oper_code == 1) {
                        if (type.equals("我的关注")) {
                            getAttentionList(userId);
                        } else if (type.equals("我的粉丝")) {
                            getFansList(userId);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("error==", error + "");
                }
            });
        }
    }

    //取消关注某人
    private void deleteUserFollows(String fansId, final AttentionEntity.Data entity) {
        if (CheckUtil.isEmpty(fansId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The id to unfollow depends on the mode: entity.userId in the follow list,
            // entity.fansId in the fans list.
            RestClient.getInstance().getUserInfoService().deleteUserFollows(fansId, type.equals("我的关注") ? entity.userId : entity.fansId, new Callback<BaseEntity>() {
                @Override
                public void success(BaseEntity baseEntity, Response response) {
                    // When data is non-empty, its toString() is shown instead of message.
                    if (!CheckUtil.isEmpty(baseEntity.data)) {
                        ToastUtil.toast(baseEntity.data.toString());
                    } else {
                        ToastUtil.toast(baseEntity.message);
                    }
                    // Every success callback marks the row as 2 and redraws it without a reload.
                    // In both adapters, 2 routes the next tap to a follow.
                    entity.isFriend = 2;
                    if (type.equals("我的关注")) {
                        adapter.notifyDataSetChanged();
                    } else if (type.equals("我的粉丝")) {
                        fansAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are only logged, so the row keeps its state and the user sees no
                    // message.
                    Log.d("error==", error + "");
                }
            });
        }
    }
}
