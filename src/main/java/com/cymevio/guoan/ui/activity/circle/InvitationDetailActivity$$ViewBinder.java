/*
 * Connects the invitation-detail screen's layout to the activity's view fields through
 * ButterKnife's Finder, then releases them again. bind is called with the activity and a root
 * object; it finds each view by resource id under that root and stores it, cast where needed, in a
 * field of the activity. unbind clears the same sixteen fields. bind must run only after the
 * layout holding these ids is in place, and unbind afterwards.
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

/**
 * The bound T extends InvitationDetailActivity so the field writes compile for the activity and
 * its subclasses; those fields must be visible from this package.
 */
public class InvitationDetailActivity$$ViewBinder<T extends InvitationDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // Each view goes through two steps. findRequiredView fails with the quoted field
        // description if the id is absent from the root. castView then checks the view against the
        // field's type and reports that description if the cast fails. So a missing or retyped
        // layout element stops binding at the first such field.
        View view = (View) finder.findRequiredView(obj, R.id.activity_invitation_xListView, "field 'activity_invitation_xListView'");
        t.activity_invitation_xListView = (XListView) finder.castView(view, R.id.activity_invitation_xListView, "field 'activity_invitation_xListView'");
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_view, "field 'activity_issue_view'");
        // This field is declared as a plain View, so the found view is stored without castView and
        // any widget type is accepted.
        t.activity_issue_view = view;
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
        t.activity_issue_bottom_lLay = (LinearLayout) finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_face, "field 'activity_issue_face'");
        t.activity_issue_face = (ImageView) finder.castView(view, R.id.activity_issue_face, "field 'activity_issue_face'");
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
        t.activity_issue_appoint = (ImageView) finder.castView(view, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_image, "field 'activity_issue_image'");
        t.activity_issue_image = (ImageView) finder.castView(view, R.id.activity_issue_image, "field 'activity_issue_image'");
        view = (View) finder.findRequiredView(obj, R.id.etContent, "field 'etContent'");
        t.etContent = (EmojiEditText) finder.castView(view, R.id.etContent, "field 'etContent'");
        view = (View) finder.findRequiredView(obj, R.id.activity_invitation_detail_add_lLay, "field 'activity_invitation_detail_add_lLay'");
        t.activity_invitation_detail_add_lLay = (LinearLayout) finder.castView(view, R.id.activity_invitation_detail_add_lLay, "field 'activity_invitation_detail_add_lLay'");
        view = (View) finder.findRequiredView(obj, R.id.activity_invitation_detail_add_image, "field 'activity_invitation_detail_add_image'");
        // Although the id reads like an image, the field is bound as a LinearLayout, so the layout
        // element must be a LinearLayout or a subclass.
        t.activity_invitation_detail_add_image = (LinearLayout) finder.castView(view, R.id.activity_invitation_detail_add_image, "field 'activity_invitation_detail_add_image'");
        view = (View) finder.findRequiredView(obj, R.id.activity_invitation_detail_image_number, "field 'activity_invitation_detail_image_number'");
        t.activity_invitation_detail_image_number = (TextView) finder.castView(view, R.id.activity_invitation_detail_image_number, "field 'activity_invitation_detail_image_number'");
        view = (View) finder.findRequiredView(obj, R.id.activity_invitation_detail_horizontal, "field 'activity_invitation_detail_horizontal'");
        t.activity_invitation_detail_horizontal = (HorizontalScrollView) finder.castView(view, R.id.activity_invitation_detail_horizontal, "field 'activity_invitation_detail_horizontal'");
        view = (View) finder.findRequiredView(obj, R.id.activity_invitation_detail_select_images, "field 'activity_invitation_detail_select_images'");
        t.activity_invitation_detail_select_images = (ImageView) finder.castView(view, R.id.activity_invitation_detail_select_images, "field 'activity_invitation_detail_select_images'");
        view = (View) finder.findRequiredView(obj, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
        // This id is bound as an ImageView, so the matching layout element must be an ImageView or
        // a subclass.
        t.activity_invitation_detail_select_lLay = (ImageView) finder.castView(view, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_done, "field 'activity_issue_done'");
        t.activity_issue_done = (TextView) finder.castView(view, R.id.activity_issue_done, "field 'activity_issue_done'");
        view = (View) finder.findRequiredView(obj, R.id.activity_issue_El_view, "field 'activity_issue_El_view'");
        // Like activity_issue_view, this is kept as an uncast View.
        t.activity_issue_El_view = view;
        view = (View) finder.findRequiredView(obj, R.id.emojiLayout, "field 'emojiLayout'");
        t.emojiLayout = (EmojiLayout) finder.castView(view, R.id.emojiLayout, "field 'emojiLayout'");
    }

    @Override
    public void unbind(T t) {
        // Each field that bind sets is reset here, one per line. Afterwards the activity holds no
        // references to the views, and code that reads these fields after unbinding gets null.
        t.activity_invitation_xListView = null;
        t.activity_issue_view = null;
        t.activity_issue_bottom_lLay = null;
        t.activity_issue_face = null;
        t.activity_issue_appoint = null;
        t.activity_issue_image = null;
        t.etContent = null;
        t.activity_invitation_detail_add_lLay = null;
        t.activity_invitation_detail_add_image = null;
        t.activity_invitation_detail_image_number = null;
        t.activity_invitation_detail_horizontal = null;
        t.activity_invitation_detail_select_images = null;
        t.activity_invitation_detail_select_lLay = null;
        t.activity_issue_done = null;
        t.activity_issue_El_view = null;
        t.emojiLayout = null;
    }
}
