/*
 * Final registration step: reads a new password and its confirmation, checks them locally, then
 * sends a register request with the phone number and verify code taken from the fragment
 * arguments. On success the returned user is logged in through UserManager and the hosting
 * activity finishes; a refused request or a network failure shows a toast and keeps the screen.
 * While resumed, the LoginActivity title and back action are set, and back swaps this fragment for
 * RegisterFragment in flLogin.
 */
package com.cymevio.guoan.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.util.MD5Util;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterResultFragment extends BaseFragment {

    @Bind(R.id.btFinish)
    Button           btFinish;
    @Bind(R.id.tvNewPassword)
    EditText         tvNewPassword;
    @Bind(R.id.tvConfirmPassword)
    EditText         tvConfirmPassword;

    /**
     * newInstance builds this on its first call and returns the same object on every later call.
     */
    public static RegisterResultFragment instance;

    public static RegisterResultFragment newInstance() {
        if (instance == null) {
            instance = new RegisterResultFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_confirm, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Binding has to come before the listener, since btFinish stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, root);
        btFinish.setOnClickListener((v) -> {
            doFinish();
        });
    }

    private void doFinish() {
        String pass_1 = tvNewPassword.getText().toString();
        String pass_2 = tvConfirmPassword.getText().toString();

        // Equality is checked before format, so a mismatch is reported even when both entries are
        // malformed.
        if (!TextUtils.equals(pass_1, pass_2)) {
            Toast.makeText(getActivity(), "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Pattern.matches needs the whole input to match: "abc123" (6 chars) passes, while "abc12"
        // or "abc_123" fails.
        String regex = "^[0-9a-zA-Z]{6,16}";
        if (!Pattern.matches(regex, pass_1)) {
            Toast.makeText(getActivity(), "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The keyboard is hidden only when some view has focus, but the window token of
        // tvNewPassword is used whichever view that is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tvNewPassword.getWindowToken(), 0);
        }

        // Each of the two handlers dismisses this dialog, whichever way the request ends.
        WaitProgressDialog.showProgressBar(null, false);
        // The request runs on the io scheduler and delivers on the main thread, with
        // bindToLifecycle tying the subscription to the fragment. The password is sent as its
        // MD5Util digest rather than as typed.
        RestClient.getInstance().getUserService()
                .register(getArguments().getString("phone_number"),
                        MD5Util.getMD5String(pass_1),
                        getArguments().getString("verify_code"),
                        new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((baseEntity) -> {
                    handleRequestRegister(baseEntity);
                }, (error) -> {
                    handleError(error);
                });
    }

    final void handleRequestRegister(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        // A nonzero errCode means the server refused; its message is shown and nothing is logged
        // in.
        if (baseEntity.errCode != 0) {
            Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
            return;
        }
        UserManager.getInstance().login(baseEntity.tag, baseEntity.tag.token, false);
        getActivity().finish();
    }

    final void handleError(Throwable error) {
        Logger.d(Log.getStackTraceString(error));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity)activity).setHeadTitle("注册");
        ((LoginActivity)activity).setBackListener(v -> {
            getFragmentManager().beginTransaction().replace(R.id.flLogin, RegisterFragment.newInstance()).commit();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
