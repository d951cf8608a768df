/*
 * Connects the six view fields of a CoachFragment to views in its inflated layout and later
 * releases them. bind must run before the fragment uses those fields, and unbind sets each one
 * back to null.
 */
package com.cymevio.guoan.ui.activity.club;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class CoachFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.club.CoachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView reports that same description if the found view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.vpMember, "field 'vpMember'");
    target.vpMember = (ViewPager) finder.castView(view, R.id.vpMember, "field 'vpMember'");
    view = (View) finder.findRequiredView(source, R.id.tvMemberName, "field 'tvMemberName'");
    target.tvMemberName = (TextView) finder.castView(view, R.id.tvMemberName, "field 'tvMemberName'");
    view = (View) finder.findRequiredView(source, R.id.tvMemberPostion, "field 'tvMemberPostion'");
    target.tvMemberPostion = (TextView) finder.castView(view, R.id.tvMemberPostion, "field 'tvMemberPostion'");
    view = (View) finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = (View) finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, R.id.llPlayer, "field 'llPlayer'");
    target.llPlayer = (LinearLayout) finder.castView(view, R.id.llPlayer, "field 'llPlayer'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the old view hierarchy be collected once the fragment's view
    // is gone.
    target.vpMember = null;
    target.tvMemberName = null;
    target.tvMemberPostion = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llPlayer = null;
  }
}
