/*
 * Binds the player-detail activity's views into its fields and releases them again. bind looks up
 * each of seventeen view ids in source through the finder, casts each found view to its field's
 * declared type and stores it on target. unbind sets those same fields back to null. bind must run
 * before the activity reads any of these fields, and after unbind they stay null until bind runs
 * again.
 */
package com.cymevio.guoan.ui.activity.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

/**
 * The binder is generic over the activity type, so it also serves subclasses of
 * PlayerInfoActivity, which inherit the same package-visible fields.
 */
public class PlayerInfoActivity$$ViewBinder<T extends PlayerInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every id here is required: findRequiredView fails if source has no view with that id, and the
   * description string names the field in that failure. The single local view is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llHistoryInfo, "field 'llHistoryInfo'");
    // castView converts the found view to the field's type, so a layout whose view has another
    // class fails here at bind time rather than at first use.
    target.llHistoryInfo = finder.castView(view, R.id.llHistoryInfo, "field 'llHistoryInfo'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.ivFollow = finder.castView(view, R.id.ivFollow, "field 'ivFollow'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tvBirth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tvBirth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.tvHeight, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tvHeight, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tvBirthPlace, "field 'tvBirthPlace'");
    target.tvBirthPlace = finder.castView(view, R.id.tvBirthPlace, "field 'tvBirthPlace'");
    view = finder.findRequiredView(source, R.id.tvTimes, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tvTimes, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.tvGoals, "field 'tvGoals'");
    target.tvGoals = finder.castView(view, R.id.tvGoals, "field 'tvGoals'");
    view = finder.findRequiredView(source, R.id.tvAssist, "field 'tvAssist'");
    target.tvAssist = finder.castView(view, R.id.tvAssist, "field 'tvAssist'");
    view = finder.findRequiredView(source, R.id.tvYellow, "field 'tvYellow'");
    target.tvYellow = finder.castView(view, R.id.tvYellow, "field 'tvYellow'");
    view = finder.findRequiredView(source, R.id.tvRed, "field 'tvRed'");
    target.tvRed = finder.castView(view, R.id.tvRed, "field 'tvRed'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no references to
   * the views once unbound.
   */
  @Override public void unbind(T target) {
    target.llHistoryInfo = null;
    target.ivAvatar = null;
    target.ivFollow = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvAge = null;
    target.tvBirth = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBirthPlace = null;
    target.tvTimes = null;
    target.tvGoals = null;
    target.tvAssist = null;
    target.tvYellow = null;
    target.tvRed = null;
  }
}
