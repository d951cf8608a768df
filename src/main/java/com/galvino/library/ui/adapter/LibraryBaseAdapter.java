/*
 * Base adapter for list views that holds its rows in one list and leaves building and filling each
 * row view to subclasses: getItemView creates a row once, and initItemView fills it on every
 * getView call. resetData replaces the rows and addData appends them; both first tell an optional
 * ReleaseListener to stop refreshing and whether to show a footer, judged by comparing the batch
 * size with pageCount. The listener is only told after setReleaseListener has stored it, so a list
 * passed to the constructor never reaches it. The rest are navigation helpers that start
 * activities through the stored context. All but plain startActivity require that context to be an
 * Activity; the push and present variants tag the Intent with an INTENT_STATE extra and set a
 * slide animation.
 */
package com.galvino.library.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvino.library.Library;
import com.galvino.library.LibraryCfg;
import com.galvino.library.R;
import com.galvino.library.ui.util.RelayoutViewTool;
import com.galvino.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply getItemView to create a row and initItemView to fill it; they may override
 * pageCount and isRelayout to change the footer threshold and scaling.
 */
public abstract class LibraryBaseAdapter<T> extends BaseAdapter {

    // =========================================分割线=================================
    /**
     * 列表
     */
    public List<T> libraryAdapterList = new ArrayList<T>();

    /**
     * 获取 列表
     *
     * @return
     */
    public List<T> getLibraryAdapterList() {
        // Hands back the adapter's own list rather than a copy, so changes made through it show in
        // the list view only after notifyDataSetChanged is called.
        return libraryAdapterList;
    }

    @Override
    public int getCount() {
        return libraryAdapterList.size();
    }

    @Override
    public T getItem(int position) {
        // Reads straight from the list, so a position outside 0 to getCount() - 1 throws
        // IndexOutOfBoundsException.
        return libraryAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever rows before it are added
        // or removed by resetData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Building and scaling happen only for a view not yet made. A recycled view keeps the
        // values of the row it last showed, so initItemView must set every child on each call.
        if (convertView == null) {
            // 当convertView为空时，要将View初始化
            convertView = getItemView();
            // 是否重新布局
            if (isRelayout())
                RelayoutViewTool.relayoutViewWithScale(convertView, Library.screenWidthScale);
        }

        // 初始化子控件
        initItemView(position, convertView, parent);
        return convertView;
    }

    // =========================================分割线=================================
    /**
     * 上下文
     */
    protected Context ctx;

    /**
     * 构造方法
     *
     * @param ctx
     */
    public LibraryBaseAdapter(Context ctx) {
        // Starts with the empty list; rows arrive later through resetData or addData.
        this.ctx = ctx;
    }

    /**
     * 构造方法
     *
     * @param ctx
     * @param list
     */
    public LibraryBaseAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;

