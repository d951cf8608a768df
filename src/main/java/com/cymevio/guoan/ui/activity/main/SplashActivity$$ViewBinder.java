/*
 * Binds the go button of a SplashActivity layout into its btGo field and clears it on unbind.
 */
package com.cymevio.guoan.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing btGo id makes findRequiredView fail rather than leave btGo null.
    view = finder.findRequiredView(source, R.id.btGo, "field 'btGo'");
    target.btGo = finder.castView(view, R.id.btGo, "field 'btGo'");
  }

  @Override
  public void unbind(T target) {
    target.btGo = null;
  }
}
