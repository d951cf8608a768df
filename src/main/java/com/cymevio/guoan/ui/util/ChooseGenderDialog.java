/*
 * Shows a title-less activity with a three-entry gender wheel. Done maps the selected label to a
 * numeric sex code and sends it, with the user id held in ModificationDataActivity.UpdataId, to
 * the user-info service. On success it hands the label back to the caller and closes; Close just
 * finishes with no result set. The adapter built in initWidget is read by DoneIntent and by the
 * success callback, so it must exist before either runs.
 */
package com.cymevio.guoan.ui.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.user.ModificationDataActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.wheel.WheelView;
import com.cymevio.guoan.util.wheel.adapters.ArrayWheelAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseGenderDialog extends BaseActivity {
    /**
     * Extra key under which the chosen label, not its numeric code, is returned.
     */
    public static final String INTENT_ENTITY = "intent_entity";
    public static final int INTENT_CODE = 500;

    @Bind(R.id.wvGender)
    WheelView genderWV;     // 性别
    @Bind(R.id.tvClose)
    TextView tvClose;       // 关闭
    @Bind(R.id.tvDone)
    TextView tvDone;        // 完成

    ArrayWheelAdapter<String> adapter;

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();

    }

    @OnClick(R.id.tvDone)
    void DoneIntent() {
        // A blank label stops here and sends nothing.
        if (CheckUtil.isEmpty(adapter.getItemText(genderWV.getCurrentItem()).toString())) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("id", ModificationDataActivity.UpdataId);
        // Label to code: 男 becomes "1", 女 "2" and 保密 "0". For example, wheel index 1 reads 女 and
        // sends sex "2". A label that matches none of these leaves sex out of the request.
        if ("保密".equals(adapter.getItemText(genderWV.getCurrentItem()).toString())) {
            // 性别
            object.addProperty("sex", "0");
        } else if ("女".equals(adapter.getItemText(genderWV.getCurrentItem()).toString())) {
            // 性别
            object.addProperty("sex", "2");
        } else if ("男".equals(adapter.getItemText(genderWV.getCurrentItem()).toString())) {
            // 性别
            object.addProperty("sex", "1");
        }

        saveUserInfo(object);
    }

    /**
     * 修改个人信息
     */
    public void saveUserInfo(JsonObject object) {

        // The call completes asynchronously. On failure the error is only logged, so the dialog
        // stays open with no result and Done can be pressed again.
        RestClient.getInstance().putUserInfoService().putUserInfo(object, new Callback
                <ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity updateEntity, Response response) {
                // The server message is toasted only when both the entity and its message are
                // non-empty.
                if (!CheckUtil.isEmpty(updateEntity) && !CheckUtil.isEmpty(updateEntity.message)) {
                    ToastUtil.toast(updateEntity.message);
                }
                Intent intent = new Intent();
                // The label is read from the wheel again when the response arrives, so it reflects
                // the wheel's position at that moment.
                intent.putExtra(INTENT_ENTITY, adapter.getItemText(genderWV.getCurrentItem())
                        .toString());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_gender);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Array order fixes the wheel indices: 0 is 男, 1 is 女, 2 is 保密.
        String[] genders = {"男", "女", "保密"};
        adapter = new ArrayWheelAdapter<String>(this, genders) {
            @Override
            protected void configureTextView(TextView view) {
                // This runs after the base styling, so the black colour, default typeface and 24sp
                // size below override it on every item view.
                super.configureTextView(view);

                view.setTextColor(Color.BLACK);

                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        adapter.setTextColor(Color.BLACK);
        genderWV.setViewAdapter(adapter);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }
}
