/*
 * Binds the gender dialog's wheel and its two text buttons from the given source, wiring Close to
 * CloseIntent and Done to DoneIntent; unbind clears the three fields again.
 */
package com.cymevio.guoan.ui.util;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;
import com.cymevio.guoan.util.wheel.WheelView;

public class ChooseGenderDialog$$ViewBinder<T extends ChooseGenderDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is absent, so a layout
    // without wvGender fails binding at once.
    view = finder.findRequiredView(source, R.id.wvGender, "field 'genderWV'");
    target.genderWV = finder.castView(view, R.id.wvGender, "field 'genderWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // A debouncing listener lets a rapid double tap run CloseIntent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CloseIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DoneIntent();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.genderWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
