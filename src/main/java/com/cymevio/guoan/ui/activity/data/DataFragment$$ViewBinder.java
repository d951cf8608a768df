/*
 * Binds the tabbar field of DataFragment to the required view with id tabbar, cast to the field's
 * type, and sets the field back to null on unbind.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class DataFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.data.DataFragment> implements ButterKnife.ViewBinder<T> {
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
