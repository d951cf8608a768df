/*
 * Lets a user set a new password after verification. The finish button checks that both entries
 * match and are 6 to 16 letters or digits. It then sends the phone number and verify code from the
 * fragment's arguments, with the password passed through MD5Util, to the user service. Replies
 * arrive on the main thread: success swaps LoginFragment into flLogin, while a nonzero error code
 * or a failed request shows a toast. Each resume sets the host's title and makes back return to
 * PasswordForgetFragment.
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
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordResetFragment extends BaseFragment {

    public static PasswordResetFragment instance;
    @Bind(R.id.btFinish)
    Button btFinish;
    @Bind(R.id.tvNewPassword)
    EditText tvNewPassword;
    @Bind(R.id.tvConfirmPassword)
    EditText tvConfirmPassword;

    public PasswordResetFragment() {
    }

    /**
     * The first call creates the shared instance, and later calls return that same object.
     */
    public static PasswordResetFragment newInstance() {
        if (null == instance) {
            instance = new PasswordResetFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_reset_password, null);
        return contentView;
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // The annotated fields are null before this call, so the click listener can only be
        // attached after it.
        ButterKnife.bind(this, root);


        btFinish.setOnClickListener(v -> {
            doFinish();
        });

    }


    private void doFinish() {
        String newPassword = tvNewPassword.getText().toString();
        String confirmPassword = tvConfirmPassword.getText().toString();
        if (!TextUtils.equals(newPassword,confirmPassword)) {
            Toast.makeText(getActivity(),"密码不一致，请核对！",Toast.LENGTH_SHORT).show();
            return ;
        }

        // Pattern.matches checks the whole string, so abc123 passes, while abc12 (five characters)
        // and abc-123 fail.
        String regx = "^[0-9a-zA-Z]{6,16}";
        if (!Pattern.matches(regx,newPassword)) {
            Toast.makeText(getActivity(),"密码必须为6-16位字母或数字！",Toast.LENGTH_SHORT).show();
            return;
        }
        // hide keyboard
        View view = getActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and in that case the keyboard step
        // is skipped.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(tvNewPassword.getWindowToken(), 0);
        }
        WaitProgressDialog.showProgressBar(null, false);

        // Requires arguments holding phone_number and verify_code. The request runs on an io
        // thread, and bindToLifecycle ties the subscription to the fragment's lifecycle.
        RestClient.getInstance().getUserService().resetPassword(getArguments().getString("phone_number"),
                MD5Util.getMD5String(newPassword),getArguments().getString("verify_code"),new HashMap<String,String>())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> handleRequestResetPassword(baseEntity),
                        throwable -> handleError(throwable));

    }

    final void handleRequestResetPassword(BaseEntity entity) {
        WaitProgressDialog.dismissProgressBar();
        // A nonzero errCode shows the server's message and keeps the user on this screen, while
        // zero means the reset succeeded.
        if (entity.errCode != 0) {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.flLogin, LoginFragment.newInstance()).commit();
        }
    }


    final void handleError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        // As on the success path, this dismisses the progress bar shown in doFinish.
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // The cast requires the host to be a LoginActivity, and the title and back action are set
        // again on every resume.
        super.onResume();
        ((LoginActivity) activity).setHeadTitle("重置密码");
        ((LoginActivity) activity).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.flLogin, PasswordForgetFragment.newInstance()).commit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
