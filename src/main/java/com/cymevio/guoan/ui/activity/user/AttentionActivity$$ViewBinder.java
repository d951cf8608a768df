/*
 * Connects AttentionActivity's layout to its fields. bind looks up the list view and the
 * empty-state text by resource id, casts each one to its field type and stores it on the target.
 * unbind clears both fields. A view that is missing or has the wrong type makes the lookup fail,
 * and the error names the quoted field.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvino.library.swiperefresh.XListView;
import com.cymevio.guoan.R;

public class AttentionActivity$$ViewBinder<T extends com.cymevio.guoan.ui.activity.user.AttentionActivity> implements ButterKnife.ViewBinder<T> {
  public AttentionActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.activity_attention_xListView, "field \'activity_attention_xListView\'");
    target.activity_attention_xListView = (XListView)finder.castView(view, R.id.activity_attention_xListView, "field \'activity_attention_xListView\'");
    view = (View)finder.findRequiredView(source, R.id.activity_attention_null, "field \'activity_attention_null\'");
    target.activity_attention_null = (TextView)finder.castView(view, R.id.activity_attention_null, "field \'activity_attention_null\'");
  }

  public void unbind(T target) {
    target.activity_attention_xListView = null;
    target.activity_attention_null = null;
  }
}
