/*
 * Fills the rows of a player ranking list from a list of PlayerData. getItemView inflates a row,
 * and initItemView binds this adapter's own view fields to that row before writing the player at
 * position i into them. The club logo is loaded with Picasso. The fields point at whichever row
 * was bound last, so every fill must bind first. Rows whose team id matches the configured home
 * club get highlighted text, and all other rows get dark grey.
 */
package com.cymevio.guoan.ui.adapter.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.PlayerData;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

public class PlayerRankAdapter extends BaseAdapter<List> {

    List<PlayerData> list;

    public PlayerRankAdapter(Context ctx, List<PlayerData> list) {
        super(ctx);
        this.list = list;
    }

    @Bind(R.id.tvStandingsRank)
    TextView tvStandingsRank;

    @Bind(R.id.tvStandingsPlayerName)
    TextView tvStandingsPlayerName;

    @Bind(R.id.tvStandingsClub)
    TextView tvStandingsClub;

    @Bind(R.id.tvStandingsCount)
    TextView tvStandingsCount;

    @Bind(R.id.ivClubLogo)
    ImageView ivClubLogo;

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {
        // Rebinding here is what makes the fields refer to this row; without it the text would
        // land in the previously bound row.
        ButterKnife.bind(this, view);
        if (list != null) {
            // Observable.just with no scheduler emits synchronously, so the row is filled before
            // initItemView returns.
            Observable.just(list.get(i)).subscribe(p -> {
                tvStandingsRank.setText(p.rank);
                tvStandingsPlayerName.setText(p.playerName);
                tvStandingsClub.setText(p.teamName);
                tvStandingsCount.setText(p.times);

                // The same drawable serves as placeholder while loading and as the fallback if the
                // load fails.
                Picasso.with(ctx).load(p.teamLogo).error(R.drawable.default_news_bg).placeholder(R.drawable.default_news_bg).into(ivClubLogo);

                // rows of the home club get a highlight colour
                if (("" + ClubConfig.HomeClubID).equals(list.get(i).teamId)) {
                    // Reached when HomeClubID, turned into a String by concatenating with "",
                    // equals this row's teamId; a null teamId takes the grey branch.
                    setTextColor(0xff008d0b);
                } else {
                    setTextColor(0xff333333);
                }
            });
        }
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    public View getItemView() {
        // With a null parent, the inflated root's layout params are not resolved against any
        // container.
        return View.inflate(ctx, R.layout.item_player_standings, null);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Only the four text views change colour; the logo image is left untouched.
     */
    private void setTextColor(int color) {
        tvStandingsRank.setTextColor(color);
        tvStandingsClub.setTextColor(color);
        tvStandingsPlayerName.setTextColor(color);
        tvStandingsCount.setTextColor(color);
    }
}
