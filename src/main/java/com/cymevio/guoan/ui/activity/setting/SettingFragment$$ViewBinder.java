/*
 * Binds the seven views of SettingFragment: bind looks up each id in the given source through the
 * finder and stores the cast view in the matching field of the target, and unbind clears those
 * same fields so the fragment keeps no views after its view is gone.
 */
package com.cymevio.guoan.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class SettingFragment$$ViewBinder<T extends com.cymevio.guoan.ui.activity.setting.SettingFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is absent from the source, so the layout must hold
		// every one of these seven ids.
		view = finder.findRequiredView(source, R.id.btLogout, "field 'btLogout'");
		target.btLogout = finder.castView(view, R.id.btLogout, "field 'btLogout'");
		view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
		target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
		view = finder.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs'");
		target.rlAboutUs = finder.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'");
		view = finder.findRequiredView(source, R.id.rlRecommend, "field 'rlRecommend'");
		target.rlRecommend = finder.castView(view, R.id.rlRecommend, "field 'rlRecommend'");
		view = finder.findRequiredView(source, R.id.rlCache, "field 'rlCache'");
		target.rlCache = finder.castView(view, R.id.rlCache, "field 'rlCache'");
		view = finder.findRequiredView(source, R.id.rlAdvice, "field 'rlAdvice'");
		target.rlAdvice = finder.castView(view, R.id.rlAdvice, "field 'rlAdvice'");
		view = finder.findRequiredView(source, R.id.tbPush, "field 'tbPush'");
		target.tbPush = finder.castView(view, R.id.tbPush, "field 'tbPush'");
	}

	/**
	 * Sets to null exactly the fields assigned in bind; a field added to one method must be added
	 * to the other.
	 */
	@Override public void unbind(T target) {
		target.btLogout = null;
		target.tvVersion = null;
		target.rlAboutUs = null;
		target.rlRecommend = null;
		target.rlCache = null;
		target.rlAdvice = null;
		target.tbPush = null;
	}
}
