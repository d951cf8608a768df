/*
 * Links the eight RelativeLayout rows of a ClubFragment to their ids in the fragment's view and
 * clears them in unbind. Each lookup uses findRequiredView, which fails and names the field when
 * an id is missing, then castView gives the field's type.
 */
package com.cymevio.guoan.ui.activity.club;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

/**
 * Because of the bound T extends ClubFragment, the binder also accepts subclasses of the fragment.
 */
public class ClubFragment$$ViewBinder<T extends ClubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlClubMember, "field 'rlClubMember'");
    target.rlClubMember = finder.castView(view, R.id.rlClubMember, "field 'rlClubMember'");
    view = finder.findRequiredView(source, R.id.rlClubHome, "field 'rlClubHome'");
    target.rlClubHome = finder.castView(view, R.id.rlClubHome, "field 'rlClubHome'");
    view = finder.findRequiredView(source, R.id.rlClubIntro, "field 'rlClubIntro'");
    target.rlClubIntro = finder.castView(view, R.id.rlClubIntro, "field 'rlClubIntro'");
    view = finder.findRequiredView(source, R.id.rlClubHistroy, "field 'rlClubHistroy'");
    target.rlClubHistroy = finder.castView(view, R.id.rlClubHistroy, "field 'rlClubHistroy'");
    view = finder.findRequiredView(source, R.id.rlClubLogo, "field 'rlClubLogo'");
    target.rlClubLogo = finder.castView(view, R.id.rlClubLogo, "field 'rlClubLogo'");
    view = finder.findRequiredView(source, R.id.rlClubUniform, "field 'rlClubUniform'");
    target.rlClubUniform = finder.castView(view, R.id.rlClubUniform, "field 'rlClubUniform'");
    view = finder.findRequiredView(source, R.id.rlClubMascot, "field 'rlClubMascot'");
    target.rlClubMascot = finder.castView(view, R.id.rlClubMascot, "field 'rlClubMascot'");
    view = finder.findRequiredView(source, R.id.rlClubHonor, "field 'rlClubHonor'");
    // The fields are assigned directly, which relies on them being package-private in the same
    // package.
    target.rlClubHonor = finder.castView(view, R.id.rlClubHonor, "field 'rlClubHonor'");
  }

  /**
   * Clears exactly the eight fields bound above, so the fragment no longer holds its rows.
   */
  @Override
  public void unbind(T target) {
    target.rlClubMember = null;
    target.rlClubHome = null;
    target.rlClubIntro = null;
    target.rlClubHistroy = null;
    target.rlClubLogo = null;
    target.rlClubUniform = null;
    target.rlClubMascot = null;
    target.rlClubHonor = null;
  }
}
