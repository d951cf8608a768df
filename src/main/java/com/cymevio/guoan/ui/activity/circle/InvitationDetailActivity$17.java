package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click listener that checks the session token before opening the profile of the topic's author.
 */
class InvitationDetailActivity$17 implements View.OnClickListener {
    final InvitationDetailActivity activity;
    final CircleDetailEntity.Data.TopicsData val$topicsData;

    InvitationDetailActivity$17(InvitationDetailActivity invitationDetailActivity, CircleDetailEntity.Data.TopicsData topicsData) {
        this.activity = invitationDetailActivity;
        this.val$topicsData = topicsData;
    }

    @Override
    public void onClick(View view) {
        // Sets a shared static status on the activity before the request; other code reading
        // CheckStatus sees this value from here on.
        InvitationDetailActivity.CheckStatus = "401";
        // Runs the check on the io scheduler and delivers on the main thread, because the handlers
        // start activities and show toasts; bindToLifecycle drops the result once the activity
        // ends.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(InvitationDetailActivity$17$$Lambda$1.lambdaFactory$(this, val$topicsData), InvitationDetailActivity$17$$Lambda$2.lambdaFactory$(this));
    }

    final void _lambda$onClick$15(CircleDetailEntity.Data.TopicsData topicsData, BaseEntity baseEntity) {
        // A nonzero errCode is treated as an expired session, whatever the code is.
        if (baseEntity.errCode == 0) {
            Intent intent;
            // A valid token with no stored user id still sends the user to log in.
            if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                // userId must be non-null here or equals throws; the check is against the
                // logged-in user's own id.
                if (topicsData.user.userId.equals(UserManager.getInstance().getUnionUserId())) {
                    intent = new Intent();
                    intent.setAction("UserFragment");
                    // For the user's own profile, a broadcast is sent and this screen closes
                    // instead of opening OtherUserActivity.
                    this.activity.sendBroadcast(intent);
                    this.activity.finish();
                } else {
                    intent = new Intent(this.activity, OtherUserActivity.class);
                    // Appending "" turns userId into a String, which is what the extra is stored
                    // as.
                    intent.putExtra("userId", topicsData.user.userId + "");
                    this.activity.startActivity(intent);
                }
            } else {
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            }
        } else {
            ToastUtil.toast("请重新登录");
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        }
    }

    final void _lambda$onClick$16(Throwable th) {
        Logger.d(Log.getStackTraceString(th));
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "网络错误", 0).show();
    }
}
