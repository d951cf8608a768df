/*
 * Binds the nine view fields of CompetitionActivity to views looked up by id in the given source,
 * and clears them again on unbind. The field names and ids here must match the @Bind declarations
 * in the activity and the ids present in its layout.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;

public class CompetitionActivity$$ViewBinder<T extends com.cymevio.guoan.ui.activity.competition.CompetitionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets the same two steps. findRequiredView fails with the quoted field description
   * when the id is absent from the source. castView then converts the found view to the field's
   * declared type, so a layout lacking any of these ids ends binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup; the lookups run in the same order as
    // the fields are declared in the activity.
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tvGuest, "field 'tvGuest'");
    target.tvGuest = finder.castView(view, R.id.tvGuest, "field 'tvGuest'");
    view = finder.findRequiredView(source, R.id.tvGameRound, "field 'tvGameRound'");
    target.tvGameRound = finder.castView(view, R.id.tvGameRound, "field 'tvGameRound'");
    view = finder.findRequiredView(source, R.id.tvStadium, "field 'tvStadium'");
    target.tvStadium = finder.castView(view, R.id.tvStadium, "field 'tvStadium'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    target.ivHomeLogo = finder.castView(view, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    view = finder.findRequiredView(source, R.id.ivGuestLogo, "field 'ivGuestLogo'");
    target.ivGuestLogo = finder.castView(view, R.id.ivGuestLogo, "field 'ivGuestLogo'");
    view = finder.findRequiredView(source, R.id.tvVS, "field 'tvVS'");
    target.tvVS = finder.castView(view, R.id.tvVS, "field 'tvVS'");
  }

  /**
   * Only the nine bound fields are nulled; leagueCalendar and tabInfos are not touched here.
   */
  @Override public void unbind(final T target) {
    target.tabbar = null;
    target.tvHome = null;
    target.tvGuest = null;
    target.tvGameRound = null;
    target.tvStadium = null;
    target.tvStartTime = null;
    target.ivHomeLogo = null;
    target.ivGuestLogo = null;
    target.tvVS = null;
  }
}
