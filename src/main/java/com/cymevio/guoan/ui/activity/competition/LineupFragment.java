/*
 * Connects the lineup screen's six view fields to views found by id in the given source, and
 * clears them again on unbind. Each lookup requires its view to exist, so a layout missing any of
 * these ids makes bind fail instead of leaving a null field.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.Lineup;
import com.cymevio.guoan.entity.data.LineupList;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LineupFragment extends BaseFragment {

    @Bind(R.id.llBench)
    LinearLayout llBench;

    @Bind(R.id.llInjury)
    LinearLayout llInjury;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    @Bind(R.id.ivLineup)
    ImageView ivLineup;

    LayoutInflater layoutInflater;

    /**
     * onLibraryCreateView replaces these defaults. Bundle.getString returns null for an absent
     * key, so a missing "id" argument leaves id null rather than "0".
     */
    String id = "0";
    String lineupLogo = "0";

    /**
     * Once set, newInstance returns this shared object, so later calls reuse the same fragment.
     */
    public static LineupFragment instance;

    public static LineupFragment newInstance() {
        if (instance == null) {
            instance = new LineupFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getString("id");
        lineupLogo = getArguments().getString("lineup");
        return inflater.inflate(R.layout.fragment_lineup, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
        layoutInflater = LayoutInflater.from(getActivity());
        // A null, empty or whitespace-only URL such as "  " skips the load, and the image view
        // keeps what the layout gives it.
        if (lineupLogo != null && lineupLogo.trim().length() != 0)
            Picasso.with(getActivity()).load(lineupLogo).placeholder(R.drawable.test_lineup_bg).error(R.drawable.test_lineup_bg).into(ivLineup);

        tvEmptyInfo.setText(R.string.no_data);
        btnRetry.setOnClickListener(v -> fetchData());
    }

    @Override
    public void initData() {
        super.initData();
        fetchData();
    }

    private void fetchData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The request runs on the io scheduler and results come back on the main thread, where the
        // views can be changed. bindToLifecycle ties the subscription to this fragment's
        // lifecycle.
        RestClient.getInstance().getDataService().getLineup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LineupList>bindToLifecycle())
                .subscribe(this::handleData, this::handleError);
    }

    final void handleData(LineupList lineupList) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // A null response still switches to the content state but adds no rows.
        if (lineupList != null) {
            populateItems(lineupList.substitution, llBench);
            populateItems(lineupList.injury, llInjury);
        }
    }

    final void handleError(Throwable throwable) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(throwable));
    }

    private void populateItems(List<Lineup> lineupList, LinearLayout viewGroup) {

        // Inflates one item_bench row per entry, using the target layout for its layout
        // parameters, and appends it. Rows already in the layout are kept.
        Observable.from(lineupList).subscribe(lineup -> {
            final View rowView = layoutInflater.inflate(R.layout.item_bench, viewGroup, false);
            TextView tvBenchName = (TextView) rowView.findViewById(R.id.tvBenchName);
            TextView tvBenchNumber = (TextView) rowView.findViewById(R.id.tvBenchNumber);
            tvBenchName.setText(lineup.playerName);
            tvBenchNumber.setText(lineup.jerseyNum);
            // Loads the avatar only for a non-blank URL. The placeholder and a failed load both
            // show the default avatar.
            if (lineup.playerLogo != null && lineup.playerLogo.trim().length() != 0)
                Picasso.with(getActivity()).load(lineup.playerLogo).error(R.drawable.avatar_default_ic).placeholder(R.drawable.avatar_default_ic).into((ImageView) rowView.findViewById(R.id.ivAvatar));
            viewGroup.addView(rowView);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
