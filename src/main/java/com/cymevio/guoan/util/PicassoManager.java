/*
 * Loads remote images into views through Picasso and builds resized-image URLs by appending size
 * parameters.
 */
package com.cymevio.guoan.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoManager {

    public static void setImage(Context context, String url, int error, int placeHolder,
            ImageView targetImageView) {
        // A null or blank url skips loading and shows the error image at once.
        if (url != null && url.trim().length() != 0) {
            Picasso.with(context).load(url).placeholder(placeHolder).error(error).into(targetImageView);
        } else {
            targetImageView.setImageResource(error);
        }
    }

    public static String getScaledImageUrl(String originUrl, int width, int height) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        // Example: "a.jpg" with 200 and 100 yields "a.jpg?imageView2/3/w/200/h/100".
        return originUrl + "?imageView2/3/w/" + width + "/h/" + height;
    }
}
