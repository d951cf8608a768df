package com.galvino.library.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvino.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each Fragment lives in a plain list, and the pager asks getItem for it by position.
 */
public class LibraryViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter keeps these Fragment objects for as long as they are in the list, even after the
     * pager has destroyed their views.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public LibraryViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 重置数据
     *
     * @param list
     */
    public void resetData(List<Fragment> list) {

        // 当list为空时，重新new个空list
        if (CheckUtil.isEmpty(list))
            list = new ArrayList<Fragment>();

        // 清空之前list
        fragmentList.clear();
        // 重新赋值
        fragmentList.addAll(list);

        // 刷新adapter
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<Fragment> list) {
        // 当list为空时，重新new个空list
        if (CheckUtil.isEmpty(list))
            list = new ArrayList<Fragment>();

        // 重新赋值
        fragmentList.addAll(list);
        // 刷新adapter
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // Throws when i is outside the current list, so getCount and the list must stay in step.
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A Fragment that resetData took out of the list is dropped, so the pager shows the new one.
        int position = fragmentList.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }
}
