/*
 * Connects the login fragment's six view fields to the views in its inflated layout, then clears
 * them again. bind looks up each id in the source through the finder and casts the result to the
 * field's type. unbind nulls the same fields so the fragment no longer holds the views. bind must
 * run before any field is read.
 */
package com.cymevio.guoan.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the exception the finder throws when no view has that
    // id or its type does not match.
    view = finder.findRequiredView(source, R.id.tvForget, "field 'tvForget'");
    target.tvForget = finder.castView(view, R.id.tvForget, "field 'tvForget'");
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btLogin, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.btLogin, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.btLoginOther, "field 'btLoginOther'");
    target.btLoginOther = finder.castView(view, R.id.btLoginOther, "field 'btLoginOther'");
  }

  /**
   * Clears exactly the fields bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvForget = null;
    target.tvRegister = null;
    target.etUserName = null;
    target.etPassword = null;
    target.btLogin = null;
    target.btLoginOther = null;
  }
}
