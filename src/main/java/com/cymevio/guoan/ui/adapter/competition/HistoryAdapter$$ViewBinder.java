/*
 * Binds the eight row views that a HistoryAdapter fills, looking each up by resource id in the
 * given source and casting it to TextView or ImageView. unbind clears them again. The target is
 * the adapter itself, not a per-row holder, so each call to bind overwrites the fields set for the
 * previous row.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class HistoryAdapter$$ViewBinder<T extends HistoryAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description naming the field, which it reports when the id is not
    // found in the source.
    view = finder.findRequiredView(source, R.id.tvHistoryTime, "field 'tvHistoryTime'");
    target.tvHistoryTime = (TextView) finder.castView(view, R.id.tvHistoryTime, "field 'tvHistoryTime'");
    view = finder.findRequiredView(source, R.id.tvHistoryLeague, "field 'tvHistoryLeague'");
    target.tvHistoryLeague = (TextView) finder.castView(view, R.id.tvHistoryLeague, "field 'tvHistoryLeague'");
    view = finder.findRequiredView(source, R.id.tvHomeName, "field 'tvHomeName'");
    target.tvHomeName = (TextView) finder.castView(view, R.id.tvHomeName, "field 'tvHomeName'");
    view = finder.findRequiredView(source, R.id.tvHistoryScore, "field 'tvHistoryScore'");
    target.tvHistoryScore = (TextView) finder.castView(view, R.id.tvHistoryScore, "field 'tvHistoryScore'");
    view = finder.findRequiredView(source, R.id.tvGuestName, "field 'tvGuestName'");
    target.tvGuestName = (TextView) finder.castView(view, R.id.tvGuestName, "field 'tvGuestName'");
    view = finder.findRequiredView(source, R.id.tvHistoryResult, "field 'tvHistoryResult'");
    target.tvHistoryResult = (TextView) finder.castView(view, R.id.tvHistoryResult, "field 'tvHistoryResult'");
    view = finder.findRequiredView(source, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    target.ivHomeLogo = (ImageView) finder.castView(view, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    view = finder.findRequiredView(source, R.id.ivGuestLogo, "field 'ivGuestLogo'");
    target.ivGuestLogo = (ImageView) finder.castView(view, R.id.ivGuestLogo, "field 'ivGuestLogo'");
  }

  /**
   * Nulls the same eight fields that bind sets, releasing the adapter's references to the last
   * bound row's views.
   */
  @Override public void unbind(T target) {
    target.tvHistoryTime = null;
    target.tvHistoryLeague = null;
    target.tvHomeName = null;
    target.tvHistoryScore = null;
    target.tvGuestName = null;
    target.tvHistoryResult = null;
    target.ivHomeLogo = null;
    target.ivGuestLogo = null;
  }
}
