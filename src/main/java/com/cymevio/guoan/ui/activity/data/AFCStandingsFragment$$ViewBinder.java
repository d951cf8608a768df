/*
 * Binds the nine view fields of AFCStandingsFragment: bind looks each one up by id in the given
 * source, casts it to the field's type and assigns it, and unbind sets the same fields back to
 * null. The fragment's call to ButterKnife.bind(this, rootView) in initWidget reaches this class.
 */
package com.cymevio.guoan.ui.activity.data;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;

public class AFCStandingsFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.data.AFCStandingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not in the layout, so
    // every id here must exist in the inflated layout; castView likewise fails if the view's type
    // does not match the field.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    view = finder.findRequiredView(source, R.id.llAFCQualification, "field 'llAFCQualification'");
    target.llAFCQualification = finder.castView(view, R.id.llAFCQualification, "field 'llAFCQualification'");
    view = finder.findRequiredView(source, R.id.llAFCTeam, "field 'llAFCTeam'");
    target.llAFCTeam = finder.castView(view, R.id.llAFCTeam, "field 'llAFCTeam'");
    view = finder.findRequiredView(source, R.id.llAFCEighth, "field 'llAFCEighth'");
    target.llAFCEighth = finder.castView(view, R.id.llAFCEighth, "field 'llAFCEighth'");
    view = finder.findRequiredView(source, R.id.llAFCQuarter, "field 'llAFCQuarter'");
    target.llAFCQuarter = finder.castView(view, R.id.llAFCQuarter, "field 'llAFCQuarter'");
    view = finder.findRequiredView(source, R.id.llAFCHalf, "field 'llAFCHalf'");
    target.llAFCHalf = finder.castView(view, R.id.llAFCHalf, "field 'llAFCHalf'");
    view = finder.findRequiredView(source, R.id.llAFCFinal, "field 'llAFCFinal'");
    target.llAFCFinal = finder.castView(view, R.id.llAFCFinal, "field 'llAFCFinal'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment holds no view references after
   * unbinding; when a field is added, both methods need the new line.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
    target.llAFCQualification = null;
    target.llAFCTeam = null;
    target.llAFCEighth = null;
    target.llAFCQuarter = null;
    target.llAFCHalf = null;
    target.llAFCFinal = null;
  }
}
