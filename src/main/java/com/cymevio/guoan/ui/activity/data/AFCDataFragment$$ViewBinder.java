/*
 * Binds AFCDataFragment's single tabbar field from the layout by id, failing with the field
 * description if that view is absent, and nulls the field again in unbind.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;

public class AFCDataFragment$$ViewBinder<T extends AFCDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
  }

  @Override
  public void unbind(T target) {
    target.tabbar = null;
  }
}
