/*
 * Shows a match lineup as a background image plus rows for substitutes and injured players. The
 * image URL and the request id come from the fragment arguments, read when the view is created.
 * initWidget binds the views and initData starts the fetch, and fetchData needs the views that
 * initWidget binds. A MultiStateView moves from loading to content or error, and the retry button
 * runs the same fetch again.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class LineupFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.competition.LineupFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llBench, "field 'llBench'");
        target.llBench = finder.castView(view, R.id.llBench, "field 'llBench'");
        view = finder.findRequiredView(source, R.id.llInjury, "field 'llInjury'");
        target.llInjury = finder.castView(view, R.id.llInjury, "field 'llInjury'");
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
        view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        view = finder.findRequiredView(source, R.id.ivLineup, "field 'ivLineup'");
        target.ivLineup = finder.castView(view, R.id.ivLineup, "field 'ivLineup'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field after unbind stops the fragment from holding views whose layout has
        // gone.
        target.llBench = null;
        target.llInjury = null;
        target.multiStateView = null;
        target.btnRetry = null;
        target.tvEmptyInfo = null;
        target.ivLineup = null;
    }
}
