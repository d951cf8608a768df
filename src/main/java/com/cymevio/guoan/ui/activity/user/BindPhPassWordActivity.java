/*
 * Takes a new password twice and submits it with the phone number and SMS code passed in the
 * intent, either to bind a phone or to reset the mobile number. OnFinish checks in order: both
 * entries equal, then 6 to 16 letters or digits, then a non-empty phone and code. It picks the
 * request by whether ModificationDataActivity.UpdataPhone is empty. Both requests send MD5Util's
 * hash of the password and, on success, open ModificationDataActivity and close this screen.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.MD5Util;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseActivity;

import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 密码设置界面
 */
public class BindPhPassWordActivity extends BaseActivity {

    /**
     * Extra keys read in initWidget; OnFinish uses the stored values, so they must be in the
     * intent.
     */
    public static final String INTENT_PHONE = "intent_phone";
    public static final String INTENT_CODE = "intent_code";


    @Bind(R.id.btFinish) Button btFinish;
    @Bind(R.id.tvPassword) EditText tvNewPassword;
    @Bind(R.id.tvConfirmPassword) EditText tvConfirmPassword;

    private String phone;
    private String code;

    @OnClick(R.id.btFinish)
    void OnFinish() {
        String newPassWord = tvNewPassword.getText().toString();
        String confirmPassWord = tvConfirmPassword.getText().toString();
        // TextUtils.equals compares contents, so abc123 and abc124 stop here with a mismatch
        // toast. Two empty fields pass this check and then fail the pattern.
        if (!TextUtils.equals(newPassWord, confirmPassWord)) {
            Toast.makeText(this, "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
        } else {
            // Pattern.matches requires the whole string to match, so length is bounded both ways.
            // For example, abc12 (5 characters) and any 17-character entry fail, abc123 passes,
            // and symbols or spaces always fail.
            String passwordRegex = "^[0-9a-zA-Z]{6,16}";
            if (!Pattern.matches(passwordRegex, newPassWord)) {
                Toast.makeText(this, "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
            } else {
                if (CheckUtil.isEmpty(phone)) {
                    ToastUtil.toast("手机号不能为空！");
                } else if (!CheckUtil.isEmpty(code)) {
                    // A non-empty static UpdataPhone selects the reset-number request; otherwise
                    // the phone is bound.
                    if (CheckUtil.isEmpty(ModificationDataActivity.UpdataPhone)) {
                        postPassWord(phone, MD5Util.getMD5String(newPassWord), code);
                    } else {
                        resetMobile(phone, MD5Util.getMD5String(newPassWord), code);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ph_password);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("绑定手机");
        setCommonLeft(R.drawable.common_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // phone and code are stored once here and reused on every tap of the finish button.
        phone = getIntent().getExtras().getString(INTENT_PHONE);
        code = getIntent().getExtras().getString(INTENT_CODE);
    }

    //绑定手机号
    private void postPassWord(String mobilenum, String password, String smscode) {
        RestClient.getInstance().getUserInfoService().bindPhone(mobilenum, password, smscode, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                // A null body does nothing. When success is false, the server message is shown and
                // the screen stays open so the password can be sent again.
                if (!CheckUtil.isEmpty(baseEntity)) {
                    if (!baseEntity.success) {
                        ToastUtil.toast(baseEntity.message);
                        return;
                    }
                    Intent intent = new Intent(BindPhPassWordActivity.this, ModificationDataActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged; the user sees no message and stays on this screen.
                Log.d("error==", error + "");
            }
        });
    }

    //重置手机号
    private void resetMobile(String phone, String password, String smscode) {
        RestClient.getInstance().getUserInfoService().postResetMobile(phone, password, smscode, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                // Same outcome handling as postPassWord, except the body is not checked for null
                // first.
                if (!baseEntity.success) {
                    ToastUtil.toast(baseEntity.message);
                    return;
                }
                Intent intent = new Intent(BindPhPassWordActivity.this, ModificationDataActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                // As with binding, a failed reset is only logged.
                Log.d("error==", error + "");
            }
        });
    }
}
