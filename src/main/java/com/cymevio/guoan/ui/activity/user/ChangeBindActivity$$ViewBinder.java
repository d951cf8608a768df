/*
 * Fills a ChangeBindActivity's tvPassword and btNext fields. Each view is found with
 * findRequiredView, cast and stored on the target. btNext also gets a DebouncingOnClickListener
 * that calls the no-argument CheckPassWord.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class ChangeBindActivity$$ViewBinder<T extends ChangeBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tvPassword, "field 'tvPassword'");
    // This binds the no-argument CheckPassWord, which validates the input before any login request
    // is sent.
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'CheckPassWord'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckPassWord();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPassword = null;
    target.btNext = null;
  }
}
