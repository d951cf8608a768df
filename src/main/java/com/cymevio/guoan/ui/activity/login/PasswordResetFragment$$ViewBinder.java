/*
 * Binds the three widgets of PasswordResetFragment from a source view to its fields and clears
 * them again; bind must run before the fragment reads those fields.
 */
package com.cymevio.guoan.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

/**
 * Using of {@link ButterKnife.ViewBinder} for View with name <code>PasswordResetFragment</code> and
 * its sub classes.
 */
public class PasswordResetFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.login.PasswordResetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each widget is looked up as required, so a layout lacking any of these ids fails here, and
    // it is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.btFinish, "field 'btFinish'");
    target.btFinish = finder.castView(view, R.id.btFinish, "field 'btFinish'");
    view = finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvNewPassword = finder.castView(view, R.id.tvNewPassword, "field 'tvNewPassword'");
    view = finder.findRequiredView(source, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
    target.tvConfirmPassword = finder.castView(view, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }
}
