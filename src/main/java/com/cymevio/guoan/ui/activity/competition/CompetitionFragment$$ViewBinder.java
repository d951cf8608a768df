/*
 * Connects CompetitionFragment's view fields to views in a layout through ButterKnife: bind looks
 * up each required id in source, casts it to the field's type and stores it on the target, and
 * unbind clears the same six fields so the target stops holding those views.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.util.NoScrollGridView;

public class CompetitionFragment$$ViewBinder<T extends CompetitionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.btn_prev_month, "field 'btn_prev_month'");
    target.btn_prev_month = finder.castView(view, R.id.btn_prev_month, "field 'btn_prev_month'");
    view = finder.findRequiredView(source, R.id.btn_next_month, "field 'btn_next_month'");
    target.btn_next_month = finder.castView(view, R.id.btn_next_month, "field 'btn_next_month'");
    // The match field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.match, "field 'match'");
    target.match = view;
    view = finder.findRequiredView(source, R.id.tvNoGame, "field 'tvNoGame'");
    target.tvNoGame = finder.castView(view, R.id.tvNoGame, "field 'tvNoGame'");
    // The field named topText is bound to the tv_month id; the quoted label names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'topText'");
    target.topText = finder.castView(view, R.id.tv_month, "field 'topText'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.btn_prev_month = null;
    target.btn_next_month = null;
    target.match = null;
    target.tvNoGame = null;
    target.topText = null;
  }
}
