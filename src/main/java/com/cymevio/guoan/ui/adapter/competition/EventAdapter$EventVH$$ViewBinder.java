/*
 * Fills the view fields of an EventAdapter.EventVH from a source view by resource id, and clears
 * them again on unbind. bind looks up nine ids as required views and stores each on the target. It
 * casts to RelativeLayout or TextView where the field's type needs it. unbind nulls the same nine
 * fields, so bind must run before the holder's fields are read.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class EventAdapter$EventVH$$ViewBinder<T extends EventAdapter.EventVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, with a description naming the field. A layout that
   * lacks any of these ids therefore fails here rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlEventHome, "field 'rlEventHome'");
    target.rlEventHome = (RelativeLayout) finder.castView(view, R.id.rlEventHome, "field 'rlEventHome'");
    view = finder.findRequiredView(source, R.id.rlEventGuest, "field 'rlEventGuest'");
    target.rlEventGuest = (RelativeLayout) finder.castView(view, R.id.rlEventGuest, "field 'rlEventGuest'");
    view = finder.findRequiredView(source, R.id.event_guest_goal, "field 'event_guest_goal'");
    // The six sub-layout fields are declared as plain View, so they are stored without a cast.
    target.event_guest_goal = view;
    view = finder.findRequiredView(source, R.id.event_guest_normal, "field 'event_guest_normal'");
    target.event_guest_normal = view;
    view = finder.findRequiredView(source, R.id.event_guest_subs, "field 'event_guest_subs'");
    target.event_guest_subs = view;
    view = finder.findRequiredView(source, R.id.event_home_goal, "field 'event_home_goal'");
    target.event_home_goal = view;
    view = finder.findRequiredView(source, R.id.event_home_normal, "field 'event_home_normal'");
    target.event_home_normal = view;
    view = finder.findRequiredView(source, R.id.event_home_subs, "field 'event_home_subs'");
    target.event_home_subs = view;
    view = finder.findRequiredView(source, R.id.tvEventTime, "field 'tvEventTime'");
    target.tvEventTime = (TextView) finder.castView(view, R.id.tvEventTime, "field 'tvEventTime'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.rlEventHome = null;
    target.rlEventGuest = null;
    target.event_guest_goal = null;
    target.event_guest_normal = null;
    target.event_guest_subs = null;
    target.event_home_goal = null;
    target.event_home_normal = null;
    target.event_home_subs = null;
    target.tvEventTime = null;
  }
}
