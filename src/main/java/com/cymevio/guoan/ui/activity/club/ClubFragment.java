/*
 * Shows a menu of club topics in which each row opens a page. Seven rows open a web page titled
 * with the row's label and loaded from a ClubConfig URL, and the member row opens MemberActivity.
 * newInstance hands out one shared instance kept in a static field, and onDestroyView resets that
 * field. initWidget binds the rows through ButterKnife and then makes this fragment their click
 * listener, and onClick routes each row id to its target.
 */
package com.cymevio.guoan.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;

/**
 *	关于俱乐部
 */
public class ClubFragment extends BaseFragment implements View.OnClickListener{

	@Bind(R.id.rlClubMember)
	RelativeLayout rlClubMember;
	@Bind(R.id.rlClubHome)
	RelativeLayout rlClubHome;
	@Bind(R.id.rlClubIntro)
	RelativeLayout rlClubIntro;
	@Bind(R.id.rlClubHistroy)
	RelativeLayout rlClubHistroy;
	@Bind(R.id.rlClubLogo)
	RelativeLayout rlClubLogo;
	@Bind(R.id.rlClubUniform)
	RelativeLayout rlClubUniform;
	@Bind(R.id.rlClubMascot)
	RelativeLayout rlClubMascot;
	@Bind(R.id.rlClubHonor)
	RelativeLayout rlClubHonor;

	/**
	 * Non-null from the first newInstance call until onDestroyView; while set, every caller gets
	 * the same fragment object.
	 */
	public static ClubFragment instance;

	public static ClubFragment newInstance() {
		if (instance == null) {
			instance = new ClubFragment();
		}
		return instance;
	}

	@Override
	public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent returns the view unattached, and the root element's layout
		// params are not built for any container.
		return inflater.inflate(R.layout.fragment_club, null);
	}

	@Override
	public void initWidget(View parentView) {
		super.initWidget(parentView);
		// Binding must come before the listener calls below, or the row fields are still null when
		// they are used.
		ButterKnife.bind(this, parentView);
		rlClubMember.setOnClickListener(this);
		rlClubIntro.setOnClickListener(this);
		rlClubHome.setOnClickListener(this);
		rlClubHistroy.setOnClickListener(this);
		rlClubLogo.setOnClickListener(this);
		rlClubUniform.setOnClickListener(this);
		rlClubMascot.setOnClickListener(this);
		rlClubHonor.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the field makes the next newInstance call build a new fragment instead of
		// returning this one.
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlClubIntro:
				gotoWebView("简介", ClubConfig.URL_CLUB_INTRODUCTION);
				break;
			case R.id.rlClubHome:
				gotoWebView("主场", ClubConfig.URL_CLUB_HOMECOURT);
				break;
			case R.id.rlClubHistroy:
				gotoWebView("历史", ClubConfig.URL_CLUB_HISTORY);
				break;
			case R.id.rlClubLogo:
				gotoWebView("队徽", ClubConfig.URL_CLUB_BADGE);
				break;
			case R.id.rlClubUniform:
				gotoWebView("队服", ClubConfig.URL_CLUB_JERSEY);
				break;
			case R.id.rlClubMascot:
				gotoWebView("吉祥物", ClubConfig.URL_CLUB_MASCOT);
				break;
			case R.id.rlClubHonor:
				gotoWebView("荣誉", ClubConfig.URL_CLUB_HONOR);
				break;
			case R.id.rlClubMember:
				// The member row opens a native screen rather than a web page, so it does not go
				// through gotoWebView.
				startActivity(new Intent(getActivity(), MemberActivity.class));
				break;
		}
	}

	/**
	 * Passes the title and URL as extras under web_title and web_url; getActivity() must be
	 * non-null, so the fragment has to be attached when a row is clicked.
	 */
	private void gotoWebView(String title, String url) {
		Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
		intent.putExtra("web_title", title);
		intent.putExtra("web_url", url);
		getActivity().startActivity(intent);
	}
}
