/*
 * Connects an AdviceActivity to its views: bind looks up the feedback text box, the
 * remaining-count label and the send button by id and assigns them to the activity's fields, and
 * unbind sets all three back to null.
 */
package com.cymevio.guoan.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class AdviceActivity$$ViewBinder<T extends AdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: when the id is absent from the view tree, the description string
    // names the field in the error that is raised.
    view = finder.findRequiredView(source, R.id.etAdvice, "field 'etAdvice'");
    target.etAdvice = finder.castView(view, R.id.etAdvice, "field 'etAdvice'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.btSend, "field 'btSend'");
    target.btSend = finder.castView(view, R.id.btSend, "field 'btSend'");
  }

  @Override public void unbind(T target) {
    target.etAdvice = null;
    target.tvCount = null;
    target.btSend = null;
  }
}
