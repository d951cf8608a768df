package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click listener that needs a login and a valid token before calling the activity's info().
 */
class InvitationDetailActivity$3 implements View.OnClickListener {
    final InvitationDetailActivity activity;

    InvitationDetailActivity$3(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // With no stored user id the request is skipped and the user goes straight to log in.
        if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            return;
        }
        // Delivery is on the main thread, because the handler touches the activity; it stops with
        // the activity's lifecycle.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(InvitationDetailActivity$3$$Lambda$1.lambdaFactory$(this), InvitationDetailActivity$3$$Lambda$2.lambdaFactory$(this));
    }

    final void _lambda$onClick$11(BaseEntity baseEntity) {
        // info() is called only when the token check returns errCode 0.
        if (baseEntity.errCode == 0) {
            this.activity.info();
            return;
        }
        ToastUtil.toast("请重新登录");
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
    }

    final void _lambda$onClick$12(Throwable th) {
        Logger.d(Log.getStackTraceString(th));
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "网络错误", 0).show();
    }
}
