/*
 * Binds six views of SignRankActivity: the ranking list and five views that show the current
 * user's own rank, icon, name, level and days. For each one, bind finds the required view by id in
 * the source and casts it into the same-named target field. unbind then sets all six fields back
 * to null, so the activity no longer holds these views.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class SignRankActivity$$ViewBinder<T extends SignRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_sing_rank_xListView, "field 'activity_sing_rank_xListView'");
    target.activity_sing_rank_xListView = finder.castView(view, R.id.activity_sing_rank_xListView, "field 'activity_sing_rank_xListView'");
    // The five single-row views are looked up the same way; findRequiredView throws if the layout
    // lacks an id, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.activity_sign_rank_item_num, "field 'activity_sign_rank_item_num'");
    target.activity_sign_rank_item_num = finder.castView(view, R.id.activity_sign_rank_item_num, "field 'activity_sign_rank_item_num'");
    view = finder.findRequiredView(source, R.id.activity_sign_rank_item_user_icon, "field 'activity_sign_rank_item_user_icon'");
    target.activity_sign_rank_item_user_icon = finder.castView(view, R.id.activity_sign_rank_item_user_icon, "field 'activity_sign_rank_item_user_icon'");
    view = finder.findRequiredView(source, R.id.activity_sign_rank_item_name, "field 'activity_sign_rank_item_name'");
    target.activity_sign_rank_item_name = finder.castView(view, R.id.activity_sign_rank_item_name, "field 'activity_sign_rank_item_name'");
    view = finder.findRequiredView(source, R.id.activity_sign_rank_item_type, "field 'activity_sign_rank_item_type'");
    target.activity_sign_rank_item_type = finder.castView(view, R.id.activity_sign_rank_item_type, "field 'activity_sign_rank_item_type'");
    view = finder.findRequiredView(source, R.id.activity_sign_rank_item_days, "field 'activity_sign_rank_item_days'");
    target.activity_sign_rank_item_days = finder.castView(view, R.id.activity_sign_rank_item_days, "field 'activity_sign_rank_item_days'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, so no bound view reference survives unbind.
    target.activity_sing_rank_xListView = null;
    target.activity_sign_rank_item_num = null;
    target.activity_sign_rank_item_user_icon = null;
    target.activity_sign_rank_item_name = null;
    target.activity_sign_rank_item_type = null;
    target.activity_sign_rank_item_days = null;
  }
}
