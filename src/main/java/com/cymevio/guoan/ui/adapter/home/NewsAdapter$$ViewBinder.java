/*
 * Fills the four @Bind fields of a NewsAdapter from the views under a given source, and unbind
 * clears them again. Each id is looked up as a required view, then cast to the field's widget
 * type, and the quoted field name is used to describe a failure.
 */
package com.cymevio.guoan.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class NewsAdapter$$ViewBinder<T extends com.cymevio.guoan.ui.adapter.home.NewsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNewsTag, "field 'tvNewsTag'");
    target.tvNewsTag = (TextView) finder.castView(view, R.id.tvNewsTag, "field 'tvNewsTag'");
    // The ivNewsIsVideo id is stored in the field named video, not in a field named after the id.
    view = finder.findRequiredView(source, R.id.ivNewsIsVideo, "field 'video'");
    target.video = (ImageView) finder.castView(view, R.id.ivNewsIsVideo, "field 'video'");
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    target.ivNewsThumbnail = (ImageView) finder.castView(view, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    view = finder.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount'");
    target.tvNewsCount = (TextView) finder.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'");
  }

  @Override public void unbind(T target) {
    target.tvNewsTag = null;
    target.video = null;
    target.ivNewsThumbnail = null;
    target.tvNewsCount = null;
  }
}
