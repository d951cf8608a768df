/*
 * Binds PointListActivity's view fields to the views with matching ids in source, and attaches
 * click listeners to the cancel, confirm and search-clear views that call Cancel, Confirm and
 * CancelSearch. unbind sets all six bound fields back to null.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvino.library.swiperefresh.XListView;
import com.cymevio.guoan.R;

public class PointListActivity$$ViewBinder<T extends PointListActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The list view is looked up as optional, so the field is left null when the layout has no
        // such id. Each lookup that follows is required and fails, naming the field, when its view
        // is missing.
        View view = (View) finder.findOptionalView(source, R.id.activity_point_xListView, null);
        target.activity_point_xListView = (XListView) finder.castView(view, R.id.activity_point_xListView, "field 'activity_point_xListView'");
        view = (View) finder.findRequiredView(source, R.id.activity_point_search_ed, "field 'activity_point_search_ed'");
        target.activity_point_search_ed = (EditText) finder.castView(view, R.id.activity_point_search_ed, "field 'activity_point_search_ed'");
        view = (View) finder.findRequiredView(source, R.id.activity_point_check_text, "field 'activity_point_check_text'");
        target.activity_point_check_text = (TextView) finder.castView(view, R.id.activity_point_check_text, "field 'activity_point_check_text'");
        view = (View) finder.findRequiredView(source, R.id.activity_point_cancel, "field 'activity_point_cancel' and method 'Cancel'");
        target.activity_point_cancel = (ImageView) finder.castView(view, R.id.activity_point_cancel, "field 'activity_point_cancel'");
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // finished being handled, so a double tap clears only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.Cancel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_point_confirm_bn, "field 'activity_point_confirm_bn' and method 'Confirm'");
        target.activity_point_confirm_bn = (TextView) finder.castView(view, R.id.activity_point_confirm_bn, "field 'activity_point_confirm_bn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.Confirm();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.common_search_cancel_image, "field 'common_search_cancel_image' and method 'CancelSearch'");
        target.common_search_cancel_image = (ImageView) finder.castView(view, R.id.common_search_cancel_image, "field 'common_search_cancel_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.CancelSearch();
            }
        });
    }

    /**
     * Only the fields are released; the click listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.activity_point_xListView = null;
        target.activity_point_search_ed = null;
        target.activity_point_check_text = null;
        target.activity_point_cancel = null;
        target.activity_point_confirm_bn = null;
        target.common_search_cancel_image = null;
    }
}
