/*
 * Image span that draws a drawable resource as a square of mSize pixels, centred on the text's
 * vertical midline. getSize widens the line's font metrics when the image is taller than the text,
 * so the line grows to fit it. draw recomputes the same centre and translates the canvas there
 * before drawing.
 */
package com.cymevio.guoan.ui.util.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.DynamicDrawableSpan;

/**
 * 表情图片：画在文字行的垂直中间，大小为 emojiSize，-1 时取文字大小
 */
public class CenteredEmojiSpan extends DynamicDrawableSpan {
    private final Context mContext;
    private final int mResId;
    private final int mSize;

    public CenteredEmojiSpan(Context ctx, @DrawableRes int resId, int emojiSize, int textSize) {
        mContext = ctx;
        mResId = resId;
        // Example: emojiSize -1 with textSize 42 gives a 42-pixel square.
        mSize = emojiSize == -1 ? textSize : emojiSize;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = mContext.getResources().getDrawable(mResId);
        drawable.setBounds(0, 0, mSize, mSize);
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // ascent is negative and descent positive, so this is the midline offset from the
            // baseline. Example: ascent -40 and descent 10 give -15.
            int center = (pfm.descent + pfm.ascent) / 2;
            // Continuing with mSize 60: ascent becomes min(-40, -45) = -45, and descent becomes
            // max(10, 15) = 15.
            fm.ascent = Math.min(pfm.ascent, center - mSize / 2);
            fm.descent = Math.max(pfm.descent, center + mSize / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so the top edge lands half the size above the midline: y - 15 - 30 in
        // the example.
        int transY = y + (fm.descent + fm.ascent) / 2 - mSize / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
