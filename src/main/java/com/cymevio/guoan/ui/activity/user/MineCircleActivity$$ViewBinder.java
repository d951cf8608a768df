/*
 * Connects a MineCircleActivity, or a subclass of it, to its layout. bind looks up six views by id
 * in the given source and stores each one in the field of the same name on the target. It also
 * attaches the recent, attention and fans containers to the target's RecentIntent, AttentionIntent
 * and FansIntent methods. unbind later clears the same six fields. The description string passed
 * with each lookup names the field, and the method where there is one, so that a missing or
 * wrongly typed view can be reported clearly.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class MineCircleActivity$$ViewBinder<T extends MineCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every id listed
    // here must exist in the layout held by source.
    view = finder.findRequiredView(source, R.id.activity_mine_circle_recent_lLay, "field 'activity_mine_circle_recent_lLay' and method 'RecentIntent'");
    target.activity_mine_circle_recent_lLay = finder.castView(view, R.id.activity_mine_circle_recent_lLay, "field 'activity_mine_circle_recent_lLay'");
    // The debouncing listener swallows rapid repeated taps, so a double tap does not start two
    // token checks and two screens. The target is final so that the anonymous listener can call
    // back into it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.RecentIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_circle_recent, "field 'activity_mine_circle_recent'");
    target.activity_mine_circle_recent = finder.castView(view, R.id.activity_mine_circle_recent, "field 'activity_mine_circle_recent'");
    view = finder.findRequiredView(source, R.id.activity_mine_circle_attention, "field 'activity_mine_circle_attention' and method 'AttentionIntent'");
    target.activity_mine_circle_attention = finder.castView(view, R.id.activity_mine_circle_attention, "field 'activity_mine_circle_attention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.AttentionIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_circle_attention_num, "field 'activity_mine_circle_attention_num'");
    target.activity_mine_circle_attention_num = finder.castView(view, R.id.activity_mine_circle_attention_num, "field 'activity_mine_circle_attention_num'");
    view = finder.findRequiredView(source, R.id.activity_mine_circle_fans, "field 'activity_mine_circle_fans' and method 'FansIntent'");
    target.activity_mine_circle_fans = finder.castView(view, R.id.activity_mine_circle_fans, "field 'activity_mine_circle_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.FansIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_circle_fans_num, "field 'activity_mine_circle_fans_num'");
    target.activity_mine_circle_fans_num = finder.castView(view, R.id.activity_mine_circle_fans_num, "field 'activity_mine_circle_fans_num'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and still hold
   * the target until those views are released.
   */
  @Override public void unbind(T target) {
    target.activity_mine_circle_recent_lLay = null;
    target.activity_mine_circle_recent = null;
    target.activity_mine_circle_attention = null;
    target.activity_mine_circle_attention_num = null;
    target.activity_mine_circle_fans = null;
    target.activity_mine_circle_fans_num = null;
  }
}
