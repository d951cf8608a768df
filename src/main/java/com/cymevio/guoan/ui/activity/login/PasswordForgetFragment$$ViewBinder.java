/*
 * Binds the password-recovery fragment's two buttons and two text fields to its fields by view id,
 * and clears those fields again on unbind.
 */
package com.cymevio.guoan.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class PasswordForgetFragment$$ViewBinder<T extends PasswordForgetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and must exist; the quoted field name goes into the error
   * raised when it is missing. castView then casts it to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.btVerify, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.btVerify, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvVerify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.tvVerify, "field 'tvVerify'");
  }

  /**
   * Drops the widget references so the fragment no longer holds views that have been torn down.
   */
  @Override public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
  }
}
