/*
 * Finds the six views of one news row by resource id and stores them in the fields of a
 * LeagueVideoAdapter, which binds them again for every row it draws; unbind sets all six back to
 * null.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class LeagueVideoAdapter$$ViewBinder<T extends LeagueVideoAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNewsTag, "field 'tvNewsTag'");
    target.tvNewsTag = finder.castView(view, R.id.tvNewsTag, "field 'tvNewsTag'");
    // The view with id ivNewsIsVideo goes into the field named video, so the id and the field name
    // differ here, while the rest match.
    view = finder.findRequiredView(source, R.id.ivNewsIsVideo, "field 'video'");
    target.video = finder.castView(view, R.id.ivNewsIsVideo, "field 'video'");
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    target.ivNewsThumbnail = finder.castView(view, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    view = finder.findRequiredView(source, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    // Each lookup throws if the row layout lacks the id, so the item layout must contain all six
    // views.
    view = finder.findRequiredView(source, R.id.tvNewsOutline, "field 'tvNewsOutline'");
    target.tvNewsOutline = finder.castView(view, R.id.tvNewsOutline, "field 'tvNewsOutline'");
    view = finder.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount'");
    target.tvNewsCount = finder.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'");
  }

  @Override public void unbind(T target) {
    target.tvNewsTag = null;
    target.video = null;
    target.ivNewsThumbnail = null;
    target.tvNewsTitle = null;
    target.tvNewsOutline = null;
    target.tvNewsCount = null;
  }
}
