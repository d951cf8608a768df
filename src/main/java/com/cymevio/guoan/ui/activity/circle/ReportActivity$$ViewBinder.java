/*
 * Connects each @Bind field of a ReportActivity to its view in the activity's layout, and later
 * drops those references again. bind looks up each id with findRequiredView, which fails with the
 * quoted field name in its message when the view is absent, and castView turns the found view into
 * the field's declared type. unbind sets the same nine fields back to null so the activity no
 * longer holds its views.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

/**
 * The type bound T extends ReportActivity, so the same binder also serves subclasses of the
 * activity.
 */
public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is stored in the target
    // field before the next lookup replaces it.
    View view;
    // The binder assigns fields directly, which works only because the activity's bound fields are
    // protected or package-private and this class sits in the same package.
    view = finder.findRequiredView(source, R.id.activity_report_rg, "field 'activity_report_rg'");
    target.activity_report_rg = finder.castView(view, R.id.activity_report_rg, "field 'activity_report_rg'");
    view = finder.findRequiredView(source, R.id.activity_report_ed_lLay, "field 'activity_report_ed_lLay'");
    target.activity_report_ed_lLay = finder.castView(view, R.id.activity_report_ed_lLay, "field 'activity_report_ed_lLay'");
    view = finder.findRequiredView(source, R.id.activity_report_ed, "field 'activity_report_ed'");
    target.activity_report_ed = finder.castView(view, R.id.activity_report_ed, "field 'activity_report_ed'");
    view = finder.findRequiredView(source, R.id.fragment_circle_item_user_icon, "field 'fragment_circle_item_user_icon'");
    target.fragment_circle_item_user_icon = finder.castView(view, R.id.fragment_circle_item_user_icon, "field 'fragment_circle_item_user_icon'");
    view = finder.findRequiredView(source, R.id.fragment_circle_item_username, "field 'fragment_circle_item_username'");
    target.fragment_circle_item_username = finder.castView(view, R.id.fragment_circle_item_username, "field 'fragment_circle_item_username'");
    view = finder.findRequiredView(source, R.id.activity_report_type, "field 'activity_report_type'");
    target.activity_report_type = finder.castView(view, R.id.activity_report_type, "field 'activity_report_type'");
    view = finder.findRequiredView(source, R.id.fragment_circle_item_invitation_title, "field 'fragment_circle_item_invitation_title'");
    target.fragment_circle_item_invitation_title = finder.castView(view, R.id.fragment_circle_item_invitation_title, "field 'fragment_circle_item_invitation_title'");
    view = finder.findRequiredView(source, R.id.fragment_circle_item_invitation_content, "field 'fragment_circle_item_invitation_content'");
    target.fragment_circle_item_invitation_content = finder.castView(view, R.id.fragment_circle_item_invitation_content, "field 'fragment_circle_item_invitation_content'");
    view = finder.findRequiredView(source, R.id.activity_report_commit, "field 'activity_report_commit'");
    // The submit button is the last field bound, so every earlier field is already set when bind
    // returns normally.
    target.activity_report_commit = finder.castView(view, R.id.activity_report_commit, "field 'activity_report_commit'");
  }

  /**
   * The list of cleared fields must match the list bound above; a field left out here keeps a
   * reference to its view.
   */
  @Override
  public void unbind(T target) {
    target.activity_report_rg = null;
    target.activity_report_ed_lLay = null;
    target.activity_report_ed = null;
    target.fragment_circle_item_user_icon = null;
    target.fragment_circle_item_username = null;
    target.activity_report_type = null;
    target.fragment_circle_item_invitation_title = null;
    target.fragment_circle_item_invitation_content = null;
    target.activity_report_commit = null;
  }
}
