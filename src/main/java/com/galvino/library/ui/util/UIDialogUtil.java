/*
 * Singleton whose one method builds, shows and returns a title-less Dialog around a given view.
 * The window background is transparent, so only what the content view draws is visible.
 */
package com.galvino.library.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * 对话框工具
 */
public class UIDialogUtil {

    private static UIDialogUtil instance;

    public static synchronized UIDialogUtil getInstance() {
        if (instance == null) {
            instance = new UIDialogUtil();
        }
        return instance;
    }

    private UIDialogUtil() {
    }

    /**
     * 创建并显示一个无标题、窗口背景透明的对话框
     *
     * @param activity   所属页面
     * @param content    内容view
     * @param cancelable 返回键和点击外部是否可关闭
     * @return 已显示的对话框
     */
    public Dialog buildDialog(Activity activity, View content, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // One flag governs both the back key and outside touches. A caller that needs them to
        // differ must change them on the returned dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
