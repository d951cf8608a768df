/*
 * Connects ChooseMatchDateDialog to its layout. bind looks up the year, month and day wheels, the
 * close and done text views and the date label by id in source, casts each one to its field type
 * and stores it in the dialog's package-visible fields. Taps on the close and done views go
 * through debouncing listeners to CloseIntent and DoneIntent. unbind sets all six fields back to
 * null, so the dialog no longer holds the views.
 */
package com.cymevio.guoan.ui.util.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;
import com.cymevio.guoan.util.wheel.WheelView;

public class ChooseMatchDateDialog$$ViewBinder<T extends ChooseMatchDateDialog> implements ButterKnife.ViewBinder<T> {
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
      @Override public void doClick(
        View p0
      ) {
        target.CloseIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.DoneIntent();
      }
    });
    // The date label has no click handler; it is bound so the dialog can write the chosen date and
    // weekday into it.
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
  }

  @Override public void unbind(T target) {
    target.yearWV = null;
    target.monthWV = null;
    target.dayWV = null;
    target.tvClose = null;
    target.tvDone = null;
    target.tvMatchDate = null;
  }
}
