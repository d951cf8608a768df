/*
 * Connects a PlayerBaseFragment to its inflated layout. It looks up four views by id in the given
 * source and stores each one, cast to its field's type, in the target's matching field. The
 * required lookup makes binding fail when the layout lacks any of these ids, so no field is left
 * null.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class PlayerBaseFragment$$ViewBinder<T extends PlayerBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.XlDataSchedule, "field 'XlDataSchedule'");
    target.XlDataSchedule = finder.castView(view, R.id.XlDataSchedule, "field 'XlDataSchedule'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  /**
   * Clears exactly the four fields that bind set, so the fragment drops its references to the
   * bound views.
   */
  @Override public void unbind(T target) {
    target.XlDataSchedule = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
