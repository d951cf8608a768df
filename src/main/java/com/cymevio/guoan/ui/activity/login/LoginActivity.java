/*
 * Container activity for the login screens. It adds LoginFragment on first creation and lets
 * fragments set the title and a back handler.
 */
package com.cymevio.guoan.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;

/**
 * 登录、注册、找回密码的容器页面
 */
public class LoginActivity extends BaseFragmentActivity {
    private View.OnClickListener backListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Skipped after a restore, because the fragment manager re-adds its saved fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flLogin, LoginFragment.newInstance()).commit();
        }
    }

    public void setHeadTitle(String title) {
        setCommonTitle(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        backListener = listener;
        setCommonLeft(R.drawable.home_navigation_back, "返回", listener);
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            // A set handler replaces the default back behaviour. It receives null, so it must not
            // use its view argument.
            backListener.onClick(null);
        } else {
            super.onBackPressed();
        }
    }
}
