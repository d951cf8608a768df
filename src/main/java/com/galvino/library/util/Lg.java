/*
 * Logging wrappers that forward to android.util.Log only when the application is debuggable. The
 * flag is read through Library.context on every call.
 */
package com.galvino.library.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.galvino.library.Library;

/**
 * 日志工具，只在调试包(debuggable)中输出。
 */
public class Lg {

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf makes a null message log as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * 是否调试模式：应用的android:debuggable标记。Library未初始化时为false。
     */
    static boolean isDebug() {
        if (Library.context == null) {
            return false;
        }
        return (Library.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