        // No listener can be set yet, so this first resetData skips the stop-refresh and footer
        // calls.
        resetData(list);
    }

    /**
     * 获取列表视图
     *
     * @return
     */
    public abstract View getItemView();

    /**
     * 初始化子控件
     *
     * @param position
     * @param view
     * @param parent
     */
    public abstract void initItemView(int position, View view, ViewGroup parent);

    // =========================================分割线=================================

    /**
     * 重置数据
     *
     * @param list
     */
    public void resetData(List<T> list) {
        // 当list为空时，重新new个空list
        if (CheckUtil.isEmpty(list))
            list = new ArrayList<T>();

        // The listener is told before the list changes. The footer is shown when this batch is a
        // full page of at least pageCount, so with the default of 10 a batch of exactly 10 shows it
        // and a batch of 9 hides it.
        if (this.releaseListener != null) {
            // 结束刷新
            this.releaseListener.listStopRefresh();
            // 显示/隐藏尾部
            this.releaseListener.listShowOrHideFooter(list.size() >= pageCount());
        }
        // 清空之前list
        libraryAdapterList.clear();
        // 重新赋值
        libraryAdapterList.addAll(list);
        // 刷新adapter
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<T> list) {
        // 当list为空时，重新new个空list
        if (CheckUtil.isEmpty(list))
            list = new ArrayList<T>();

        // Only the size of the new batch counts, not the total. Appending 10 rows to 30 shows the
        // footer, while appending 3 hides it. An empty or null batch counts as 0 and always hides
        // it.
        if (this.releaseListener != null) {
            // 结束刷新
            this.releaseListener.listStopRefresh();
            // 显示/隐藏尾部
            this.releaseListener.listShowOrHideFooter(list.size() >= pageCount());
        }

        // 重新赋值
        libraryAdapterList.addAll(list);
        // 刷新adapter
        notifyDataSetChanged();
    }

    // =====================================不带动画分割线============================================

    /**
     * 不带动画跳转Activity
     *
     * @param it
     */
    public void startActivity(Intent it) {
        // Unlike the other helpers, this skips the Activity check and the transition and uses the
        // context as given.
        ctx.startActivity(it);
    }

    /**
     * 不带动画跳转Activity
     *
     * @param it
     * @param requestCode
     */
    public void startActivityForResult(Intent it, int requestCode) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        ((Activity) ctx).startActivityForResult(it, requestCode);
    }

    /**
     * 不带动画跳转Activity
     *
     * @param it
     * @param requestCode
     * @param options
     */
    public void startActivityForResult(Intent it, int requestCode, Bundle options) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // The overload that takes an options Bundle exists only from JELLY_BEAN (API 16). On older
        // versions the call falls back to the two-argument form, and the options are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ((Activity) ctx).startActivityForResult(it, requestCode, options);
        else
            startActivityForResult(it, requestCode);
    }

    // =====================================带动画分割线============================================

    /**
     * 带push动画跳转
     *
     * @param it
     */
    public void startActivityWithPush(Intent it) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // 添加标记
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
        // 跳转Activity
        ((Activity) ctx).startActivity(it);
        // 设置push跳转动画
        ((Activity) ctx).overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
    }

    /**
     * 带present动画跳转
     *
     * @param it
     */
    public void startActivityWithPresent(Intent it) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // 添加标记
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
        // 跳转Activity
        ((Activity) ctx).startActivity(it);
        // 设置present跳转动画
        ((Activity) ctx).overridePendingTransition(R.anim.library_slide_in_from_bottom,
                R.anim.library_slide_out_to_top);
    }

    /**
     * 带push动画跳转
     *
     * @param it
     * @param requestCode
     */
    public void startActivityForResultWithPush(Intent it, int requestCode) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // 添加标记
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
        // 跳转Activity
        ((Activity) ctx).startActivityForResult(it, requestCode);
        // 设置push跳转动画
        ((Activity) ctx).overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
    }

    /**
     * 带present动画跳转
     *
     * @param it
     * @param requestCode
     */
    public void startActivityForResultWithPresent(Intent it, int requestCode) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // 添加标记
        it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
        // 跳转Activity
        ((Activity) ctx).startActivityForResult(it, requestCode);
        // 设置present跳转动画
        ((Activity) ctx).overridePendingTransition(R.anim.library_slide_in_from_bottom,
                R.anim.library_slide_out_to_top);
    }

    /**
     * 带push动画跳转
     *
     * @param it
     * @param requestCode
     * @param options
     */
    public void startActivityForResultWithPush(Intent it, int requestCode, Bundle options) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // 跳转Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 添加标记
            it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PUSH);
            ((Activity) ctx).startActivityForResult(it, requestCode, options);
            // 设置push跳转动画
            ((Activity) ctx).overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
        } else {
            // Below JELLY_BEAN the options are dropped. The two-argument method still checks the
            // context, adds the push extra and sets the push animation, so the result matches
            // except for the Bundle.
            startActivityForResultWithPush(it, requestCode);
        }
    }

    /**
     * 带present动画跳转
     *
     * @param it
     * @param requestCode
     * @param options
     */
    public void startActivityForResultWithPresent(Intent it, int requestCode, Bundle options) {
        // 如果ctx不是activity
        if (!(ctx instanceof Activity))
            throw new RuntimeException("ctx must activity");

        // 跳转Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 添加标记
            it.putExtra(LibraryCfg.INTENT_STATE, LibraryCfg.INTENT_STATE_IN_PRESENT);
            ((Activity) ctx).startActivityForResult(it, requestCode, options);
            // 设置present跳转动画
            ((Activity) ctx).overridePendingTransition(R.anim.library_slide_in_from_bottom,
                    R.anim.library_slide_out_to_top);
        } else {
            // As with push, older versions lose only the options; the present extra and
            // slide-from-bottom animation are still applied by the two-argument method.
            startActivityForResultWithPresent(it, requestCode);
        }
    }

    // =====================================上下拉分割线============================================
    public interface ReleaseListener {
        // 结束刷新
        public void listStopRefresh();

        // 显示隐藏尾部
        public void listShowOrHideFooter(boolean isShow);
    }

    /**
     * 接口
     */
    private ReleaseListener releaseListener;

    /**
     * 设置接口
     *
     * @param releaseListener
     */
    public void setReleaseListener(ReleaseListener releaseListener) {
        // Passing null turns off the stop-refresh and footer calls for later resetData and addData
        // calls.
        this.releaseListener = releaseListener;
    }

    /**
     * 列表数量默认大小
     *
     * @return
     */
    protected int pageCount() {
        // The batch size at or above which the footer is shown. Subclasses that load a different
        // page size should return it here, or the footer decision is made against 10.
        return 10;
    }

    // =====================================重新布局分割线============================================

    /**
     * 是否重新布局
     *
     * @return
     */
    protected boolean isRelayout() {
        // With the default true, each newly built row view is scaled once by
        // Library.screenWidthScale. A subclass returns false to use the layout's sizes as they
        // are.
        return true;
    }
}
