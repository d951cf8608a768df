/*
 * Binds the three views of ModificationHabitActivity: the signature input, the
 * remaining-characters label, and the label whose tap hides the keyboard. unbind clears the same
 * three fields. Each lookup is required, so the layout must contain all three ids or binding fails
 * with the given description. No click handlers are attached here; the activity wires its own
 * listener.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class ModificationHabitActivity$$ViewBinder<T extends ModificationHabitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_modification_habit_ed, "field 'activity_modification_habit_ed'");
    target.activity_modification_habit_ed = finder.castView(view, R.id.activity_modification_habit_ed, "field 'activity_modification_habit_ed'");
    view = finder.findRequiredView(source, R.id.activity_modification_habit_num, "field 'activity_modification_habit_num'");
    target.activity_modification_habit_num = finder.castView(view, R.id.activity_modification_habit_num, "field 'activity_modification_habit_num'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
    target.activity_modification_data_habit = finder.castView(view, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
  }

  @Override public void unbind(T target) {
    target.activity_modification_habit_ed = null;
    target.activity_modification_habit_num = null;
    target.activity_modification_data_habit = null;
  }
}
