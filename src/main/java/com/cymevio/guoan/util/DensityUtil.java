/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.cymevio.guoan.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DensityUtil {

    /** 屏幕宽度(px) */
    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
