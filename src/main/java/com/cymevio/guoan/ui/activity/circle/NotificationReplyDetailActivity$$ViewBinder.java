/*
 * Butter Knife view binder for NotificationReplyDetailActivity. bind looks up each view by its
 * resource id in source, casts it to the type of the matching activity field and stores it on the
 * target; unbind sets the same fields back to null. Every view but the list is looked up as
 * required, so a layout without one of those ids fails inside bind with a message naming the
 * field, while the list is looked up as optional, matching its @Nullable field.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvino.library.swiperefresh.XListView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.emoji.EmojiLayout;

public class NotificationReplyDetailActivity$$ViewBinder<T extends NotificationReplyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description such as "field 'etContent'" so that an error raised by the
   * finder names the activity field that could not be filled; the same text is repeated in
   * castView for a type mismatch.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Stored as a plain View, like activity_issue_El_view further down, so no cast step is needed
    // for these two.
    view = finder.findRequiredView(source, R.id.activity_issue_view, "field 'activity_issue_view'");
    target.activity_issue_view = view;
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    // castView checks that the found view fits the field's declared type, so a layout element of
    // another kind fails here, at bind time, rather than at first use in the activity.
    target.activity_issue_bottom_lLay = (LinearLayout) finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_face, "field 'activity_issue_face'");
    target.activity_issue_face = (ImageView) finder.castView(view, R.id.activity_issue_face, "field 'activity_issue_face'");
    view = finder.findRequiredView(source, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    target.activity_issue_appoint = (ImageView) finder.castView(view, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    view = finder.findRequiredView(source, R.id.activity_issue_image, "field 'activity_issue_image'");
    target.activity_issue_image = (ImageView) finder.castView(view, R.id.activity_issue_image, "field 'activity_issue_image'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = (EmojiEditText) finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_add_lLay, "field 'activity_invitation_detail_add_lLay'");
    target.activity_invitation_detail_add_lLay = (LinearLayout) finder.castView(view, R.id.activity_invitation_detail_add_lLay, "field 'activity_invitation_detail_add_lLay'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_add_image, "field 'activity_invitation_detail_add_image'");
    target.activity_invitation_detail_add_image = (LinearLayout) finder.castView(view, R.id.activity_invitation_detail_add_image, "field 'activity_invitation_detail_add_image'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_image_number, "field 'activity_invitation_detail_image_number'");
    target.activity_invitation_detail_image_number = (TextView) finder.castView(view, R.id.activity_invitation_detail_image_number, "field 'activity_invitation_detail_image_number'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_horizontal, "field 'activity_invitation_detail_horizontal'");
    target.activity_invitation_detail_horizontal = (HorizontalScrollView) finder.castView(view, R.id.activity_invitation_detail_horizontal, "field 'activity_invitation_detail_horizontal'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_select_images, "field 'activity_invitation_detail_select_images'");
    target.activity_invitation_detail_select_images = (ImageView) finder.castView(view, R.id.activity_invitation_detail_select_images, "field 'activity_invitation_detail_select_images'");
    // Bound as an ImageView, the type the activity declares for this field, so the layout element
    // with this id must be an ImageView or a subclass of it.
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
    target.activity_invitation_detail_select_lLay = (ImageView) finder.castView(view, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_done, "field 'activity_issue_done'");
    target.activity_issue_done = (TextView) finder.castView(view, R.id.activity_issue_done, "field 'activity_issue_done'");
    view = finder.findRequiredView(source, R.id.activity_issue_El_view, "field 'activity_issue_El_view'");
    target.activity_issue_El_view = view;
    view = finder.findRequiredView(source, R.id.emojiLayout, "field 'emojiLayout'");
    target.emojiLayout = (EmojiLayout) finder.castView(view, R.id.emojiLayout, "field 'emojiLayout'");
    // Optional lookup with no description, so a layout without this id raises no error here; the
    // activity still calls methods on this field during initWidget.
    view = finder.findOptionalView(source, R.id.fragment_invitation_xListView, null);
    target.fragment_invitation_xListView = (XListView) finder.castView(view, R.id.fragment_invitation_xListView, "field 'fragment_invitation_xListView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, the optional list included, so the activity holds no view
    // references once it has been unbound.
    target.activity_issue_view = null;
    target.activity_issue_bottom_lLay = null;
    target.activity_issue_face = null;
    target.activity_issue_appoint = null;
    target.activity_issue_image = null;
    target.etContent = null;
    target.activity_invitation_detail_add_lLay = null;
    target.activity_invitation_detail_add_image = null;
    target.activity_invitation_detail_image_number = null;
    target.activity_invitation_detail_horizontal = null;
    target.activity_invitation_detail_select_images = null;
    target.activity_invitation_detail_select_lLay = null;
    target.activity_issue_done = null;
    target.activity_issue_El_view = null;
    target.emojiLayout = null;
    target.fragment_invitation_xListView = null;
  }
}
