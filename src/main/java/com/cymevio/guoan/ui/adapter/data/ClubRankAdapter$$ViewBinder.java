/*
 * Connects ClubRankAdapter's eleven standings-row views (nine texts, the club logo image and the
 * llHead layout) to a row layout and disconnects them again. bind finds each id in source through
 * the finder, casts the view to the field's type and stores it on target, in field order. unbind
 * nulls the same eleven fields. The adapter calls bind through ButterKnife.bind once per row, so
 * its fields always refer to the row bound last.
 */
package com.cymevio.guoan.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class ClubRankAdapter$$ViewBinder<T extends ClubRankAdapter> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted field text when source lacks that id, so the row
     * layout must contain all eleven views. castView fails the same way when a view's type does
     * not match its field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvStandingsRank, "field 'tvStandingsRank'");
        target.tvStandingsRank = finder.castView(view, R.id.tvStandingsRank, "field 'tvStandingsRank'");
        view = finder.findRequiredView(source, R.id.tvStandingsClub, "field 'tvStandingsClub'");
        target.tvStandingsClub = finder.castView(view, R.id.tvStandingsClub, "field 'tvStandingsClub'");
        view = finder.findRequiredView(source, R.id.ivClubLogo, "field 'ivClubLogo'");
        target.ivClubLogo = finder.castView(view, R.id.ivClubLogo, "field 'ivClubLogo'");
        view = finder.findRequiredView(source, R.id.tvStandingsMatch, "field 'tvStandingsMatch'");
        target.tvStandingsMatch = finder.castView(view, R.id.tvStandingsMatch, "field 'tvStandingsMatch'");
        view = finder.findRequiredView(source, R.id.tvStandingsWin, "field 'tvStandingsWin'");
        target.tvStandingsWin = finder.castView(view, R.id.tvStandingsWin, "field 'tvStandingsWin'");
        view = finder.findRequiredView(source, R.id.tvStandingsDraw, "field 'tvStandingsDraw'");
        target.tvStandingsDraw = finder.castView(view, R.id.tvStandingsDraw, "field 'tvStandingsDraw'");
        view = finder.findRequiredView(source, R.id.tvStandingsLose, "field 'tvStandingsLose'");
        target.tvStandingsLose = finder.castView(view, R.id.tvStandingsLose, "field 'tvStandingsLose'");
        view = finder.findRequiredView(source, R.id.tvStandingsTotal, "field 'tvStandingsTotal'");
        target.tvStandingsTotal = finder.castView(view, R.id.tvStandingsTotal, "field 'tvStandingsTotal'");
        view = finder.findRequiredView(source, R.id.tvStandingsDifference, "field 'tvStandingsDifference'");
        target.tvStandingsDifference = finder.castView(view, R.id.tvStandingsDifference, "field 'tvStandingsDifference'");
        view = finder.findRequiredView(source, R.id.tvStandingsPoint, "field 'tvStandingsPoint'");
        target.tvStandingsPoint = finder.castView(view, R.id.tvStandingsPoint, "field 'tvStandingsPoint'");
        // llHead is the layout whose background the adapter recolors by position and by club.
        view = finder.findRequiredView(source, R.id.llHead, "field 'llHead'");
        target.llHead = finder.castView(view, R.id.llHead, "field 'llHead'");
    }

    /**
     * Drops all eleven references so the target no longer holds the last bound row's views.
     */
    @Override
    public void unbind(T target) {
        target.tvStandingsRank = null;
        target.tvStandingsClub = null;
        target.ivClubLogo = null;
        target.tvStandingsMatch = null;
        target.tvStandingsWin = null;
        target.tvStandingsDraw = null;
        target.tvStandingsLose = null;
        target.tvStandingsTotal = null;
        target.tvStandingsDifference = null;
        target.tvStandingsPoint = null;
        target.llHead = null;
    }
}
