/*
 * Generic adapter over LibraryBaseAdapter with default hooks: no item view (null), no per-item
 * binding, no relayout and a page count of 1; subclasses override what they need.
 */
package com.cymevio.guoan.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvino.library.ui.adapter.LibraryBaseAdapter;

public class BaseAdapter<T> extends LibraryBaseAdapter<T> {

    public BaseAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return null;
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {

    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    protected int pageCount() {
        return 1;
    }
}
