/*
 * Binds the profile-edit screen's views and click handlers to a ModificationDataActivity, and
 * clears those references again. bind looks up each of seventeen view ids in the given source,
 * casts it and stores it in the matching field of the target. For seven of the rows it also
 * attaches a debounced click listener that calls a method on the target. unbind sets the same
 * seventeen fields back to null. Because bind writes the fields and calls the handler methods
 * directly, they must stay visible from this package.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

/**
 * The type bound T lets this binder fill in fields on ModificationDataActivity and on any subclass
 * of it.
 */
public class ModificationDataActivity$$ViewBinder<T extends ModificationDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast one at a time, always in pairs: findRequiredView, then castView.
   * No view is optional, so every id must exist in whatever source the finder searches.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error if the id is missing or the
    // view has the wrong type. It names the field and, for clickable rows, the handler method too.
    view = finder.findRequiredView(source, R.id.fragment_user_title_sliding_lLay, "field 'fragment_user_title_sliding_lLay'");
    // castView converts to the field's declared type, here LinearLayout, so a layout that uses
    // another widget class for this id fails at bind time rather than at first use.
    target.fragment_user_title_sliding_lLay = finder.castView(view, R.id.fragment_user_title_sliding_lLay, "field 'fragment_user_title_sliding_lLay'");
    view = finder.findRequiredView(source, R.id.common_left_lLay, "field 'common_left_lLay'");
    target.common_left_lLay = finder.castView(view, R.id.common_left_lLay, "field 'common_left_lLay'");
    // The avatar row is both stored in a field and made clickable. The listener goes on the same
    // view object that was just looked up.
    view = finder.findRequiredView(source, R.id.activity_modification_data_icon_lLay, "field 'activity_modification_data_icon_lLay' and method 'DialogOpen'");
    target.activity_modification_data_icon_lLay = finder.castView(view, R.id.activity_modification_data_icon_lLay, "field 'activity_modification_data_icon_lLay'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens the photo chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is unused because every handler in the activity takes no arguments.
        target.DialogOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_icon, "field 'activity_modification_data_icon'");
    target.activity_modification_data_icon = finder.castView(view, R.id.activity_modification_data_icon, "field 'activity_modification_data_icon'");
    // From here on, each clickable row is followed by its value view: the row opens an editor, and
    // the TextView beside it shows the current value.
    view = finder.findRequiredView(source, R.id.activity_modification_data_username_lLay, "field 'activity_modification_data_username_lLay' and method 'NameIntent'");
    target.activity_modification_data_username_lLay = finder.castView(view, R.id.activity_modification_data_username_lLay, "field 'activity_modification_data_username_lLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // NameIntent runs even when the activity has turned off clickability on this row.
        // setClickable(false) only stops the view from being clickable, and it does not remove
        // this listener.
        target.NameIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_username, "field 'activity_modification_data_username'");
    target.activity_modification_data_username = finder.castView(view, R.id.activity_modification_data_username, "field 'activity_modification_data_username'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_sex_lLay, "field 'activity_modification_data_sex_lLay' and method 'SexIntent'");
    target.activity_modification_data_sex_lLay = finder.castView(view, R.id.activity_modification_data_sex_lLay, "field 'activity_modification_data_sex_lLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SexIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_sex, "field 'activity_modification_data_sex'");
    target.activity_modification_data_sex = finder.castView(view, R.id.activity_modification_data_sex, "field 'activity_modification_data_sex'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_birthday_lLay, "field 'activity_modification_data_birthday_lLay' and method 'BirthdayIntent'");
    target.activity_modification_data_birthday_lLay = finder.castView(view, R.id.activity_modification_data_birthday_lLay, "field 'activity_modification_data_birthday_lLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.BirthdayIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_birthday, "field 'activity_modification_data_birthday'");
    target.activity_modification_data_birthday = finder.castView(view, R.id.activity_modification_data_birthday, "field 'activity_modification_data_birthday'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_city_lLay, "field 'activity_modification_data_city_lLay' and method 'CityIntent'");
    target.activity_modification_data_city_lLay = finder.castView(view, R.id.activity_modification_data_city_lLay, "field 'activity_modification_data_city_lLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.CityIntent();
      }
    });
    // The arrow image beside the nickname is bound after the city row, unlike the other value
    // views. setMainUI hides it when the name may not be edited.
    view = finder.findRequiredView(source, R.id.activity_modification_data_username_right, "field 'activity_modification_data_username_right'");
    target.activity_modification_data_username_right = finder.castView(view, R.id.activity_modification_data_username_right, "field 'activity_modification_data_username_right'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_city, "field 'activity_modification_data_city'");
    target.activity_modification_data_city = finder.castView(view, R.id.activity_modification_data_city, "field 'activity_modification_data_city'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_bind_phone_lLay, "field 'activity_modification_data_bind_phone_lLay' and method 'PhoneIntent'");
    target.activity_modification_data_bind_phone_lLay = finder.castView(view, R.id.activity_modification_data_bind_phone_lLay, "field 'activity_modification_data_bind_phone_lLay'");
    // The phone row's handler chooses between the bind and change-bind screens based on the static
    // phone number loaded last.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.PhoneIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_bind_phone, "field 'activity_modification_data_bind_phone'");
    target.activity_modification_data_bind_phone = finder.castView(view, R.id.activity_modification_data_bind_phone, "field 'activity_modification_data_bind_phone'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit_lLay, "field 'activity_modification_data_habit_lLay' and method 'HabitIntent'");
    target.activity_modification_data_habit_lLay = finder.castView(view, R.id.activity_modification_data_habit_lLay, "field 'activity_modification_data_habit_lLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.HabitIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
    target.activity_modification_data_habit = finder.castView(view, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
  }

  /**
   * Nulls all the fields bind assigned, in the same order, so the target no longer holds views
   * after unbinding. Listeners set on those views stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.fragment_user_title_sliding_lLay = null;
    target.common_left_lLay = null;
    target.activity_modification_data_icon_lLay = null;
    target.activity_modification_data_icon = null;
    target.activity_modification_data_username_lLay = null;
    target.activity_modification_data_username = null;
    target.activity_modification_data_sex_lLay = null;
    target.activity_modification_data_sex = null;
    target.activity_modification_data_birthday_lLay = null;
    target.activity_modification_data_birthday = null;
    target.activity_modification_data_city_lLay = null;
    target.activity_modification_data_username_right = null;
    target.activity_modification_data_city = null;
    target.activity_modification_data_bind_phone_lLay = null;
    target.activity_modification_data_bind_phone = null;
    target.activity_modification_data_habit_lLay = null;
    target.activity_modification_data_habit = null;
  }
}
