/*
 * Base Application that fills static fields the rest of the library reads once onCreate has run:
 * the application context, the default preferences, and the ratio of the screen's short side to a
 * 720 px design width. Code that reads them before then gets null, or the scale of 1.
 */
package com.galvino.library;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

/**
 * 库入口Application，保存全局上下文、默认偏好设置和界面缩放比例。
 * 应用的Application继承它，并在自己的onCreate中先调用super.onCreate()。
 */
public abstract class Library extends Application {

    /** 界面设计稿宽度(px) */
    public static final int UI_DESIGN_WIDTH = 720;

    /** 应用上下文，onCreate后可用 */
    public static Context context;

    /** 默认SharedPreferences，onCreate后可用 */
    public static SharedPreferences preferences;

    /**
     * 屏幕短边与设计稿宽度之比，RelayoutViewTool按它缩放页面。
     * onCreate之前为1，即不缩放。
     */
    public static float screenWidthScale = 1f;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The short side is used so the scale stays the same in landscape.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        // A zero width would give a scale of 0, so the default of 1 is kept instead; a 1080x1920
        // screen gives 1080 / 720 = 1.5.
        if (width > 0) {
            screenWidthScale = width / (float) UI_DESIGN_WIDTH;
        }
    }
}
