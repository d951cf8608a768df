/*
 * Drives the first registration step: asking for an SMS code for a phone number, then checking the
 * entered code before moving on. doPostVerify validates the number and requests the code only if
 * validation returns errCode 0, and a successful send starts a 60-second countdown on btVerify
 * through mHandler. doNextStep checks the agreement box, the code and the phone, then asks the
 * server to confirm the code. On success, RegisterResultFragment replaces this fragment and
 * receives both values. A progress dialog opens before each request, and the result, failure and
 * error paths close it.
 */
package com.cymevio.guoan.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseFragment {

    /**
     * This static object is handed out by newInstance, so field values such as mCountDown and
     * mPhoneNumber carry over to every later use.
     */
    public static RegisterFragment instance;

    @Bind(R.id.btNext)
    Button btNext;
    @Bind(R.id.btVerify)
    Button btVerify;
    @Bind(R.id.tvPhone)
    EditText tvPhone;
    @Bind(R.id.tvVerify)
    EditText tvVerify;
    @Bind(R.id.cbAgreement)
    CheckBox cbAgreement;
    @Bind(R.id.tvAgreement)
    TextView tvAgreement;

    /**
     * Only the first call creates the fragment; each later call returns that same object without
     * resetting it.
     */
    public static RegisterFragment newInstance() {
        if (instance == null) {
            instance = new RegisterFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, null);
    }

    @Override
    public void initWidget(View parentView) {
        super.initWidget(parentView);

        // This must come before the listeners are set below, because btNext, btVerify and
        // tvAgreement stay null until ButterKnife fills them from parentView.
        ButterKnife.bind(this, parentView);

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNextStep();
            }
        });
        btVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPostVerify();
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("web_title", "注册协议");
                intent.putExtra("web_url", ClubConfig.URL_AGREEMENT);
                getActivity().startActivity(intent);
            }
        });
    }

    private void doNextStep() {
        // The checks run in order: agreement, then code, then phone. Only the first failure is
        // reported; for example, an unchecked box with an empty phone shows only the agreement
        // toast.
        if (!cbAgreement.isChecked()) {
            Toast.makeText(getActivity(), "请阅读注册协议!", Toast.LENGTH_SHORT).show();
            return;
        }

        // These are stored in fields because handleRequestCheckVerifyCode later copies the same
        // values into the next fragment's arguments.
        verifyCode = tvVerify.getText().toString();
        mPhoneNumber = tvPhone.getText().toString();

        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mPhoneNumber) || mPhoneNumber.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        WaitProgressDialog.showProgressBar(null, false);

        // The request runs on the io scheduler, results are delivered on the main thread, and
        // failures go to handleError.
        RestClient.getInstance().getUserService().checkVerifyCode(mPhoneNumber, verifyCode, new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseEntity>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<BaseEntity>() {
                            @Override
                            public void call(BaseEntity entity) {
                                handleRequestCheckVerifyCode(entity);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                handleError(e);
                            }
                        }
                );
    }

    /**
     * These hold the last values read from the inputs. mPhoneNumber is also read inside
     * doPostVerify's flatMap step when the code is requested.
     */
    String verifyCode;
    String mPhoneNumber;

    private void doPostVerify() {
        mPhoneNumber = tvPhone.getText().toString();
        if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() == 11) {
            WaitProgressDialog.showProgressBar(null, false);

            // The two calls are chained. The validateMobile result is observed on the main thread,
            // so the failure branch inside flatMap can close the dialog and show a toast.
            RestClient.getInstance().getUserService().validateMobile(mPhoneNumber, new HashMap<String, String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<BaseEntity, Observable<BaseEntity>>() {
                        @Override
                        public Observable<BaseEntity> call(BaseEntity entity) {
                            // errCode 0 lets the SMS code request go out. Any other value ends the
                            // chain with Observable.empty(), so handleRequestVerifyCode is never
                            // called for that attempt.
                            if (entity.errCode == 0) {
                                return RestClient.getInstance().getUserService().getVerifyCode(mPhoneNumber, new HashMap<String, String>());
                            } else {
                                WaitProgressDialog.dismissProgressBar();
                                Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseEntity>bindToLifecycle())
                    .subscribe(
                            new Action1<BaseEntity>() {
                                @Override
                                public void call(BaseEntity entity) {
                                    handleRequestVerifyCode(entity);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    handleError(e);
                                }
                            });
        } else {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This handles the getVerifyCode result. On errCode 0 it posts mCountDownRunnable once, and
     * that runnable then reschedules itself every second.
     */
    final void handleRequestVerifyCode(final BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (baseEntity.errCode == 0) {
                    Toast.makeText(getActivity(), "短信下发成功", Toast.LENGTH_SHORT).show();
                    mHandler.post(mCountDownRunnable);
                } else {
                    Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On errCode 0 this fragment is replaced in flLogin, and RegisterResultFragment receives
     * verify_code and phone_number from the fields set in doNextStep.
     */
    private void handleRequestCheckVerifyCode(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        if (baseEntity.errCode != 0) {
            Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
        } else {
            RegisterResultFragment registerResultFragment = RegisterResultFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("verify_code", verifyCode);
            bundle.putString("phone_number", mPhoneNumber);
            registerResultFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.flLogin, registerResultFragment).commit();
        }
    }

    /**
     * This is the shared error path for both requests. It closes the dialog itself because the
     * success handlers that would normally do so never run.
     */
    private void handleError(Throwable e) {
        e.printStackTrace();
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    int mCountDown = 60;
    Handler mHandler = new Handler();
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // The count is decremented before it is checked. Starting from 60, the first tick
            // shows 59s, and the button stays unclickable through 59 ticks about a second apart.
            // When the count reaches 0 it is reset to 60 and the button is enabled again.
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
     * Each resume resets the host's title and back action, and back replaces flLogin with
     * LoginFragment. The casts require activity to be a LoginActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) activity).setHeadTitle("注册");
        ((LoginActivity) activity).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.flLogin, LoginFragment.newInstance()).commit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending post, including a scheduled mCountDownRunnable, so
        // the countdown stops updating btVerify once the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
