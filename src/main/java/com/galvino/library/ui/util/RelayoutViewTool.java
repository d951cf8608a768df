/*
 * Fits a view tree designed for 720 px to the screen by multiplying its pixel sizes in place by a
 * factor, usually Library.screenWidthScale. relayoutViewWithScale walks the tree depth first,
 * scaling each view before its children. scaleView scales the layout params, margins, padding and
 * text size.
 */
package com.galvino.library.ui.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按比例重新调整页面：把布局里的像素尺寸(宽高、外边距、内边距、字号)乘以比例。
 */
public class RelayoutViewTool {

    /**
     * 递归缩放view及其子view
     *
     * @param view  根view
     * @param scale 比例，一般为Library.screenWidthScale
     */
    public static void relayoutViewWithScale(View view, float scale) {
        // A scale of 1 changes nothing, and a non-positive scale would collapse views, so both
        // return at once. Each call multiplies the current sizes, so a tree must go through this
        // only once.
        if (view == null || scale == 1f || scale <= 0f) {
            return;
        }
        scaleView(view, scale);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                relayoutViewWithScale(group.getChildAt(i), scale);
            }
        }
    }

    private static void scaleView(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
            if (lp.width > 0) {
                // 100 px at scale 1.5 becomes 150 px.
                lp.width = scaled(lp.width, scale);
            }
            if (lp.height > 0) {
                lp.height = scaled(lp.height, scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaled(mlp.leftMargin, scale);
                mlp.topMargin = scaled(mlp.topMargin, scale);
                mlp.rightMargin = scaled(mlp.rightMargin, scale);
                mlp.bottomMargin = scaled(mlp.bottomMargin, scale);
            }
            // Setting the params again makes the view request a new layout.
            view.setLayoutParams(lp);
        }
        view.setPadding(scaled(view.getPaddingLeft(), scale), scaled(view.getPaddingTop(), scale),
                scaled(view.getPaddingRight(), scale), scaled(view.getPaddingBottom(), scale));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize is in pixels, so the size is set back in COMPLEX_UNIT_PX; 28 px at 1.5
            // becomes 42 px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
    }

    private static int scaled(int px, float scale) {
        // Rounds to the nearest pixel: 15 px at 0.5 is 7.5, which gives 8.
        return Math.round(px * scale);
    }
}
