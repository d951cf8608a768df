/*
 * Binds the match video screen's four view fields to required views found by id in the source, and
 * nulls them on unbind so the target no longer holds the views.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class MatchVideoFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.competition.MatchVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up and then cast. An absent id, or a view of another type, makes
        // bind throw, and the error names the field from the description string.
        View view;
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.xlNews, "field 'xlNews'");
        target.xlNews = finder.castView(view, R.id.xlNews, "field 'xlNews'");
        view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
        view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    }

    @Override
    public void unbind(T target) {
        target.multiStateView = null;
        target.xlNews = null;
        target.btnRetry = null;
        target.tvEmptyInfo = null;
    }
}
