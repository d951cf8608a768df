/*
 * Connects a ScheduleBaseFragment to its inflated layout. It finds four views by id in the given
 * source and assigns each one, cast to its field's type, to the target's matching field. The
 * required lookup makes binding fail when any of these ids is absent from the layout, rather than
 * leaving a field null.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class ScheduleBaseFragment$$ViewBinder<T extends ScheduleBaseFragment> implements ButterKnife.ViewBinder<T> {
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
   * Nulls the same four fields that bind filled, so the fragment keeps no references to the old
   * views.
   */
  @Override public void unbind(T target) {
    target.XlDataSchedule = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
