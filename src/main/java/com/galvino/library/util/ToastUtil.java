package com.galvino.library.util;

import android.widget.Toast;

import com.galvino.library.Library;

/**
 * 吐司工具，使用Library.context显示短吐司。
 */
public class ToastUtil {

    public static void toast(String msg) {
        // Nothing can be shown before the Library application has been created.
        if (Library.context == null) {
            return;
        }
        Toast.makeText(Library.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只在调试模式下显示
     */
    public static void debug(String msg) {
        if (Lg.isDebug()) {
            toast(msg);
        }
    }
}
