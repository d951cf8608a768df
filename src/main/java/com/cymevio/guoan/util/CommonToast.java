/*
 * Builds a centred custom toast from a layout that holds an image and a text. makeText inflates
 * the layout, fills and reveals each part only when its value passes the CheckUtil emptiness
 * check, then sets the view, centre gravity and duration; the caller still has to call show() on
 * the returned Toast.
 */
package com.cymevio.guoan.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;

/**
 * @Description: 自定义toast 控制类
 */

public class CommonToast extends Toast {

    public CommonToast(Context context) {
        super(context);
    }

    /**
     * Returns a plain Toast, not a CommonToast, so this factory never goes through the subclass
     * constructor above.
     */
    public static Toast makeText(Context context, int image, CharSequence content, int duration) {
        Toast result = new Toast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.common_toast, null);
        ImageView common_toast_image = (ImageView) v.findViewById(R.id.common_toast_image);
        TextView common_toast_content = (TextView) v.findViewById(R.id.common_toast_content);
        if(!CheckUtil.isEmpty(Integer.valueOf(image))){
            common_toast_image.setVisibility(View.VISIBLE);
            common_toast_image.setImageResource(image);
        }
        if(!CheckUtil.isEmpty(content)){
            common_toast_content.setVisibility(View.VISIBLE);
            common_toast_content.setText(content);
        }
        result.setView(v);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(duration);
        return result;
    }

}
