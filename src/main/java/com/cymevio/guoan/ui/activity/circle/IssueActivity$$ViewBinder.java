/*
 * Connects the views of the IssueActivity layout to the activity's fields and click handlers. bind
 * looks up each view by its resource id inside source, casts it to the field's declared type and
 * stores it on target. Four of the views also get click listeners that call the activity's
 * ImageIntent, FaceIntent, Appoint and Done. unbind sets every field that bind filled back to
 * null, so the pair brackets the time the activity may use its views.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

/**
 * The type parameter lets the same binder fill IssueActivity or any subclass of it, since only the
 * fields declared there are touched.
 */
public class IssueActivity$$ViewBinder<T extends com.cymevio.guoan.ui.activity.circle.IssueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source, so every id here must exist in the layout; castView then checks the found view
    // against the field's type.
    view = finder.findRequiredView(source, R.id.activity_issue_title_ed, "field 'activity_issue_title_ed'");
    target.activity_issue_title_ed = finder.castView(view, R.id.activity_issue_title_ed, "field 'activity_issue_title_ed'");
    view = finder.findRequiredView(source, R.id.activity_issue_title_number, "field 'activity_issue_title_number'");
    target.activity_issue_title_number = finder.castView(view, R.id.activity_issue_title_number, "field 'activity_issue_title_number'");
    view = finder.findRequiredView(source, R.id.activity_issue_content_number, "field 'activity_issue_content_number'");
    target.activity_issue_content_number = finder.castView(view, R.id.activity_issue_content_number, "field 'activity_issue_content_number'");
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_view, "field 'activity_issue_bottom_view'");
    // Stored without castView because the field is declared as a plain View.
    target.activity_issue_bottom_view = view;
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    target.activity_issue_bottom_lLay = finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    // The description also names ImageIntent, so an error message for this id points at both the
    // field and the handler tied to this view.
    view = finder.findRequiredView(source, R.id.activity_issue_image, "field 'activity_issue_image' and method 'ImageIntent'");
    target.activity_issue_image = finder.castView(view, R.id.activity_issue_image, "field 'activity_issue_image'");
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // run again after the first, so a quick double tap calls ImageIntent once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.ImageIntent();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_issue_face, "field 'activity_issue_face' and method 'FaceIntent'");
    target.activity_issue_face = finder.castView(view, R.id.activity_issue_face, "field 'activity_issue_face'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.FaceIntent();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_issue_appoint, "field 'activity_issue_appoint' and method 'Appoint'");
    target.activity_issue_appoint = finder.castView(view, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Appoint();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_issue_done, "field 'activity_issue_done' and method 'Done'");
    target.activity_issue_done = finder.castView(view, R.id.activity_issue_done, "field 'activity_issue_done'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Done();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_issue_horizantal, "field 'activity_issue_horizantal'");
    target.activity_issue_horizantal = finder.castView(view, R.id.activity_issue_horizantal, "field 'activity_issue_horizantal'");
    view = finder.findRequiredView(source, R.id.activity_issue_horizantal_lLay, "field 'activity_issue_horizantal_lLay'");
    target.activity_issue_horizantal_lLay = finder.castView(view, R.id.activity_issue_horizantal_lLay, "field 'activity_issue_horizantal_lLay'");
    view = finder.findRequiredView(source, R.id.issue_images_number, "field 'issue_images_number'");
    target.issue_images_number = finder.castView(view, R.id.issue_images_number, "field 'issue_images_number'");
    view = finder.findRequiredView(source, R.id.issue_images_number_lLay, "field 'issue_images_number_lLay'");
    target.issue_images_number_lLay = finder.castView(view, R.id.issue_images_number_lLay, "field 'issue_images_number_lLay'");
    // The field name differs from the id etContent; only the id has to match the layout, the
    // quoted name is used in error messages.
    view = finder.findRequiredView(source, R.id.etContent, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.etContent, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.emojiLayout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emojiLayout, "field 'mEmojiLayout'");
    // Another plain View, switched on and off together with mEmojiLayout by the activity.
    view = finder.findRequiredView(source, R.id.activity_issue_El_view, "field 'mEmojiView'");
    target.mEmojiView = view;
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.activity_issue_title_ed = null;
    target.activity_issue_title_number = null;
    target.activity_issue_content_number = null;
    target.activity_issue_bottom_view = null;
    target.activity_issue_bottom_lLay = null;
    target.activity_issue_image = null;
    target.activity_issue_face = null;
    target.activity_issue_appoint = null;
    target.activity_issue_done = null;
    target.activity_issue_horizantal = null;
    target.activity_issue_horizantal_lLay = null;
    target.issue_images_number = null;
    target.issue_images_number_lLay = null;
    target.mContentET = null;
    target.mEmojiLayout = null;
    target.mEmojiView = null;
  }
}
