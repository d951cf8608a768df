/*
 * Binds the address picker's three wheels and its close and done text views from the given source
 * into the target's fields, and routes taps on the two text views to the target's CloseIntent and
 * DoneIntent. Each view is looked up as required and cast to its field's type, with the quoted
 * field description used in the error when the lookup or cast fails. unbind clears the same five
 * fields.
 */
package com.cymevio.guoan.ui.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class ChooseAddressDialog$$ViewBinder<T extends ChooseAddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvProvince, "field 'provinceWV'");
    target.provinceWV = finder.castView(view, R.id.wvProvince, "field 'provinceWV'");
    view = finder.findRequiredView(source, R.id.wvCity, "field 'cityWV'");
    target.cityWV = finder.castView(view, R.id.wvCity, "field 'cityWV'");
    view = finder.findRequiredView(source, R.id.wvDistrict, "field 'districtWV'");
    target.districtWV = finder.castView(view, R.id.wvDistrict, "field 'districtWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps on Close or Done
    // reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CloseIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DoneIntent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.provinceWV = null;
    target.cityWV = null;
    target.districtWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
