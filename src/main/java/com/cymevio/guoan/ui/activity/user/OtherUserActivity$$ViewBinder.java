/*
 * Binds the OtherUserActivity's view fields to the views in its layout, and clears them again
 * afterwards. bind looks up each of eighteen ids through the ButterKnife Finder, casts each view
 * to the type of its field and assigns it. The profile info layout also gets a click handler that
 * calls the activity's iconImage. unbind sets the same eighteen fields back to null. The bind
 * method needs every id to be present in the source, so the activity's content view must already
 * hold all of them when bind runs.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

/**
 * T may be the activity or any subclass of it. The class is declared in the activity's package, so
 * it can assign the activity's package-private fields directly, without reflection.
 */
public class OtherUserActivity$$ViewBinder<T extends OtherUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each lookup line must stay paired with
        // the cast line after it, because castView works on the view that was just found.
        View view;
        // findRequiredView fails when the id is not under source, and the quoted text goes into
        // that error. Here the text names both a field and a method because this one view feeds
        // two bindings.
        view = finder.findRequiredView(source, R.id.fragment_user_info_lLay, "field 'fragment_user_info_lLay' and method 'iconImage'");
        // castView fails with the quoted description when the found view is not of the field's
        // declared type.
        target.fragment_user_info_lLay = finder.castView(view, R.id.fragment_user_info_lLay, "field 'fragment_user_info_lLay'");
        // The debouncing listener filters out repeated clicks in quick succession. This way a fast
        // double tap on the info area opens the head image screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconImage();
            }
        });
        // The remaining lookups follow the same find-then-cast pattern with no listener. The
        // activity's setWidgetState attaches the click listeners for the layouts that need them.
        view = finder.findRequiredView(source, R.id.fragment_user_icon, "field 'fragment_user_icon'");
        target.fragment_user_icon = finder.castView(view, R.id.fragment_user_icon, "field 'fragment_user_icon'");
        view = finder.findRequiredView(source, R.id.fragment_user_sex_girl, "field 'fragment_user_sex_girl'");
        target.fragment_user_sex_girl = finder.castView(view, R.id.fragment_user_sex_girl, "field 'fragment_user_sex_girl'");
        view = finder.findRequiredView(source, R.id.fragment_user_name_text, "field 'fragment_user_name_text'");
        target.fragment_user_name_text = finder.castView(view, R.id.fragment_user_name_text, "field 'fragment_user_name_text'");
        view = finder.findRequiredView(source, R.id.fragment_user_introduce_text, "field 'fragment_user_introduce_text'");
        target.fragment_user_introduce_text = finder.castView(view, R.id.fragment_user_introduce_text, "field 'fragment_user_introduce_text'");
        view = finder.findRequiredView(source, R.id.fragment_user_rank_text, "field 'fragment_user_rank_text'");
        target.fragment_user_rank_text = finder.castView(view, R.id.fragment_user_rank_text, "field 'fragment_user_rank_text'");
        view = finder.findRequiredView(source, R.id.fragment_user_rank_name, "field 'fragment_user_rank_name'");
        target.fragment_user_rank_name = finder.castView(view, R.id.fragment_user_rank_name, "field 'fragment_user_rank_name'");
        view = finder.findRequiredView(source, R.id.fragment_user_rank_pro, "field 'fragment_user_rank_pro'");
        target.fragment_user_rank_pro = finder.castView(view, R.id.fragment_user_rank_pro, "field 'fragment_user_rank_pro'");
        view = finder.findRequiredView(source, R.id.fragment_user_attention_text, "field 'fragment_user_attention_text'");
        target.fragment_user_attention_text = finder.castView(view, R.id.fragment_user_attention_text, "field 'fragment_user_attention_text'");
        view = finder.findRequiredView(source, R.id.fragment_user_fans_text, "field 'fragment_user_fans_text'");
        target.fragment_user_fans_text = finder.castView(view, R.id.fragment_user_fans_text, "field 'fragment_user_fans_text'");
        view = finder.findRequiredView(source, R.id.fragment_user_news_lLay, "field 'fragment_user_news_lLay'");
        target.fragment_user_news_lLay = finder.castView(view, R.id.fragment_user_news_lLay, "field 'fragment_user_news_lLay'");
        view = finder.findRequiredView(source, R.id.fragment_user_other_attention_lLay, "field 'fragment_user_other_attention_lLay'");
        target.fragment_user_other_attention_lLay = finder.castView(view, R.id.fragment_user_other_attention_lLay, "field 'fragment_user_other_attention_lLay'");
        view = finder.findRequiredView(source, R.id.fragment_user_other_fans_lLay, "field 'fragment_user_other_fans_lLay'");
        target.fragment_user_other_fans_lLay = finder.castView(view, R.id.fragment_user_other_fans_lLay, "field 'fragment_user_other_fans_lLay'");
        view = finder.findRequiredView(source, R.id.fragment_user_title_state_image, "field 'fragment_user_title_state_image'");
        target.fragment_user_title_state_image = finder.castView(view, R.id.fragment_user_title_state_image, "field 'fragment_user_title_state_image'");
        view = finder.findRequiredView(source, R.id.fragment_user_title_attention_lLay, "field 'fragment_user_title_attention_lLay'");
        target.fragment_user_title_attention_lLay = finder.castView(view, R.id.fragment_user_title_attention_lLay, "field 'fragment_user_title_attention_lLay'");
        view = finder.findRequiredView(source, R.id.fragment_user_rank_pro_text, "field 'fragment_user_rank_pro_text'");
        target.fragment_user_rank_pro_text = finder.castView(view, R.id.fragment_user_rank_pro_text, "field 'fragment_user_rank_pro_text'");
        view = finder.findRequiredView(source, R.id.common_left_lLay, "field 'common_left_lLay'");
        target.common_left_lLay = finder.castView(view, R.id.common_left_lLay, "field 'common_left_lLay'");
        view = finder.findRequiredView(source, R.id.fragment_user_title_sliding_lLay, "field 'fragment_user_title_sliding_lLay'");
        target.fragment_user_title_sliding_lLay = finder.castView(view, R.id.fragment_user_title_sliding_lLay, "field 'fragment_user_title_sliding_lLay'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each reference lets the views be released once the activity is done with them.
        // Any field read after unbind is null. The click listener set in bind stays on the view.
        target.fragment_user_info_lLay = null;
        target.fragment_user_icon = null;
        target.fragment_user_sex_girl = null;
        target.fragment_user_name_text = null;
        target.fragment_user_introduce_text = null;
        target.fragment_user_rank_text = null;
        target.fragment_user_rank_name = null;
        target.fragment_user_rank_pro = null;
        target.fragment_user_attention_text = null;
        target.fragment_user_fans_text = null;
        target.fragment_user_news_lLay = null;
        target.fragment_user_other_attention_lLay = null;
        target.fragment_user_other_fans_lLay = null;
        target.fragment_user_title_state_image = null;
        target.fragment_user_title_attention_lLay = null;
        target.fragment_user_rank_pro_text = null;
        target.common_left_lLay = null;
        target.fragment_user_title_sliding_lLay = null;
    }
}
