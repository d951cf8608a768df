/*
 * Shows past matches as a list, one LeagueCalendar per row, on top of the project's BaseAdapter.
 * getItemView inflates a row, and initItemView binds this adapter's own fields to that row before
 * filling them from entry i. Because these fields live on the adapter rather than in a holder,
 * they point at the most recently bound row.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

public class HistoryAdapter extends BaseAdapter<List> {


    @Bind(R.id.tvHistoryTime)   TextView tvHistoryTime;
    @Bind(R.id.tvHistoryLeague) TextView tvHistoryLeague;
    @Bind(R.id.tvHomeName)      TextView tvHomeName;
    @Bind(R.id.tvHistoryScore)  TextView tvHistoryScore;
    @Bind(R.id.tvGuestName)     TextView tvGuestName;
    @Bind(R.id.tvHistoryResult) TextView tvHistoryResult;
    @Bind(R.id.ivHomeLogo)      ImageView ivHomeLogo;
    @Bind(R.id.ivGuestLogo)     ImageView ivGuestLogo;

    List<LeagueCalendar> list;

    public HistoryAdapter(Context ctx, List<LeagueCalendar> list) {
        super(ctx);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {
        ButterKnife.bind(this, view);
        if (list != null) {
            // Observable.just with a subscribe and no scheduler runs the lambda at once on this
            // thread, so the fields are filled while they still point at this row.
            Observable.just(list.get(i)).subscribe(leagueCalendar -> {
                // substring(2) drops the first two characters of years, so a four-digit year
                // becomes its last two digits, joined to month and date with hyphens.
                tvHistoryTime.setText(
                        leagueCalendar.years.substring(2) + "-" + leagueCalendar.month + "-" +
                        leagueCalendar.date);
                // League type id "4" shows a fixed label in place of the entry's league name.
                if (leagueCalendar.leagueTypeId.equals("4")) {
                    tvHistoryLeague.setText("甲A");
                } else {
                    tvHistoryLeague.setText(leagueCalendar.leagueTypeName);
                }
                // Team ids are strings, so HomeClubID is turned into a string before comparing;
                // the home club's name gets the highlight colour, and other names get the default
                // colour.
                if (leagueCalendar.homeTeamId.equals("" + ClubConfig.HomeClubID)) {
                    tvHomeName.setTextColor(0xff00a13a);
                } else {
                    tvHomeName.setTextColor(0xff333333);
                }
                if (leagueCalendar.guestTeamId.equals("" + ClubConfig.HomeClubID)) {
                    tvGuestName.setTextColor(0xff00a13a);
                } else {
                    tvGuestName.setTextColor(0xff333333);
                }

                tvHistoryScore
                        .setText("" + leagueCalendar.masterScore + ":" + leagueCalendar.guestScore);
                tvHomeName.setText(leagueCalendar.homeTeamName);
                tvGuestName.setText(leagueCalendar.guestTeamName);
                // Three result strings each get their own colour; any other result keeps the
                // view's current colour, though its text is still shown.
                if (leagueCalendar.result.equals("胜")) {
                    tvHistoryResult.setTextColor(0xfff83030);
                } else if (leagueCalendar.result.equals("负")) {
                    tvHistoryResult.setTextColor(0xff00a13a);
                } else if (leagueCalendar.result.equals("平")) {
                    tvHistoryResult.setTextColor(0xff00bfff);
                }
                tvHistoryResult.setText(leagueCalendar.result);
                // Picasso loads the logos asynchronously, showing default_news_bg while loading
                // and when a load fails.
                Picasso.with(ctx).load(leagueCalendar.homeTeamLogo)
                       .error(R.drawable.default_news_bg)
                       .placeholder(R.drawable.default_news_bg).into(ivHomeLogo);
                Picasso.with(ctx).load(leagueCalendar.guestTeamLogo)
                       .error(R.drawable.default_news_bg)
                       .placeholder(R.drawable.default_news_bg).into(ivGuestLogo);
            });
        }
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_histroy, null);
    }
}
