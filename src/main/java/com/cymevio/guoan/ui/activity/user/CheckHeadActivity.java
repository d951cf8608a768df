/*
 * Single-image screen driven by its launching intent. The URL extra goes to the shared
 * ImageLoading loader along with a fallback drawable, and the image view itself serves as the
 * close control.
 */
package com.cymevio.guoan.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvino.library.net.ImageLoading;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.common.BaseActivity;

/**
 * 查看大头像，点击关闭。头像地址由 "image_url" 传入，为空时显示默认头像
 */
public class CheckHeadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_head);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView image = (ImageView) findViewById(R.id.activity_check_head_image);
        // getStringExtra returns null when the extra is absent, and the loader receives that value
        // as is.
        ImageLoading.getInstance().downLoadImage(image, getIntent().getStringExtra("image_url"), R.drawable.fragment_user_icon);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
