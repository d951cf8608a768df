/*
 * Looks up each of the six views that PlayerFragment declares with @Bind in the given source by
 * resource id, casts it to the field's type and assigns it. unbind sets the same fields to null,
 * so the fragment keeps no views afterwards. The text argument names the field in the error
 * ButterKnife raises when a required view is missing.
 */
package com.cymevio.guoan.ui.activity.club;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class PlayerFragment$$ViewBinder<T extends PlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.vpMember, "field 'vpMember'");
    target.vpMember = finder.castView(view, R.id.vpMember, "field 'vpMember'");
    view = finder.findRequiredView(source, R.id.tvMemberName, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tvMemberName, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.tvMemberPostion, "field 'tvMemberPostion'");
    target.tvMemberPostion = finder.castView(view, R.id.tvMemberPostion, "field 'tvMemberPostion'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.llPlayer, "field 'llPlayer'");
    target.llPlayer = finder.castView(view, R.id.llPlayer, "field 'llPlayer'");
  }

  @Override
  public void unbind(T target) {
    target.vpMember = null;
    target.tvMemberName = null;
    target.tvMemberPostion = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llPlayer = null;
  }
}
