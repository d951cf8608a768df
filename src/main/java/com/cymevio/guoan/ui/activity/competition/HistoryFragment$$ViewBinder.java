/*
 * Finds five views of the history fragment's layout by resource id, including the XListView and
 * the recent-results TextView, and stores each in the matching field of a HistoryFragment; unbind
 * sets all five back to null.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.view.xlistview.XListView;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvHistory, "field 'rvHistory'");
    target.rvHistory = finder.castView(view, R.id.rvHistory, "field 'rvHistory'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    // tvRecent is required like the others, so a layout without that id makes bind throw instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.tvRecent, "field 'tvRecent'");
    target.tvRecent = finder.castView(view, R.id.tvRecent, "field 'tvRecent'");
  }

  /**
   * Clearing the fields drops the fragment's references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.rvHistory = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
    target.tvRecent = null;
  }
}
