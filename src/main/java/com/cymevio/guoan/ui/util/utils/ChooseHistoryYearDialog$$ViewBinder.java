/*
 * Connects ChooseHistoryYearDialog to its layout. bind finds the year wheel and the two text
 * buttons by id in source and stores them in the dialog's package-visible fields. Taps on the
 * buttons are routed to CloseIntent and DoneIntent, and unbind clears the same three fields.
 */
package com.cymevio.guoan.ui.util.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;
import com.cymevio.guoan.util.wheel.WheelView;

public class ChooseHistoryYearDialog$$ViewBinder<T extends ChooseHistoryYearDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text describes the field and appears in the error raised when the required view
    // is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.wvYear, "field 'yearWV'");
    target.yearWV = finder.castView(view, R.id.wvYear, "field 'yearWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // The debouncing listener drops a tap that follows right after another, so a double tap runs
    // CloseIntent only once.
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
  }

  @Override public void unbind(T target) {
    target.yearWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
