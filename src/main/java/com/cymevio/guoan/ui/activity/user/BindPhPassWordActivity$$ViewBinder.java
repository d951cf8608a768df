/*
 * Connects BindPhPassWordActivity's finish button and two password fields. Finish-button taps
 * reach OnFinish through a debouncing listener, so a quick double tap is filtered. The view with
 * id tvPassword is stored in the field tvNewPassword, so the id and the field name differ. unbind
 * nulls all three fields.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class BindPhPassWordActivity$$ViewBinder<T extends com.cymevio.guoan.ui.activity.user.BindPhPassWordActivity> implements ButterKnife.ViewBinder<T> {
  public BindPhPassWordActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.btFinish, "field \'btFinish\' and method \'OnFinish\'");
    target.btFinish = (Button)finder.castView(view, R.id.btFinish, "field \'btFinish\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.OnFinish();
      }
    });
    // The description string names the field tvNewPassword, which is what a failed lookup of
    // tvPassword reports.
    view = (View)finder.findRequiredView(source, R.id.tvPassword, "field \'tvNewPassword\'");
    target.tvNewPassword = (EditText)finder.castView(view, R.id.tvPassword, "field \'tvNewPassword\'");
    view = (View)finder.findRequiredView(source, R.id.tvConfirmPassword, "field \'tvConfirmPassword\'");
    target.tvConfirmPassword = (EditText)finder.castView(view, R.id.tvConfirmPassword, "field \'tvConfirmPassword\'");
  }

  public void unbind(T target) {
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }
}
