/*
 * Confirms the user's current password before a phone change. The button handler reads the phone
 * from ModificationDataActivity.UpdataPhone, checks the password field, hashes the trimmed
 * password with MD5Util and sends both to postLogin. On success it stores the returned user and
 * opens BindPhoneActivity with the hash as the password extra, which BindPhoneActivity later
 * passes to resetMobile. Taps outside the focused EditText hide the keyboard.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.MD5Util;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.UserManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangeBindActivity extends BaseActivity {
    public static final String INTENT_PHONE = "intent_phone";
    @Bind(R.id.tvPassword)
    EditText tvPassword;
    @Bind(R.id.btNext)
    Button btNext;

    /**
     * Read again from UpdataPhone on each button press, so a value changed elsewhere is picked up
     * on the next tap.
     */
    private String phoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
    }

    @OnClick(R.id.btNext)
    void CheckPassWord() {
        phoneStr = ModificationDataActivity.UpdataPhone;
        if (CheckUtil.isEmpty(tvPassword.getText().toString().trim())) {
            ToastUtil.toast("密码输入不能为空！");
        } else if (CheckUtil.isEmpty(phoneStr)) {
            ToastUtil.toast("手机号不能为空！");
        } else if (tvPassword.getText().length() < 6) {
            ToastUtil.toast("密码不能少于6位");
        } else {
            CheckPassWord(phoneStr, MD5Util.getMD5String(tvPassword.getText().toString().trim()));
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("绑定手机");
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
    }

    /**
     * Takes the phone and an already hashed password; the hash, not the typed text, is what
     * BindPhoneActivity receives.
     */
    private void CheckPassWord(String phone, final String passWord) {
        RestClient.getInstance().getUserInfoService().postLogin(phone, passWord, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity userBaseEntity, Response response) {
                // An empty reply or a missing success flag ends the callback without any message.
                if (CheckUtil.isEmpty(userBaseEntity) || CheckUtil.isEmpty(userBaseEntity.success)) {
                    return;
                }
                if (userBaseEntity.success) {
                    User user = userBaseEntity.tag;
                    // The user returned in tag is stored through UserManager with its token; when
                    // tag is null, the next screen still opens.
                    if (user != null) {
                        UserManager.getInstance().login(user, user.token, false);
                    }
                    Intent intent = new Intent(ChangeBindActivity.this, BindPhoneActivity.class);
                    intent.putExtra("password", passWord);
                    // This screen is not finished, so backing out of BindPhoneActivity returns
                    // here.
                    startActivity(intent);

                } else {
                    ToastUtil.toast(userBaseEntity.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the focused EditText the keyboard is hidden, and the event is
        // always passed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns true only for an EditText whose window rectangle does not contain the touch,
        // with edges counting as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = l[0] + v.getWidth();
            int left = l[0];
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // Skips the call when the window token is null.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
