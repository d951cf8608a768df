/*
 * Application-wide setup and shared state. onCreate publishes the instance for getInstance right
 * after super.onCreate, then sets the logger tag, reads the installed version name, and starts
 * UserManager and WXApiConnector with this context. It then registers a callback that records each
 * newly created activity. The current activity and a shared progress dialog are stored here for
 * other code to read and replace.
 */
package com.cymevio.guoan.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;
import com.cymevio.guoan.wxapi.WXApiConnector;
import com.galvino.library.Library;
import com.orhanobut.logger.Logger;

/**
 * 应用入口：初始化用户、微信，保存当前页面与等待框
 */
public class ClubApp extends Library {
    /**
     * Null until onCreate runs. It is assigned before the helpers are initialised, so their init
     * code can already reach it through getInstance.
     */
    private static ClubApp instance;
    public static String versionName = "1.0.0";

    /**
     * Changed on every onActivityCreated, but not on resume or destroy. After going back to an
     * earlier activity it still holds the last one created, unless setCurrentActivity overwrites
     * it.
     */
    private Activity currentActivity;
    /**
     * Only stored here; this class never creates, shows or dismisses it.
     */
    private ProgressDialog progressBar;

    public static ClubApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.init("guoan");
        try {
            // If the lookup throws, the error is logged and versionName keeps its default value.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e, "versionName");
        }
        UserManager.getInstance().init(this);
        WXApiConnector.getInstance().init(this);
        // 页面创建时即为当前页面：其 Fragment 在 onResume 之前就会显示等待框
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public ProgressDialog getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressDialog progressBar) {
        this.progressBar = progressBar;
    }

    public static String getScaledImageUrl(String url, int width, int height) {
        return PicassoManager.getScaledImageUrl(url, width, height);
    }
}
