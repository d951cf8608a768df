/*
 * Lets the signed-in user change their nickname. Tapping the header's save action first checks the
 * token. It then checks, in order, the network, that the trimmed input is non-empty and that its
 * length is 3 to 8. Only then does it build a JSON body of id and nickName and hand it to
 * saveUserInfo, which sends it and closes the screen on success. The clear icon just empties the
 * input.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.NetWorkUtil;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModificationNameActivity extends BaseActivity {

    @Bind(R.id.activity_modification_name_ed)
    EditText activity_modification_name_ed;

    @Bind(R.id.activity_modification_name_cancel)
    ImageView activity_modification_name_cancel;

    /**
     * Bound to the clear icon by the generated binder through a debounced listener; it only
     * empties the input and sends nothing.
     */
    @OnClick(R.id.activity_modification_name_cancel)
    void CancelClick()
    {
        activity_modification_name_ed.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_name);
    }
    @Override
    protected void initWidget() {
        super.initWidget();


    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("昵称");
        setCommonLeft(R.drawable.common_back_selector, "返回",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The token check runs on the io scheduler and its result is handled on the main thread,
        // where reading the EditText and showing toasts is allowed; the compose step applies
        // BaseActivity's bindToLifecycle transformer.
        setCommonRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先校验登录状态，再保存昵称
                RestClient.getInstance().getUserService().checkToken(new HashMap<String, String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ModificationNameActivity.this.<BaseEntity>bindToLifecycle())
                        .subscribe(baseEntity -> {
                            // Any errCode other than 0 gets a toast, then LoginActivity is started
                            // on top while this screen stays open.
                            if (baseEntity.errCode == 0) {
                                if (NetWorkUtil.networkCanUse(ModificationNameActivity.this)){
                                    if (!CheckUtil.isEmpty(activity_modification_name_ed.getText().toString().trim())) {
                                        // Length is counted in chars of the trimmed text, bounds
                                        // inclusive: "  abc " trims to "abc", length 3, and is
                                        // sent, while "ab" (2) or a 9-char name gets the length
                                        // toast.
                                        if (activity_modification_name_ed.getText().toString().trim().length()>=3 && activity_modification_name_ed.getText().toString().trim().length()<=8) {
                                            JsonObject jsonObject = new JsonObject();
                                            // The id is read from the static
                                            // ModificationDataActivity.UpdataId, so that field
                                            // must hold the id before save is tapped.
                                            jsonObject.addProperty("id", ModificationDataActivity.UpdataId);
                                            jsonObject.addProperty("nickName", activity_modification_name_ed.getText().toString().trim());
                                            saveUserInfo(jsonObject);
                                        } else {
                                            ToastUtil.toast("昵称只允许使用汉字、字母、数字，长度为3~8个汉字");
                                        }
                                    } else {
                                        ToastUtil.toast("昵称不能为空！");
                                    }
                                } else {
                                    ToastUtil.toast("请检查网络设置！");
                                }
                            } else {
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(ModificationNameActivity.this, LoginActivity.class));
                            }
                        }, throwable -> {
                            // Errors from the token request only log the stack trace and show a
                            // short toast; nothing is retried.
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(ModificationNameActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                        });
            }
        });

    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }

    /**
     * Uses Retrofit 1's callback API, so this returns at once and the result arrives later on the
     * main thread.
     */
    public void saveUserInfo(JsonObject jsonObject) {
        RestClient.getInstance().putUserInfoService().putUserInfo(jsonObject, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity modificationDataEntity, Response response) {
                if(!CheckUtil.isEmpty(modificationDataEntity)){
                    // On success the value "100" is stored under the current user's union id key
                    // and the screen is finished.
                    if(modificationDataEntity.success==true) {
                        PreferencesUtil.putPreferences(UserManager.getInstance().getUnionUserId(), "100");
                        finish();
                    }
                    // The server message is toasted whether success is true or false; a null
                    // entity shows nothing, and a failed request is only logged.
                    ToastUtil.toast(modificationDataEntity.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==",""+error);
            }
        });
    }


}
