/*
 * Fills StatFragment's four view fields from a layout and clears them again. bind looks each id up
 * in source through the finder and casts the view to the field's type, and unbind sets the same
 * fields back to null.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.view.xlistview.XListView;

public class StatFragment$$ViewBinder<T extends StatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is absent from source, so the
    // layout must contain all four views; castView then converts each view to its declared field
    // type.
    view = finder.findRequiredView(source, R.id.rvStat, "field 'rvStat'");
    target.rvStat = finder.castView(view, R.id.rvStat, "field 'rvStat'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  @Override
  public void unbind(T target) {
    target.rvStat = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
