/*
 * Binds the birthday picker's year, month and day wheels and its close and done text views from
 * the given source into the target's fields, and routes taps on the two text views to the target's
 * CloseIntent and DoneIntent. Each lookup is required and each view is cast to its field's type,
 * with the quoted description used in any error. unbind clears the same five fields.
 */
package com.cymevio.guoan.ui.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class ChooseBirthdayDialog$$ViewBinder<T extends ChooseBirthdayDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvYear, "field 'yearWV'");
    target.yearWV = finder.castView(view, R.id.wvYear, "field 'yearWV'");
    view = finder.findRequiredView(source, R.id.wvMonth, "field 'monthWV'");
    target.monthWV = finder.castView(view, R.id.wvMonth, "field 'monthWV'");
    view = finder.findRequiredView(source, R.id.wvDay, "field 'dayWV'");
    target.dayWV = finder.castView(view, R.id.wvDay, "field 'dayWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CloseIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    // Debounced like the close handler, so rapid repeat taps on Done are dropped rather than each
    // starting a save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DoneIntent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.yearWV = null;
    target.monthWV = null;
    target.dayWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
