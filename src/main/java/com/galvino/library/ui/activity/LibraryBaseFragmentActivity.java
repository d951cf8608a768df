/*
 * Support FragmentActivity base that inflates a layout and scales it. On KitKat and later it can
 * wrap the layout under a tinted translucent status bar. It then calls initHeader, initWidget and
 * setWidgetState in order. Each setContentView overload ends in setContentView(View), so the hooks
 * run once per content set. Start helpers mark the intent with a push or present state and play a
 * matching entry animation, and finish() reads that state from this activity's intent to play the
 * reverse one.
 */
package com.galvino.library.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galvino.library.Library;
import com.galvino.library.LibraryCfg;
import com.galvino.library.R;
import com.galvino.library.ui.util.RelayoutViewTool;
import com.galvino.library.ui.util.SystemBarTintManager;

import java.io.Serializable;

/**
 * 基FragmentActivity
 */
public abstract class LibraryBaseFragmentActivity extends FragmentActivity {
    /** 状态栏颜色资源ID，-1表示不设置*/
    private int systemBarColor = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置状态栏透明
     * @param on true 设置透明 false取消透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // The bit is ORed in to enable and masked out with its complement to disable. Other flags
        // are preserved, and nothing changes until setAttributes writes them back.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置自定义系统状态栏颜色
     * @param systemBarColor color资源ID，如R.color.xxx
     * -1：风格样式默认的颜色
     */
    protected void setSystemBarResource(int systemBarColor) {
        // The value is only stored; setContentView(int) reads it, so it must be set before content
        // is.
        this.systemBarColor = systemBarColor;
    }

    @Override
    public void setContentView(View view) {
        // super runs first, so the hooks can find views in the new content.
        super.setContentView(view);
        initHeader();
        initWidget();
        setWidgetState();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A value of 0 or more counts as set; the default -1 means the plain path.
        if(systemBarColor > -1) {
            setContentView(layoutResID,systemBarColor);
        }else {
            View v = View.inflate(this,layoutResID,null);
            if(isRelayout()) {
                RelayoutViewTool.relayoutViewWithScale(v, Library.screenWidthScale);
            }
            setContentView(v);
        }
    }

    /**
     *
     * @param layoutResID 布局资源ID
     * @param systemBarColor 状态栏颜色资源ID
     */
    public void setContentView(int layoutResID, int systemBarColor) {
        // This color is used directly rather than stored, so it works without
        // setSystemBarResource.
        View v = View.inflate(this,layoutResID,null);
        if(isRelayout()) {
            RelayoutViewTool.relayoutViewWithScale(v,Library.screenWidthScale);
        }
        // Below KitKat (API 19) there is no translucent status, so the color is ignored and the
        // scaled view is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linearLayout = new LinearLayout(getApplicationContext());
            linearLayout.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(systemBarColor);
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            // Top and bottom padding come from the insets the tint config reports, keeping the
            // content off the system bar areas.
            linearLayout.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
            // This is the overridden View overload, so the hooks run on this path as well.
            setContentView(linearLayout);
        }else {
            setContentView(v);
        }
    }

    /*
    协助类
    *******************************************************************************************************************
     */

    /**
     * 是否重新调整页面比例
     * @return true 这做缩放处理
     */
    protected boolean isRelayout() {
        // Return false in a subclass to skip scaling.
        return true;
    }

    /*
    跳转类
    *******************************************************************************************************************
     */
    protected <T> T getExtra(String key, T def) {
        // The branch follows def's runtime type. Boolean, Integer, Float and Long use def when the
        // key is missing: for example, getExtra(key, false) yields false. String and Serializable
        // yield null for a missing key, and a null or unmatched def always yields null.
        T obj = null;
        if(def instanceof String) {
            obj = (T)getIntent().getStringExtra(key);
        }else if(def instanceof Boolean) {
            obj = (T)(Boolean)getIntent().getBooleanExtra(key,(Boolean)def);
        }else if(def instanceof Integer) {
            obj = (T)(Integer) getIntent().getIntExtra(key,(Integer)def);
        }else if(def instanceof Float) {
            obj = (T)(Float)getIntent().getFloatExtra(key,(Float)def);
        }else if(def instanceof Long) {
            obj = (T)(Long)getIntent().getLongExtra(key,(Long)def);
        }else if(def instanceof Serializable) {
            obj = (T)getIntent().getSerializableExtra(key);
        }
        return obj;
    }

    public Activity getTopActivity() {
        // Climbs getParent() to the outermost activity, or returns this when there is no parent.
        Activity it = this;
        while (it.getParent() != null) {
            it = it.getParent();
        }
        return it;
    }

    public void startActivityWithPush(Intent it){
        // The started base activity's finish() reads this state to choose its exit animation.
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
        startActivity(it);
        overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
    }
    public void startActivityWithPresent(Intent it) {
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
        startActivity(it);
        overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
    }
    public void startActivityForResultWithPush(Intent it, int requestCode) {
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
        super.startActivityForResult(it, requestCode);
        overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
    }
    public void startActivityForResultWithPresent(Intent it, int requestCode) {
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
        super.startActivityForResult(it, requestCode);
        overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
    }
    public void startActivityForResultWithPush(Intent it, int requestCode, Bundle options) {
        // The options overload needs Jelly Bean (API 16); earlier versions fall back to the
        // two-argument helper and drop the options.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
            super.startActivityForResult(it,requestCode,options);
            overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
        }else {
            startActivityForResultWithPush(it,requestCode);
        }
    }
    public void startActivityForResultWithPresent(Intent it, int requestCode, Bundle options) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
            super.startActivityForResult(it,requestCode,options);
            overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
        }else {
            startActivityForResultWithPresent(it,requestCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // -1 as an Integer selects getIntExtra; an intent without the state gives -1 and leaves
        // the default exit animation.
        int state = getExtra(LibraryCfg.INTENT_STATE,-1);
        if(state == LibraryCfg.INTENT_STATE_IN_PUSH) {
            overridePendingTransition(R.anim.library_slide_in_left, R.anim.library_slide_out_right);
        }else if(state == LibraryCfg.INTENT_STATE_IN_PRESENT) {
            overridePendingTransition(R.anim.library_slide_in_from_top, R.anim.library_slide_out_to_bottom);
        }
    }

    protected abstract void setWidgetState();
    protected abstract void initHeader();
    protected abstract void initWidget();
}
