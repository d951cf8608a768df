/*
 * Connects StatAdapter's five row views to a row layout and disconnects them again. bind looks up
 * each id in source through the finder, casts the view to the field's type and stores it on
 * target; unbind sets the same five fields back to null. ButterKnife.bind in the adapter reaches
 * this class by its name suffix.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class StatAdapter$$ViewBinder<T extends StatAdapter> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The quoted field text is what the finder reports when an id is missing from source or the
     * view has the wrong type for the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvStatName, "field 'tvStatName'");
        target.tvStatName = finder.castView(view, R.id.tvStatName, "field 'tvStatName'");
        view = finder.findRequiredView(source, R.id.tvStatHome, "field 'tvStatHome'");
        target.tvStatHome = finder.castView(view, R.id.tvStatHome, "field 'tvStatHome'");
        view = finder.findRequiredView(source, R.id.tvStatGuest, "field 'tvStatGuest'");
        target.tvStatGuest = finder.castView(view, R.id.tvStatGuest, "field 'tvStatGuest'");
        view = finder.findRequiredView(source, R.id.pbHomeStat, "field 'pbHomeStat'");
        target.pbHomeStat = finder.castView(view, R.id.pbHomeStat, "field 'pbHomeStat'");
        view = finder.findRequiredView(source, R.id.pbGuestStat, "field 'pbGuestStat'");
        target.pbGuestStat = finder.castView(view, R.id.pbGuestStat, "field 'pbGuestStat'");
    }

    /**
     * Clears the references so the adapter no longer holds the last bound row's views.
     */
    @Override
    public void unbind(T target) {
        target.tvStatName = null;
        target.tvStatHome = null;
        target.tvStatGuest = null;
        target.pbHomeStat = null;
        target.pbGuestStat = null;
    }
}
