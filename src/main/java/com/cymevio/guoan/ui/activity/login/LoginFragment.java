/*
 * Shows the login form inside LoginActivity's container, swaps in the register or password-reset
 * screen, and signs in by account and password or through WeChat. Password login hashes the
 * password with MD5 and sends it on an IO thread. Results come back on the main thread, where the
 * user is stored through UserManager and the activity closes, or a message is shown. A progress
 * dialog opens before the request, and both result handlers dismiss it. While registered on the
 * default EventBus, any LoginEvent also closes the activity.
 */
package com.cymevio.guoan.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.util.MD5Util;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.eventbus.LoginEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.UserManager;
import com.cymevio.guoan.wxapi.WXApiConnector;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {
    /**
     * Reassigned by every newInstance call, so it refers to the most recently created fragment.
     */
    public static LoginFragment instance;
    @Bind(R.id.tvForget)
    TextView tvForget;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    @Bind(R.id.etUserName)
    EditText etUserName;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.btLogin)
    Button btLogin;
    @Bind(R.id.btLoginOther)
    Button btLoginOther;

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        instance = new LoginFragment();
        return instance;
    }

    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view comes back unattached.
        return inflater.inflate(R.layout.fragment_login, null);
    }

    public void initWidget(View parent) {
        super.initWidget(parent);

        // The fields stay null until this bind, so it must come before the listeners below.
        ButterKnife.bind(this, parent);

        // replace without addToBackStack, so Back does not bring this fragment back through the
        // fragment manager.
        tvRegister.setOnClickListener(v -> getFragmentManager().beginTransaction().replace(R.id.flLogin, RegisterFragment.newInstance()).commit());

        tvForget.setOnClickListener(v -> getFragmentManager().beginTransaction().replace(R.id.flLogin, PasswordForgetFragment.newInstance()).commit());

        btLogin.setOnClickListener(v -> doLogin());

        btLoginOther.setOnClickListener(v -> doLoginByThirdPart());
    }

    private void doLoginByThirdPart() {
        if (!WXApiConnector.getInstance().isWXInstalled()) {
            Toast.makeText(getActivity(), "设备上无微信客户端！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "正在向微信发起登录请求", Toast.LENGTH_SHORT).show();
            WXApiConnector.getInstance().login();
        }
    }

    private void doLogin() {
        String account = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so a password of "  " passes this
        // check and is sent.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            WaitProgressDialog.showProgressBar("登录中", false);
            // The request runs on the IO scheduler, but the results are observed on the main
            // thread because the handlers show toasts and finish the activity.
            RestClient.getInstance().getUserService().
                    login(account, MD5Util.getMD5String(password), new HashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(baseEntity -> handleRequestLogin(baseEntity), throwable ->
                            handleError(throwable));
        } else {
            Toast.makeText(getActivity(), "用户名/密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    final void handleRequestLogin(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        Logger.d("" + baseEntity.success);
        // Success is decided only by errCode 0; the success flag is logged but never checked.
        if (baseEntity.errCode == 0) {
            User user = baseEntity.tag;
            // Even with errCode 0, a response without a user is treated as a failure.
            if (user != null) {
                UserManager.getInstance().login(user, user.token, false);
                Toast.makeText(getActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), "登录失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog here too, so a failed request does not leave it open.
     */
    final void handleError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    public void onResume() {
        super.onResume();
        ((LoginActivity) activity).setHeadTitle("登录");
        ((LoginActivity) activity).setBackListener(v -> activity.finish());
        // onResume runs many times, and registering twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering matches the registration in onResume, so events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name and LoginEvent parameter.
     */
    public void onEvent(LoginEvent event) {
        getActivity().finish();
    }
}
