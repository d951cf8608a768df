/*
 * Loads an image from a URL or file URI into an ImageView through a lazily created singleton that
 * uses Picasso, with one resource serving as both placeholder and error image. An empty or blank
 * URL skips Picasso and sets the default image at once. With isRound, the request carries a
 * Transformation that crops the bitmap to a centred square and draws it as a circle.
 */
package com.galvino.library.net;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.galvino.library.util.CheckUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * 图片加载(Picasso)
 */
public class ImageLoading {

    private static ImageLoading instance;

    public static synchronized ImageLoading getInstance() {
        if (instance == null) {
            instance = new ImageLoading();
        }
        return instance;
    }

    private ImageLoading() {
    }

    /**
     * 加载图片，加载中和失败时显示默认图
     *
     * @param iv     目标
     * @param url    地址，可以是"file:///"+本地路径；为空时直接显示默认图
     * @param defRes 默认图资源ID
     */
    public void downLoadImage(ImageView iv, String url, int defRes) {
        downLoadImage(iv, url, defRes, false);
    }

    /**
     * @param isRound true 裁成圆形
     */
    public void downLoadImage(ImageView iv, String url, int defRes, boolean isRound) {
        if (iv == null) {
            return;
        }
        if (CheckUtil.isEmpty(url) || url.trim().length() == 0) {
            // Picasso rejects an empty path, so the default image is set directly.
            iv.setImageResource(defRes);
            return;
        }
        RequestCreator request = Picasso.with(iv.getContext()).load(url).placeholder(defRes).error(defRes);
        if (isRound) {
            request = request.transform(new CircleTransformation());
        }
        request.into(iv);
    }

    /**
     * 居中裁成正方形后画成圆形
     */
    private static class CircleTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square crop: a 300x200 bitmap gives size 200, x 50 and y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can hand back the source itself when the crop covers all of it.
            // Recycling it then would destroy the bitmap that is still drawn from, so the source
            // is recycled only when a new bitmap was made.
            if (square != source) {
                source.recycle();
            }
            // getConfig can return null, so ARGB_8888 is the fallback.
            Bitmap.Config config = square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap result = Bitmap.createBitmap(size, size, config);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // With radius size / 2 centred at (r, r), the circle touches all four edges. The CLAMP
            // shader maps the square's pixels one to one onto result.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            square.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso caches transformed results under this key, so it must differ from the keys
            // of other transformations.
            return "library-circle";
        }
    }
}
