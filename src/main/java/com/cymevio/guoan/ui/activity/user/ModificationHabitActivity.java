/*
 * Lets the user edit their signature. The starting Intent supplies the current text, which fills
 * the input or, when empty, leaves a hint instead. A text watcher keeps a remaining-characters
 * label in step with a 20-character limit. Tapping the header's save button checks the token, then
 * checks the network, and then sends a JSON body of ModificationDataActivity.UpdataId and the
 * trimmed text through the user-info service, closing the screen on success. A separate label
 * hides the soft keyboard when tapped.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.NetWorkUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModificationHabitActivity  extends BaseActivity
{

    @Bind(R.id.activity_modification_habit_ed)
    EditText activity_modification_habit_ed;

    @Bind(R.id.activity_modification_habit_num)
    TextView activity_modification_habit_num;

    @Bind(R.id.activity_modification_data_habit)
    TextView activity_modification_data_habit;

    /**
     * This is the key under which the caller passes the current signature string.
     */
    public static final String INTENT_ENTITY="intent_entity";

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_habit);
    }

    @Override
    protected void initHeader()
    {
        super.initHeader();
        setCommonTitle("个性签名");
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // Save passes three gates in order: the token check, where a non-zero errCode sends the
        // user to login; a local network check; and then the update request. Only a successful
        // update closes this screen.
        setCommonRight("保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Action1<BaseEntity>()
                {
                    @Override
                    public void call(BaseEntity userData)
                    {
                        if (0 == userData.errCode)
                        {
                            if (NetWorkUtil.networkCanUse(ModificationHabitActivity.this))
                            {
                                JsonObject jsonObject = new JsonObject();
                                // The id is read from a static field on ModificationDataActivity,
                                // so that screen must have set it before a save here.
                                jsonObject.addProperty("id", ModificationDataActivity.UpdataId);
                                // Because of trimming, a signature made only of spaces is sent as
                                // an empty string.
                                jsonObject.addProperty("signature", activity_modification_habit_ed.getText().toString().trim());
                                saveUserInfo(jsonObject);
                            } else
                            {
                                ToastUtil.toast("请检查网络设置！");
                            }

                        } else
                        {
                            ToastUtil.toast("请重新登录");
                            startActivity(new Intent(ModificationHabitActivity.this, LoginActivity.class));
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Logger.d(Log.getStackTraceString(throwable));
                        Toast.makeText(ModificationHabitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });

    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        // An empty signature leaves the field blank and shows the hint instead.
        String entity= this.getIntent().getExtras().getString(INTENT_ENTITY);
        if(!CheckUtil.isEmpty(entity))
        {
            activity_modification_habit_ed.setText(entity);
        }
        else
        {
            activity_modification_habit_ed.setHint("个性签名");
        }

        activity_modification_data_habit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //隐藏键盘
                InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the clicked label's window token; flag 0 adds no extra
                // conditions on hiding.
                mInputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken() , 0);
            }
        });
    }

    @Override
    protected void setWidgetState()
    {
        super.setWidgetState();
        // Each edit recomputes the counter label from the full current text.
        activity_modification_habit_ed.addTextChangedListener(new EditChangedListener());
    }

    public void saveUserInfo(JsonObject jsonObject)
    {
        // This uses a Retrofit callback rather than the Rx chain, so the request is not tied to
        // bindToLifecycle and its callbacks can still arrive after the user leaves.
        RestClient.getInstance().putUserInfoService().putUserInfo(jsonObject, new Callback<ModificationDataEntity>()
        {
            @Override
            public void success (ModificationDataEntity modificationDataEntity, Response response)
            {
                // The server message is toasted when present. The screen finishes on any success
                // callback, even when the entity or message is empty.
                if(!CheckUtil.isEmpty(modificationDataEntity))
                {
                    if(!CheckUtil.isEmpty(modificationDataEntity.message))
                    {
                        ToastUtil.toast(modificationDataEntity.message);
                    }
                }
                finish();
            }

            @Override
            public void failure (RetrofitError error)
            {
                // Failures are only logged. The screen stays open with the edited text, so the
                // user can tap save again.
                Log.d("error==", error + "");
            }

        });
    }

    class EditChangedListener implements TextWatcher
    {
        /**
         * This limit only drives the label text; this watcher does not restrict how much can be
         * typed.
         */
        private final int charMaxNum = 20;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after)
        {


        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count)
        {

            // For example, 15 characters shows 剩余5字, exactly 20 shows 剩余0字, and 21 or more
            // switches the label to 不能再输入.
            if (charMaxNum >= s.length())
            {
                activity_modification_habit_num.setText("剩余"
                        + (charMaxNum - s.length()) + "字");
            } else
            {
                activity_modification_habit_num.setText("不能再输入");
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }

}
