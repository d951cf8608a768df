/*
 * Measures a view's wanted size and decodes a local image file scaled down by a power of two.
 * Decoding reads the file twice. The first pass fills only outWidth and outHeight,
 * calculateInSampleSize turns those into a sample size, and the second pass decodes the pixels
 * with that size.
 */
package com.cymevio.guoan.ui.util.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * 图片工具：测量未布局的控件，按目标尺寸采样解码本地图片
 */
public class BitmapUtil {

    /**
     * 控件的测量宽高，控件可以还没有布局
     *
     * @return {宽, 高}
     */
    public static int[] getViewWidth(View view) {
        // A spec of 0 is UNSPECIFIED with size 0, so the view reports the size it wants with no
        // limit from a parent.
        view.measure(0, 0);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * 按目标宽高采样解码图片文件；宽高为0时按原图解码
     *
     * @param filePath 图片的本地路径
     * @return 解码失败时为null
     */
    public static Bitmap decodeSampledBitmapFromResource(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile returns no bitmap and only fills in the image's outWidth
        // and outHeight, so nothing large is loaded yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the second decode, or that call would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        // Doubles while one more halving still leaves both sides at least as large as requested.
        // For a 4000x3000 image and a 1000x1000 request: at 1, halving gives 2000x1500, so it
        // becomes 2; at 2, the next halving gives 750 high, so it stops at 2 and the result is
        // 2000x1500.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
