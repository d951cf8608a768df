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
 * Same flow as listener 17, used for another click target: check the token, then open the author's
 * profile or the user's own.
 */
class InvitationDetailActivity$18 implements View.OnClickListener {
    final InvitationDetailActivity activity;
    final CircleDetailEntity.Data.TopicsData val$topicsData;

    InvitationDetailActivity$18(InvitationDetailActivity invitationDetailActivity, CircleDetailEntity.Data.TopicsData topicsData) {
        this.activity = invitationDetailActivity;
        this.val$topicsData = topicsData;
    }

    @Override
    public void onClick(View view) {
        // Sets the shared static status before the request, as listener 17 does.
        InvitationDetailActivity.CheckStatus = "401";
        // The check runs on io and the result arrives on the main thread; the lifecycle binding
        // stops delivery after the activity is destroyed.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(InvitationDetailActivity$18$$Lambda$1.lambdaFactory$(this, val$topicsData), InvitationDetailActivity$18$$Lambda$2.lambdaFactory$(this));
    }

    final void _lambda$onClick$17(CircleDetailEntity.Data.TopicsData topicsData, BaseEntity baseEntity) {
        // Any nonzero errCode leads to the re-login prompt.
        if (baseEntity.errCode == 0) {
            Intent intent;
            if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                // userId must be non-null; a match means the topic is the user's own.
                if (topicsData.user.userId.equals(UserManager.getInstance().getUnionUserId())) {
                    intent = new Intent();
                    intent.setAction("UserFragment");
                    this.activity.sendBroadcast(intent);
                    // The activity is finished after the broadcast, so this screen is left.
                    this.activity.finish();
                } else {
                    intent = new Intent(this.activity, OtherUserActivity.class);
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

    final void _lambda$onClick$18(Throwable th) {
        Logger.d(Log.getStackTraceString(th));
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "网络错误", 0).show();
    }
}
