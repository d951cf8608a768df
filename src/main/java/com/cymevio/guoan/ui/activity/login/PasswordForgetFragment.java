/*
 * Handles password recovery by phone: the user enters an 11-character number, asks for an SMS
 * code, then submits the code. doPostVerify first calls validateMobile and asks for a code only
 * when its errCode is nonzero; a sent code starts a 60-second countdown on btVerify through
 * mHandler. doNextStep checks the code on the server and, on success, replaces the flLogin
 * container with PasswordResetFragment, passing the phone number and code as arguments.
 * mPhoneNumber and verifyCode carry the input from the click handlers to the result handlers.
 */
package com.cymevio.guoan.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordForgetFragment extends BaseFragment {

    @Bind(R.id.btNext)
    Button btNext;
    @Bind(R.id.btVerify)
    Button btVerify;
    @Bind(R.id.tvPhone)
    EditText tvPhone;
    @Bind(R.id.tvVerify)
    EditText tvVerify;

    String mPhoneNumber;
    String verifyCode;

    public static PasswordForgetFragment instance;

    /**
     * Builds the fragment once and caches it in the static instance, so later calls get the same
     * object along with its field values, including mCountDown.
     */
    public static PasswordForgetFragment newInstance() {
        if (instance == null) {
            instance = new PasswordForgetFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password, null);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The widget fields stay null until this bind, so it must run before the listeners are
        // attached.
        ButterKnife.bind(this, view);
        btNext.setOnClickListener(v -> doNextStep());
        btVerify.setOnClickListener(v -> doPostVerify());
    }

    private void doPostVerify() {
        mPhoneNumber = tvPhone.getText().toString();
        // Only emptiness and length are checked, so any 11-character string passes.
        if (TextUtils.isEmpty(mPhoneNumber) || mPhoneNumber.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // This dialog is dismissed in handleRequestVerifyCode, in handleError, or in the empty
        // branch below.
        WaitProgressDialog.showProgressBar(null, false);
        RestClient.getInstance().getUserService()
                .validateMobile(mPhoneNumber, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        WaitProgressDialog.dismissProgressBar();
                        Toast.makeText(getActivity(), "该手机号尚未注册，请先注册", Toast.LENGTH_SHORT).show();
                        return Observable.empty();
                    } else {
                        return RestClient.getInstance().getUserService()
                                .getVerifyCode(mPhoneNumber, new HashMap<>());
                    }
                })
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(this::handleRequestVerifyCode, this::handleError);

    }

    private void doNextStep() {
        verifyCode = tvVerify.getText().toString();
        mPhoneNumber = tvPhone.getText().toString();
        // The code is checked before the phone number, so an empty code is reported first.
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumber) || mPhoneNumber.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitProgressDialog.showProgressBar(null, false);
        RestClient.getInstance().getUserService().checkVerifyCode(
                mPhoneNumber, verifyCode, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseEntity>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRequestCheckVerifyCode, this::handleError);
    }

    final void handleRequestVerifyCode(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        getActivity().runOnUiThread(() -> {
            if (baseEntity.errCode != 0) {
                Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "短信下发成功", Toast.LENGTH_SHORT).show();
                // Starts the countdown. Its first run lowers mCountDown from 60 to 59.
                mHandler.post(mCountDownRunnable);
            }
        });
    }

    final void handleRequestCheckVerifyCode(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        if (baseEntity.errCode != 0) {
            Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
        } else {
            //跳转界面
            PasswordResetFragment fragment = PasswordResetFragment.newInstance();
            Bundle bundle = new Bundle();
            // The number and code are passed on under these two keys.
            bundle.putString("verify_code", verifyCode);
            bundle.putString("phone_number", mPhoneNumber);
            fragment.setArguments(bundle);
            // The transaction is not added to the back stack.
            getFragmentManager().beginTransaction().replace(R.id.flLogin, fragment).commit();
        }
    }

    /**
     * Catches failures of any request in either chain, logs the stack trace, and clears the
     * dialog.
     */
    final void handleError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Seconds left before btVerify can be pressed again. It is reset to 60 when it reaches zero.
     */
    int mCountDown = 60;

    /**
     * Created with no arguments, so it runs posts on the looper of the thread that constructs the
     * fragment.
     */
    Handler mHandler = new Handler();

    /**
     * Each run decrements first. From 60 the button shows 59 down to 1, reposting every 1000 ms.
     * On the run that reaches 0 it restores the label, makes the button clickable again and resets
     * the count to 60.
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

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) activity).setHeadTitle("忘记密码");
        ((LoginActivity) activity).setBackListener(v -> {
            getFragmentManager().beginTransaction().replace(R.id.flLogin, LoginFragment.newInstance()).commit();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown post so the runnable cannot reach btVerify after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
