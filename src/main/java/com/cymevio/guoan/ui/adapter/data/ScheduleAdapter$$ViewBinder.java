/*
 * Connects ScheduleAdapter's seven row fields to the views of one inflated schedule row: home and
 * guest names, match info, time or score, state, and the two team icons. bind finds each view by
 * resource id in source, casts it to the field's type, and assigns it. Every lookup is required,
 * so a layout missing any of these ids fails binding. unbind nulls the same seven fields, so the
 * adapter holds no reference to that row afterwards.
 */
package com.cymevio.guoan.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class ScheduleAdapter$$ViewBinder<T extends ScheduleAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used as the description in the error when this id is absent.
    view = finder.findRequiredView(source, R.id.tvScheduleHomeName, "field 'tvScheduleHomeName'");
    target.tvScheduleHomeName = finder.castView(view, R.id.tvScheduleHomeName, "field 'tvScheduleHomeName'");
    view = finder.findRequiredView(source, R.id.tvScheduleGuestName, "field 'tvScheduleGuestName'");
    target.tvScheduleGuestName = finder.castView(view, R.id.tvScheduleGuestName, "field 'tvScheduleGuestName'");
    view = finder.findRequiredView(source, R.id.tvScheduleInfo, "field 'tvScheduleInfo'");
    target.tvScheduleInfo = finder.castView(view, R.id.tvScheduleInfo, "field 'tvScheduleInfo'");
    view = finder.findRequiredView(source, R.id.tvScheduleTime, "field 'tvScheduleTime'");
    target.tvScheduleTime = finder.castView(view, R.id.tvScheduleTime, "field 'tvScheduleTime'");
    view = finder.findRequiredView(source, R.id.tvScheduleState, "field 'tvScheduleState'");
    target.tvScheduleState = finder.castView(view, R.id.tvScheduleState, "field 'tvScheduleState'");
    view = finder.findRequiredView(source, R.id.ivScheduleHomeIcon, "field 'ivScheduleHomeIcon'");
    target.ivScheduleHomeIcon = finder.castView(view, R.id.ivScheduleHomeIcon, "field 'ivScheduleHomeIcon'");
    view = finder.findRequiredView(source, R.id.ivScheduleGuestIcon, "field 'ivScheduleGuestIcon'");
    target.ivScheduleGuestIcon = finder.castView(view, R.id.ivScheduleGuestIcon, "field 'ivScheduleGuestIcon'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; a field added to bind should also be cleared here.
    target.tvScheduleHomeName = null;
    target.tvScheduleGuestName = null;
    target.tvScheduleInfo = null;
    target.tvScheduleTime = null;
    target.tvScheduleState = null;
    target.ivScheduleHomeIcon = null;
    target.ivScheduleGuestIcon = null;
  }
}
