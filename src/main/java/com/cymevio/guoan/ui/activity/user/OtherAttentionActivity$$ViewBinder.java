/*
 * Generated ButterKnife binder for OtherAttentionActivity. bind finds the list view and the
 * empty-state text by id, casts each into the activity's field and attaches no listeners; unbind
 * clears both fields to null.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvino.library.swiperefresh.XListView;
import com.cymevio.guoan.R;

public class OtherAttentionActivity$$ViewBinder<T extends OtherAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.activity_attention_xListView, "field 'activity_attention_xListView'");
    target.activity_attention_xListView = finder.castView(view, R.id.activity_attention_xListView, "field 'activity_attention_xListView'");
    view = finder.findRequiredView(source, R.id.activity_attention_null, "field 'activity_attention_null'");
    target.activity_attention_null = finder.castView(view, R.id.activity_attention_null, "field 'activity_attention_null'");
  }

  @Override public void unbind(T target) {
    target.activity_attention_xListView = null;
    target.activity_attention_null = null;
  }
}
