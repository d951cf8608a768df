/*
 * Looks up activity_backList_xListView in the source, casts it to XListView and stores it on
 * BackListActivity. unbind sets the field back to null, so the activity no longer holds the view.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galvino.library.swiperefresh.XListView;
import com.cymevio.guoan.R;

public class BackListActivity$$ViewBinder<T extends com.cymevio.guoan.ui.activity.user.BackListActivity> implements ButterKnife.ViewBinder<T> {
  public BackListActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.activity_backList_xListView, "field \'activity_backList_xListView\'");
    target.activity_backList_xListView = (XListView)finder.castView(view, R.id.activity_backList_xListView, "field \'activity_backList_xListView\'");
  }

  public void unbind(T target) {
    target.activity_backList_xListView = null;
  }
}
