/*
 * Attaches the four view fields of CSLStandingsFragment to views found by id in the given source,
 * and clears them on unbind. Each field is looked up with findRequiredView and then cast with
 * castView to the field's declared type. The quoted string names the field in the error raised
 * when a required view is missing.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class CSLStandingsFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.data.CSLStandingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the target stops holding view references after unbind.
    target.XlDataSchedule = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
