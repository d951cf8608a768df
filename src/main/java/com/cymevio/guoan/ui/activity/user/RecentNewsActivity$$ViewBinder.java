/*
 * Wires RecentNewsActivity's list view: bind finds the required view by its id in the given source
 * and casts it into the target's field, and unbind sets that field back to null.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class RecentNewsActivity$$ViewBinder<T extends RecentNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_recent_news_xListView, "field 'activity_recent_news_xListView'");
    target.activity_recent_news_xListView = finder.castView(view, R.id.activity_recent_news_xListView, "field 'activity_recent_news_xListView'");
  }

  @Override
  public void unbind(T target) {
    target.activity_recent_news_xListView = null;
  }
}
