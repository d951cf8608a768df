/*
 * Base framework Fragment whose final onCreateView gets the view from onLibraryCreateView and
 * scales it unless isRelayout is overridden to false. It then calls initWidget, addListener and
 * initData in that order before returning the view. The two navigation helpers tag the intent with
 * a push or present state and set a matching entry animation on the host activity.
 */
package com.galvino.library.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvino.library.Library;
import com.galvino.library.LibraryCfg;
import com.galvino.library.R;
import com.galvino.library.ui.util.RelayoutViewTool;

/**
 * 基Fragment页面
 */
public abstract class LibraryBaseAppFragment extends Fragment{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses build their view here since onCreateView is final; the returned view is what
        // the later hooks receive.
        View view = onLibraryCreateView(inflater, container, savedInstanceState);
        if(isRelayout()) {
            RelayoutViewTool.relayoutViewWithScale(view,Library.screenWidthScale);
        }
        // Widgets are set up before listeners are added and data is loaded, so the later hooks can
        // use them.
        initWidget(view);
        addListener();
        initData();
        return view;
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
        // Subclasses return false to keep layout sizes unscaled.
        return true;
    }

    /*
    跳转类
    *******************************************************************************************************************
     */
    public void startActivityWithPush(Intent it){
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
        startActivity(it);
        // This uses the host activity, so the fragment must be attached when this is called.
        getActivity().overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
    }
    public void startActivityWithPresent(Intent it) {
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
    }

    //设置窗口部件
    public abstract void initWidget(View content);
    //设置事件
    public abstract void addListener();
    // 初始化数据
    public abstract void initData();
    public abstract View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
