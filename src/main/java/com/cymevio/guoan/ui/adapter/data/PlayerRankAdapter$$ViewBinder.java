/*
 * Connects PlayerRankAdapter's five row fields to the views of one inflated ranking row, and later
 * disconnects them. bind looks up each view by resource id inside source and casts it to the
 * field's declared type. The lookups are required ones, so a row layout lacking any of the ids
 * fails binding. unbind sets all five fields back to null.
 */
package com.cymevio.guoan.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class PlayerRankAdapter$$ViewBinder<T extends PlayerRankAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description used in the failure message for this id.
    view = finder.findRequiredView(source, R.id.tvStandingsRank, "field 'tvStandingsRank'");
    target.tvStandingsRank = finder.castView(view, R.id.tvStandingsRank, "field 'tvStandingsRank'");
    view = finder.findRequiredView(source, R.id.tvStandingsPlayerName, "field 'tvStandingsPlayerName'");
    target.tvStandingsPlayerName = finder.castView(view, R.id.tvStandingsPlayerName, "field 'tvStandingsPlayerName'");
    view = finder.findRequiredView(source, R.id.tvStandingsClub, "field 'tvStandingsClub'");
    target.tvStandingsClub = finder.castView(view, R.id.tvStandingsClub, "field 'tvStandingsClub'");
    view = finder.findRequiredView(source, R.id.tvStandingsCount, "field 'tvStandingsCount'");
    target.tvStandingsCount = finder.castView(view, R.id.tvStandingsCount, "field 'tvStandingsCount'");
    view = finder.findRequiredView(source, R.id.ivClubLogo, "field 'ivClubLogo'");
    target.ivClubLogo = finder.castView(view, R.id.ivClubLogo, "field 'ivClubLogo'");
  }

  @Override
  public void unbind(T target) {
    // After this, the adapter's fields hold no reference to the row's views.
    target.tvStandingsRank = null;
    target.tvStandingsPlayerName = null;
    target.tvStandingsClub = null;
    target.tvStandingsCount = null;
    target.ivClubLogo = null;
  }
}
