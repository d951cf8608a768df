package com.cymevio.guoan.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;
import com.cymevio.guoan.wxapi.WXApiConnector;
import com.galvino.library.Library;
import com.orhanobut.logger.Logger;

/**
 * 应用入口：初始化用户、微信，保存当前页面与等待框
 */
public class ClubApp extends Library {
    private static ClubApp instance;
    public static String versionName = "1.0.0";

    private Activity currentActivity;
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
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e, "versionName");
        }
        UserManager.getInstance().init(this);
        WXApiConnector.getInstance().init(this);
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
