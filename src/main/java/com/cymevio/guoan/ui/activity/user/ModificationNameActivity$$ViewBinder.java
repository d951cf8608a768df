/*
 * Generated ButterKnife binder for ModificationNameActivity. bind looks up the nickname input and
 * the clear icon by id in the given source, casts them into the activity's fields and hooks the
 * icon to CancelClick. unbind sets both fields back to null, so the activity no longer holds the
 * views.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class ModificationNameActivity$$ViewBinder<T extends ModificationNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_modification_name_ed, "field 'activity_modification_name_ed'");
    target.activity_modification_name_ed = finder.castView(view, R.id.activity_modification_name_ed, "field 'activity_modification_name_ed'");
    view = finder.findRequiredView(source, R.id.activity_modification_name_cancel, "field 'activity_modification_name_cancel' and method 'CancelClick'");
    target.activity_modification_name_cancel = finder.castView(view, R.id.activity_modification_name_cancel, "field 'activity_modification_name_cancel'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so CancelClick
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.activity_modification_name_ed = null;
    target.activity_modification_name_cancel = null;
  }
}
