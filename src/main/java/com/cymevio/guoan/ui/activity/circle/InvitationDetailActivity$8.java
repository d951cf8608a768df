package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.ui.adapter.circle.InvitationDetailAdapter;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listener handed to the reply adapter; every callback acts on the owning activity.
 */
class InvitationDetailActivity$8 implements InvitationDetailAdapter.InvitationListener {
    final InvitationDetailActivity activity;

    InvitationDetailActivity$8(InvitationDetailActivity activity) {
        this.activity = activity;
    }

    public void ItemOnClick(CircleDetailEntity.Data.Replies.RepliesData data) {
        // Opens reply detail only when the reply carries a user with a non-empty id; otherwise the
        // tap does nothing.
        if (!CheckUtil.isEmpty(data.user) && !CheckUtil.isEmpty(data.user.userId)) {
            Intent intent = new Intent(this.activity, NotificationReplyDetailActivity.class);
            intent.putExtra("intent_type", 1002);
            // Written to preferences before the launch, so the detail screen can read the type it
            // was opened for.
            PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TYPE, 2001);
            intent.putExtra("intent_entity", data);
            this.activity.startActivity(intent);
        }
    }

    public void IconClick(final String useId) {
        // Set before the token request starts, so it holds "401" whether or not the check
        // succeeds.
        InvitationDetailActivity.CheckStatus = "401";
        // The token is checked first; the result arrives on the main thread and is dropped once
        // the activity's lifecycle ends.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(result -> onCheckTokenResult(useId, result), throwable -> onCheckTokenError(throwable));
    }

    final void onCheckTokenResult(String useId, BaseEntity result) {
        if (result.errCode == 0) {
            if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            } else if (useId.equals(UserManager.getInstance().getUnionUserId())) {
                Intent intent = new Intent();
                intent.setAction("UserFragment");
                this.activity.sendBroadcast(intent);
                this.activity.finish();
            } else {
                Intent intent2 = new Intent(this.activity, OtherUserActivity.class);
                intent2.putExtra("userId", useId + "");
                this.activity.startActivity(intent2);
            }
        } else {
            ToastUtil.toast("请重新登录");
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        }
    }

    final void onCheckTokenError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(this.activity, "网络错误", 0).show();
    }
}
