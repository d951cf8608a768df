/*
 * Shows a summary of the user's circle with three counts taken from the starting Intent, and lets
 * the user open recent posts, followings or fans. Each of the three click handlers first asks the
 * user service to check the current token on an IO thread. Back on the main thread, it either
 * opens the chosen list with the unified user id or, on a non-zero error code, asks the user to
 * log in again. Network failures are only logged and toasted, and bindToLifecycle ties every
 * subscription to the activity's lifecycle.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineCircleActivity extends BaseActivity
{

    @Bind(R.id.activity_mine_circle_recent_lLay)
    LinearLayout activity_mine_circle_recent_lLay;

    @Bind(R.id.activity_mine_circle_recent)
    TextView activity_mine_circle_recent;

    @Bind(R.id.activity_mine_circle_attention)
    LinearLayout activity_mine_circle_attention;

    @Bind(R.id.activity_mine_circle_attention_num)
    TextView activity_mine_circle_attention_num;

    @Bind(R.id.activity_mine_circle_fans)
    LinearLayout activity_mine_circle_fans;

    @Bind(R.id.activity_mine_circle_fans_num)
    TextView activity_mine_circle_fans_num;

    /**
     * These are the extra keys a caller must fill with strings. initWidget reads all three, and
     * the topic count is shown in the recent-posts row.
     */
    public static final String INTENT_ATTENT_COUNT = "intent_attent_count";
    public static final String INTENT_FAN_COUNT = "intent_fan_count";
    public static final String INTENT_TOPIC_COUNT = "intent_topic_count";
    /**
     * These defaults of "0" are overwritten in initWidget with whatever the extras hold.
     */
    private String attentionCount = "0";
    private String fansCount = "0";
    private String newsCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This layout supplies every id the binder looks up as required, so it must be the layout
        // used for this screen.
        setContentView(R.layout.activity_mine_circle);
    }

    @Override
    protected void initHeader()
    {
        super.initHeader();
        setCommonTitle("我的圈子");
        // The left header button only finishes this activity, returning to the screen that started
        // it.
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @OnClick(R.id.activity_mine_circle_recent_lLay)
    protected void RecentIntent()
    {
        // The token check is sent with an empty parameter map. subscribeOn moves the request off
        // the main thread, observeOn brings the result back for UI work, and bindToLifecycle stops
        // delivery after the matching lifecycle event so the callbacks do not run on a closed
        // screen.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Action1<BaseEntity>()
        {
            @Override
            public void call(BaseEntity userData)
            {
                // Only errCode 0 counts as success. Any other value, for example 1, shows a
                // re-login toast and opens LoginActivity, and this screen is left on the back
                // stack beneath it.
                if (0 == userData.errCode)
                {
                    Intent i = new Intent(MineCircleActivity.this, RecentNewsActivity.class);
                    // RecentNewsActivity receives the id under the key "userId", while the other
                    // two handlers use "intent_entity".
                    i.putExtra("userId", UserManager.getInstance().getUnionUserId());
                    startActivity(i);
                } else
                {
                    ToastUtil.toast("请重新登录");
                    startActivity(new Intent(MineCircleActivity.this, LoginActivity.class));
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                // Errors only log and toast, so the user stays here and can tap again.
                Logger.d(Log.getStackTraceString(throwable));
                Toast.makeText(MineCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.activity_mine_circle_attention)
    protected void AttentionIntent()
    {
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Action1<BaseEntity>()
        {
            @Override
            public void call(BaseEntity userData)
            {
                if (0 == userData.errCode)
                {
                    Intent i = new Intent(MineCircleActivity.this, AttentionActivity.class);
                    // AttentionActivity is also opened by FansIntent. The "intent_type" value is
                    // the only difference between the two intents.
                    i.putExtra("intent_type", "我的关注");
                    i.putExtra("intent_entity", UserManager.getInstance().getUnionUserId());
                    startActivity(i);
                } else
                {
                    ToastUtil.toast("请重新登录");
                    startActivity(new Intent(MineCircleActivity.this, LoginActivity.class));
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                Logger.d(Log.getStackTraceString(throwable));
                Toast.makeText(MineCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick(R.id.activity_mine_circle_fans)
    protected void FansIntent()
    {
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Action1<BaseEntity>()
        {
            @Override
            public void call(BaseEntity userData)
            {
                if (0 == userData.errCode)
                {
                    Intent i = new Intent(MineCircleActivity.this, AttentionActivity.class);
                    // Uses the same target and id as AttentionIntent, with only a different
                    // "intent_type" string.
                    i.putExtra("intent_type", "我的粉丝");
                    i.putExtra("intent_entity", UserManager.getInstance().getUnionUserId());
                    startActivity(i);
                } else
                {
                    ToastUtil.toast("请重新登录");
                    startActivity(new Intent(MineCircleActivity.this, LoginActivity.class));
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                Logger.d(Log.getStackTraceString(throwable));
                Toast.makeText(MineCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        // Requires the starting Intent to carry extras. Each count is shown as the raw string,
        // with no parsing, so whatever text the caller passes appears as is.
        attentionCount = this.getIntent().getExtras().getString(INTENT_ATTENT_COUNT);
        fansCount = this.getIntent().getExtras().getString(INTENT_FAN_COUNT);
        newsCount = this.getIntent().getExtras().getString(INTENT_TOPIC_COUNT);
        activity_mine_circle_attention_num.setText(attentionCount);
        activity_mine_circle_fans_num.setText(fansCount);
        // The topic count is placed in the text view inside the recent-posts row.
        activity_mine_circle_recent.setText(newsCount);
    }

    @Override
    protected void setWidgetState()
    {
        super.setWidgetState();
    }


}
