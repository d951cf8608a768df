/*
 * Reports a fixed twenty rows, each inflated from the news item layout with a null parent. Item
 * binding goes only to the base class, and isRelayout answers false.
 */
package com.cymevio.guoan.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.common.BaseAdapter;

import java.util.List;

public class HomeAdapter  extends BaseAdapter<List>{

    public HomeAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_news,null);
    }

    @Override
    public int getCount() {
        // Twenty is returned whatever data the base class holds.
        return 20;
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

}
