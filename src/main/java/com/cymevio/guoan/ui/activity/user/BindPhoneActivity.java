/*
 * Verifies a phone number by SMS code before binding it. The verify button asks the server to
 * validate the number, requests an SMS code only after that, and then counts down on the button;
 * the next button checks the code with the server. If ModificationDataActivity.UpdataPhone is
 * empty, an accepted code leads to BindPhPassWordActivity with the phone and code; otherwise the
 * password hash that ChangeBindActivity put in the intent goes to postResetMobile and
 * ModificationDataActivity is reopened. A single Handler drives the countdown and is cleared in
 * onDestroy, and taps outside the focused EditText hide the keyboard.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.btNext)
    Button btNext;//下一步
    @Bind(R.id.btVerify)
    Button btVerify;//获取验证码
    @Bind(R.id.tvPhone)
    EditText tvPhone;//手机号
    @Bind(R.id.tvVerify)
    EditText tvVerify;//验证码

    @OnClick(R.id.btVerify)
    void getVerify() {
        if (!CheckUtil.isEmpty(tvPhone.getText().toString().trim())) {
            getCheckPhone(tvPhone.getText().toString().trim());
        } else {
            ToastUtil.toast("手机号不能为空！");
        }
    }

    @OnClick(R.id.btNext)
    void OnNext() {
        if (CheckUtil.isEmpty(tvPhone.getText().toString().trim())) {
            ToastUtil.toast("手机号不能为空！");
            return;
        }
        if (CheckUtil.isEmpty(tvVerify.getText().toString().trim())) {
            ToastUtil.toast("验证码不能为空！");
            return;
        }

        getCheckVerify(tvPhone.getText().toString().trim(), tvVerify.getText().toString().trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("绑定手机");
        setCommonLeft(R.drawable.common_back_selector, new View.OnClickListener() {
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
     * Seconds shown on the verify button; mCountDownRunnable counts it down and puts it back to
     * 60.
     */
    int mCountDown = 60;
    Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending post, so a running countdown stops with the activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getCheckVerify(final String phone, final String code) {
        RestClient.getInstance().getUserInfoService().checkVerifyCode(phone, code, new HashMap<String, String>(), new Callback<BaseEntity>() {

            @Override
            public void success(BaseEntity baseEntity, Response response) {
                if (CheckUtil.isEmpty(baseEntity) || CheckUtil.isEmpty(baseEntity.success)) {
                    return;
                }
                if (!baseEntity.success) {
                    ToastUtil.toast(baseEntity.message);
                    return;
                }
                ToastUtil.toast(baseEntity.message);
                // With UpdataPhone set but no password extra in the intent, nothing follows the
                // success toast.
                if (CheckUtil.isEmpty(ModificationDataActivity.UpdataPhone)) {
                    Intent intent = new Intent(BindPhoneActivity.this, BindPhPassWordActivity.class);
                    intent.putExtra("intent_phone", phone);
                    intent.putExtra("intent_code", code);
                    startActivity(intent);
                } else {
                    if (!CheckUtil.isEmpty(getIntent().getStringExtra("password"))) {
                        resetMobile(phone, getIntent().getStringExtra("password"), code);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
            }
        });
    }

    /**
     * passWord is the MD5 hash ChangeBindActivity passed in the intent; it goes out unchanged with
     * the new phone and SMS code.
     */
    private void resetMobile(final String phone, final String passWord, final String smscode) {
        RestClient.getInstance().getUserInfoService().postResetMobile(phone, passWord, smscode,
                new Callback<BaseEntity>() {
                    @Override
                    public void success(BaseEntity baseEntity, Response response) {
                        if (!baseEntity.success) {
                            ToastUtil.toast(baseEntity.message);
                            return;
                        }
                        Intent intent = new Intent(BindPhoneActivity.this, ModificationDataActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", "" + error);
                    }
                });
    }

    /**
     * One tick per run: the first run turns 60 into 59, shows 59 and reposts itself after a
     * second; the run that turns 1 into 0 restores the label, re-enables the button and resets the
     * count to 60, about 59 seconds after the first post.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            if (mCountDown > 0) {
                btVerify.setClickable(false);
                btVerify.setText("重新发送验证码" + mCountDown + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                mCountDown = 60;
                btVerify.setText("发送验证码");
                btVerify.setClickable(true);

            }
        }
    };

    /**
     * 前置检测，如果验证通过才发送验证码
     */
    private void getCheckPhone(final String mPhoneNumber) {
        Map<String, String> Verify = new HashMap<String, String>();
        // validateMobile is subscribed on the io scheduler and its reply is handled on the main
        // thread, where getVerifyCode is chained only when errCode is 0.
        RestClient.getInstance().getUserService().validateMobile(mPhoneNumber, Verify).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        return RestClient.getInstance().getUserService().getVerifyCode(mPhoneNumber, map);
                    } else {
                        // A rejected number dismisses the progress dialog and shows the server
                        // message; the empty Observable below then ends the chain without reaching
                        // the subscriber.
                        WaitProgressDialog.dismissProgressBar();
                        Toast.makeText(this, baseEntity.message, Toast.LENGTH_SHORT).show();
                    }
                    return Observable.empty();
                }).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(baseEntity -> {
                            // Handles the getVerifyCode reply: errCode 0 shows the success toast
                            // and starts the countdown, and any other code only shows the server
                            // message.
                            WaitProgressDialog.dismissProgressBar();
                            runOnUiThread(() -> {
                                if (baseEntity.errCode == 0) {
                                    Toast.makeText(this, "短信下发成功", Toast.LENGTH_SHORT).show();
                                    mHandler.post(mCountDownRunnable);
                                } else {
                                    Toast.makeText(this, baseEntity.message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        },
                        throwable -> handleError(throwable));
    }

    /**
     * Receives errors from either request in getCheckPhone, dismisses the progress dialog and
     * shows a generic network error.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event still goes on to the normal dispatch
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its window rectangle, with
     * edges counting as outside. For example, a field at (100, 200) sized 300x50 spans x 100 to
     * 400 and y 200 to 250, so a touch at (50, 220) gives true. Null or any other view gives
     * false.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = l[0] + v.getWidth();
            int left = l[0];
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // A null token, as returned by an unattached view, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
