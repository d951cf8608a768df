/*
 * Settings screen: it shows the app version, asks to confirm before logging out, opens the about
 * and recommendation pages in a web view, clears the cache on a worker thread and keeps the push
 * switch in step with UserManager. The logout button is shown or hidden from the login state, read
 * again on every resume and on each LogoutEvent, and EventBus delivers those events only between
 * onResume and onPause.
 */
package com.cymevio.guoan.ui.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.eventbus.LogoutEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.DataCleanManager;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {

    /**
     * Holds the one shared fragment handed out by newInstance.
     */
    public static SettingFragment instance;

    @Bind(R.id.btLogout)
    Button btLogout;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @Bind(R.id.rlRecommend)
    RelativeLayout rlRecommend;
    @Bind(R.id.rlCache)
    RelativeLayout rlCache;
    @Bind(R.id.rlAdvice)
    RelativeLayout rlAdvice;
    @Bind(R.id.tbPush)
    ToggleButton tbPush;


    /**
     * The first call creates the fragment, and every later call returns that same object.
     */
    public static SettingFragment newInstance() {
        if (instance == null) {
            instance = new SettingFragment();
        }
        return instance;
    }

    @Override public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override public void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);

        tvVersion.setText("当前版本:" + ClubApp.versionName.substring(0, 5));

        btLogout.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确认退出登录吗？");
            builder.setTitle("提示");
            // The request is sent only after the user confirms, and the dialog is closed right
            // after it starts.
            builder.setPositiveButton("确认", (dialog, which) -> {
                doLogout();
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
        rlAboutUs.setOnClickListener((v) -> goWebView("关于我们", ClubConfig.URL_ABOUT_US));
        rlRecommend.setOnClickListener((v) -> goWebView("应用推荐", ClubConfig.URL_RECOMMEND));
        rlCache.setOnClickListener((v) -> clearCache());
        rlAdvice.setOnClickListener((v) -> startActivity(new Intent(getActivity(), AdviceActivity.class)));

        // The saved state is applied before the listener is attached, so restoring it does not
        // write the same value back through saveIsPush.
        tbPush.setChecked(UserManager.getInstance().getIsPush());
        tbPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserManager.getInstance().saveIsPush(isChecked);
        });
    }

    private void clearCache() {
        WaitProgressDialog.showProgressBar("缓存清理中", false);
        // The deletion runs on its own thread; the toast and dismissal are posted to the UI thread
        // because they touch views. They use the activity kept at attach, which stays set even if
        // the page has left it when the work finishes.
        Runnable clearCache = () -> {
            DataCleanManager.clearAllCache(activity);
            activity.runOnUiThread(() -> {
                WaitProgressDialog.dismissProgressBar();
                Toast.makeText(activity, "缓存清理完毕", Toast.LENGTH_SHORT).show();
            });
        };
        // A new plain thread is started for each tap.
        new Thread(clearCache).start();
    }


    /**
     * Title and URL travel as intent extras under the keys "web_title" and "web_url", which the
     * web view screen must read by the same names.
     */
    private void goWebView(String title, String url) {
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        getActivity().startActivity(intent);
    }

    /**
     * 登出
     */
    private void doLogout() {
        WaitProgressDialog.showProgressBar(null, false);

        // Sends the logout call with an empty parameter map on the io scheduler. bindToLifecycle
        // ties the subscription to this fragment's lifecycle, and results come back on the main
        // thread because both handlers touch the dialog and show toasts.
        RestClient.getInstance().getUserService().logout(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> handleLogoutRequest(res),
                        err -> handleError(err)
                );
    }

    /**
     * Either response ends the local session; errCode 0 shows the fixed success text and any other
     * code shows the server's message.
     */
    final void handleLogoutRequest(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        switch (baseEntity.errCode) {
            case 0:
                UserManager.getInstance().logout();
                Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                UserManager.getInstance().logout();
                Toast.makeText(getActivity(), baseEntity.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Logs the stack trace and closes the dialog but leaves the local login state as it was.
     */
    final void handleError(Throwable error) {
        Logger.d(Log.getStackTraceString(error));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    private void setLogoutButton(boolean isLogin) {
        // INVISIBLE hides the button but keeps its space in the layout.
        btLogout.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public void onResume() {
        super.onResume();
        setLogoutButton(UserManager.getInstance().isLogined());
        // The check stops a second register, which EventBus rejects, if the fragment is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so LogoutEvent is missed while the page is paused;
        // onResume makes up for it by reading the login state again.
        EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    public void onEvent(LogoutEvent event) {
        setLogoutButton(UserManager.getInstance().isLogined());
    }

}
