/*
 * Finds four views of the fragment's layout by resource id and stores each in the same-named field
 * of an EventFragment. bind fills the fields from a view source and unbind clears them again, so
 * binding must run after the layout exists.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field name is
    // what that error message reports.
    view = finder.findRequiredView(source, R.id.rvEvent, "field 'rvEvent'");
    target.rvEvent = finder.castView(view, R.id.rvEvent, "field 'rvEvent'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  @Override public void unbind(T target) {
    target.rvEvent = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
