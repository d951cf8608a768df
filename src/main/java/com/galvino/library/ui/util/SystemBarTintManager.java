/*
 * Subclass of the systembartint library's SystemBarTintManager that only passes the activity to
 * the parent constructor.
 */
package com.galvino.library.ui.util;

import android.app.Activity;

/**
 * 状态栏着色，使用systembartint库的实现。
 * SystemBarTintManager.SystemBarConfig即父类的内部类。
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
