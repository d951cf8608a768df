/*
 * Receives WeChat SDK callbacks for share and login requests sent through WXApiConnector, showing
 * only a centred spinner meanwhile. Both onCreate and onNewIntent hand the incoming intent to the
 * shared IWXAPI, which calls onResp. A share result shows a toast on success and closes. A
 * successful login trades the auth code for an access token, then for user info, then for a
 * backend third-party login, runs that work on the IO scheduler and closes after showing the
 * outcome. Each lifecycle callback feeds a BehaviorSubject, which makes this an
 * ActivityLifecycleProvider, so the login chain can be cut when the activity goes away.
 */
package com.cymevio.guoan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.eventbus.LoginEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.net.service.UserService;
import com.cymevio.guoan.net.service.WXService;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ActivityLifecycleProvider {
    /**
     * A BehaviorSubject replays the latest event, so bindToLifecycle can tell which event to stop
     * at.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private String topicId;
    private String shareOn;
    private boolean isTopicShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("WXEntryActivity");
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.TRANSPARENT);
        ProgressBar progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(progressBar, rlp);
        setContentView(rl);
        // Depends on WXApiConnector.init having run, since getIWXAPI returns its static API
        // object.
        WXApiConnector.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty so the back key cannot close the screen; it closes only through the finish calls
     * below.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        WXApiConnector.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.d("onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.d("errCode:%s, errStr:%s, transaction:%s, openID:%s",
                baseResp.errCode, baseResp.errStr, baseResp.transaction, baseResp.openId);
        int type = baseResp.getType();
        // Only ERR_OK shows a toast; a cancelled or failed share closes silently.
        if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            //登陆返回
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (baseResp instanceof SendAuth.Resp) {
                        String code = ((SendAuth.Resp) baseResp).code;
                        final WXService wxService = RestClient.getInstance().getWXService();
                        final UserService userService = RestClient.getInstance().getUserService();
                        // Each step feeds the next: access_token and openid fetch the user info,
                        // whose openid goes to the backend login. Any error anywhere goes to
                        // handleError. When onResp runs from onCreate the latest event is CREATE,
                        // so bindToLifecycle cuts the chain at DESTROY.
                        wxService.getWXAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code)
                                .compose(bindToLifecycle()).flatMap(wxAccessTokenEntity ->
                                wxService.getWXUserInfo(wxAccessTokenEntity.access_token, wxAccessTokenEntity.openid))
                                .flatMap(wxUserInfoEntity -> userService.loginByThirdParty("1", wxUserInfoEntity.getOpenid(), new HashMap<>()))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(baseEntity -> handleRequestLogin(baseEntity), throwable -> handleError(throwable));
                    }
                    break;
                // A cancelled login just closes, with no toast.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * A nonzero errCode shows the server's message. Otherwise tag holds the User, and a null tag
     * counts as a failure.
     */
    final void handleRequestLogin(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        if (baseEntity.errCode != 0) {
            Toast.makeText(this, baseEntity.message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            User user = baseEntity.tag;
            if (null != user) {
                // The user and token are stored before LoginEvent is posted, so the event follows
                // the stored login.
                UserManager.getInstance().login(user, user.token, false);
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
                finish();
                // Called straight after finish so the screen closes with no animation.
                overridePendingTransition(0, 0);
                EventBus.getDefault().post(new LoginEvent());
            } else {
                Toast.makeText(this, "登录失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Catches any failure in the login chain, whether from the network or from the responses.
     */
    final void handleError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // RxLifecycle picks the stop event from the latest event emitted, for example RESUME ends
        // at PAUSE.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // PAUSE and STOP are emitted before super, so streams bound to them stop before the
        // activity pauses. START and RESUME are emitted after super.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
