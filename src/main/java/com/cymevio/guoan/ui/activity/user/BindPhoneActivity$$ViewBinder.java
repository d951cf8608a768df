/*
 * Fills a BindPhoneActivity's four view fields. Each id is looked up with findRequiredView, cast
 * to the field's type and stored on the target. The two buttons also get a
 * DebouncingOnClickListener that forwards taps to OnNext or getVerify. unbind clears the same four
 * fields.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'OnNext'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNext();
      }
    });
    view = finder.findRequiredView(source, R.id.btVerify, "field 'btVerify' and method 'getVerify'");
    target.btVerify = finder.castView(view, R.id.btVerify, "field 'btVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvVerify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.tvVerify, "field 'tvVerify'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding these views; the click listeners
   * already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
  }
}
