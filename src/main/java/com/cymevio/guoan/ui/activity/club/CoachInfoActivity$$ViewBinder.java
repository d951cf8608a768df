/*
 * Connects each of the seven view fields of CoachInfoActivity to the view with the matching
 * resource id inside the given source, and clears them again. bind looks up each id and casts the
 * found view to the field's type; unbind sets the same seven fields back to null, so the activity
 * no longer holds those views.
 */
package com.cymevio.guoan.ui.activity.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class CoachInfoActivity$$ViewBinder<T extends CoachInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups are required ones, so a layout that lacks any of these ids makes binding fail here
   * rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llHistoryInfo, "field 'llHistoryInfo'");
    target.llHistoryInfo = finder.castView(view, R.id.llHistoryInfo, "field 'llHistoryInfo'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tvBirth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tvBirth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.tvBirthPlace, "field 'tvBirthPlace'");
    target.tvBirthPlace = finder.castView(view, R.id.tvBirthPlace, "field 'tvBirthPlace'");
  }

  /**
   * Must clear exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.llHistoryInfo = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvAge = null;
    target.tvBirth = null;
    target.tvBirthPlace = null;
  }
}
