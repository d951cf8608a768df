/*
 * Support-library Fragment base that builds its view through onLibraryCreateView and scales it by
 * Library.screenWidthScale when isRelayout allows. It then runs initWidget, addListener and
 * initData in that order. tabInitData is an optional no-op hook. The navigation helpers tag
 * intents with a push or present state and set the entry animation on the host activity.
 */
package com.galvino.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
public abstract class LibraryBaseFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView is final, so subclasses supply their view here; the hooks below all act on
        // it.
        View view = onLibraryCreateView(inflater, container, savedInstanceState);
        if(isRelayout()) {
            RelayoutViewTool.relayoutViewWithScale(view,Library.screenWidthScale);
        }
        // Called after scaling and before addListener, so listeners can be attached to the widgets
        // set up here.
        initWidget(view);
        addListener();
        initData();
        return view;
    }
    /**
     * 标签页初始化数据，默认空实现，子类按需重写
     * @param tabNumber 第几个框架
     */
    public void tabInitData(int tabNumber,Fragment fragment) {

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
        // getActivity() is dereferenced, so call this only while attached to an activity.
        getActivity().overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
    }

    public void startActivityWithPresent(Intent it) {
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
    }

    //设置事件
    public abstract void addListener();
    // 初始化数据
    public abstract void initData();
    public abstract void initWidget(View v);
    public abstract View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
