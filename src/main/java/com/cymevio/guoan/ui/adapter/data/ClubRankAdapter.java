/*
 * Fills one standings row per LeagueTable entry with its rank, club name, logo and results, then
 * colors the row by position. initItemView first rebinds the adapter's shared view fields to the
 * row, so all text and color calls that follow touch that row only. Coloring runs in a fixed order
 * in which each later rule overrides the earlier ones: top four or plain, then the home club, then
 * the last two rows.
 */
package com.cymevio.guoan.ui.adapter.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.LeagueTable;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

//积分榜页 适配器
public class ClubRankAdapter extends BaseAdapter<List> {

    @Bind(R.id.tvStandingsRank)
    TextView tvStandingsRank;
    @Bind(R.id.tvStandingsClub)
    TextView tvStandingsClub;
    @Bind(R.id.ivClubLogo)
    ImageView ivClubLogo;
    @Bind(R.id.tvStandingsMatch)
    TextView tvStandingsMatch;
    @Bind(R.id.tvStandingsWin)
    TextView tvStandingsWin;
    @Bind(R.id.tvStandingsDraw)
    TextView tvStandingsDraw;
    @Bind(R.id.tvStandingsLose)
    TextView tvStandingsLose;
    @Bind(R.id.tvStandingsTotal)
    TextView tvStandingsTotal;
    @Bind(R.id.tvStandingsDifference)
    TextView tvStandingsDifference;
    @Bind(R.id.tvStandingsPoint)
    TextView tvStandingsPoint;
    @Bind(R.id.llHead)
    LinearLayout llHead;

    /**
     * Standings in display order; getCount reads its size, so it must be set before the adapter is
     * asked for rows.
     */
    List<LeagueTable> list;

    public ClubRankAdapter(Context ctx, List<LeagueTable> list) {
        super(ctx);
        this.list = list;
    }

    @Override
    public void initItemView(int position, View view, ViewGroup viewGroup) {
        ButterKnife.bind(this, view);
        if (list != null) {
            // Observable.just with no scheduler emits during subscribe on the calling thread, so
            // the texts are set before the coloring below runs.
            Observable.just(list.get(position)).subscribe(leagueTable -> {
                tvStandingsRank.setText(leagueTable.rank);
                tvStandingsClub.setText(leagueTable.teamName);
                // Picasso loads the logo asynchronously, showing default_news_bg while loading and
                // when the load fails.
                Picasso.with(ctx)
                        .load(leagueTable.teamLogo)
                        .error(R.drawable.default_news_bg)
                        .placeholder(R.drawable.default_news_bg)
                        .into(ivClubLogo);
                tvStandingsMatch.setText(leagueTable.roundsId);
                tvStandingsWin.setText(leagueTable.win);
                tvStandingsDraw.setText(leagueTable.draw);
                tvStandingsLose.setText(leagueTable.lose);
                // totalGoal and totalFumble joined by a slash, so 30 and 12 give "30/12".
                tvStandingsTotal.setText(leagueTable.totalGoal + "/" + leagueTable.totalFumble);
                tvStandingsDifference.setText(leagueTable.totalDifference);
                tvStandingsPoint.setText(leagueTable.totalPoints);
            });
            // Both branches set background and text color, so every row starts from known colors
            // before the overrides below.
            if (position < 4) {
                llHead.setBackgroundColor(0xFF3BB239);
                setTextColor(0xFFFFFFFF);
            } else {
                llHead.setBackgroundColor(0xFFFFFFFF);
                setTextColor(0xFF333333);
            }
            // The row whose team id is the home club's overrides the top-four or plain colors,
            // keeping white text.
            if (("" + ClubConfig.HomeClubID).equals(list.get(position).teamId)) {
                llHead.setBackgroundColor(0xFF008D0B);
                setTextColor(0xFFFFFFFF);
            }
            // The last two rows get a light gray background; only the background changes, so the
            // text keeps the color picked above. With 16 rows this applies to positions 14 and 15.
            if (position < getCount() && position >= (getCount() - 2)) {
                llHead.setBackgroundColor(0xFFF2F2F2);
            }
        }
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_club_standings, null);
    }

    @Override
    public int getCount() {
        // One row per entry in list.
        return list.size();
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    /**
     * Recolors the nine text views; the logo and llHead are left as they are.
     */
    private void setTextColor(int color) {
        tvStandingsRank.setTextColor(color);
        tvStandingsClub.setTextColor(color);
        tvStandingsMatch.setTextColor(color);
        tvStandingsWin.setTextColor(color);
        tvStandingsDraw.setTextColor(color);
        tvStandingsLose.setTextColor(color);
        tvStandingsTotal.setTextColor(color);
        tvStandingsDifference.setTextColor(color);
        tvStandingsPoint.setTextColor(color);
    }
}
