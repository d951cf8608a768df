/*
 * Binds three views of a NewsBaseFragment by id into its fields and clears them again. bind looks
 * up each id as a required view and casts it to the field's type. unbind sets the same three
 * fields to null.
 */
package com.cymevio.guoan.ui.activity.news;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.view.xlistview.XListView;

public class NewsBaseFragment$$ViewBinder<T extends NewsBaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the given field description, so the
        // inflated layout must hold all three ids.
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.xlNews, "field 'xlNews'");
        target.xlNews = finder.castView(view, R.id.xlNews, "field 'xlNews'");
        view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    }

    @Override
    public void unbind(T target) {
        target.multiStateView = null;
        target.xlNews = null;
        target.btnRetry = null;
    }
}
