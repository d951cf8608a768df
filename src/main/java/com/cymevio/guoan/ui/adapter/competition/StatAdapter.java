/*
 * Fills a fixed 20-row table that compares two teams' match statistics. List entry 0 supplies the
 * home values and bar color, entry 1 the guest ones. For each row, initItemView rebinds the
 * adapter's view fields to that row, then picks the label and the two values by position and hands
 * them to setupItem. setupItem writes the texts, turns the pair into shares of 100 for the two
 * progress bars and gives each bar a colored drawable from setProgressbar, the guest bar anchored
 * left and the home bar anchored right.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.LeagueStat;
import com.cymevio.guoan.ui.common.BaseAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StatAdapter extends BaseAdapter<List> {
    @Bind(R.id.tvStatName)
    TextView tvStatName;
    @Bind(R.id.tvStatHome)
    TextView tvStatHome;
    @Bind(R.id.tvStatGuest)
    TextView tvStatGuest;
    @Bind(R.id.pbHomeStat)
    ProgressBar pbHomeStat;
    @Bind(R.id.pbGuestStat)
    ProgressBar pbGuestStat;
    /**
     * Never null after construction; index 0 is the home side and index 1 the guest side.
     */
    List<LeagueStat> list;
    /**
     * Bar colors as text for Color.parseColor; both are replaced by the list's colorValue entries
     * when the list has data.
     */
    String homeColor = "#86B950";
    String guestColor = "#86B950";

    /**
     * A non-empty list must hold at least two entries, since index 1 is read here and in every
     * row; with a null or empty list both bar colors keep the default, and a null list is kept
     * as an empty one.
     */
    public StatAdapter(Context ctx, List<LeagueStat> list) {
        super(ctx);
        this.list = list != null ? list : new ArrayList<>();
        if (list != null && list.size() != 0) {
            homeColor = list.get(0).colorValue;
            guestColor = list.get(1).colorValue;
        }
    }

    @Override
    public void initItemView(int position, View view, ViewGroup viewGroup) {
        // Repoints every @Bind field at this row's views; the adapter holds one set of fields, so
        // they refer only to the row being filled now and setupItem must run after this bind.
        ButterKnife.bind(this, view);
        // Positions 0 to 11 and 16 to 19 are counts shown as given; 12 to 15 are rates passed with
        // percentTag set, so they show as percentages. A position outside 0 to 19 leaves the row
        // untouched.
        switch (position) {
            case 0:
                // An empty list, which a null one became in the constructor, shows "0" for both
                // sides.
                setupItem("射门总数", list.size()!= 0?list.get(0).shootTimes:"0", list.size()!= 0?list.get(1).shootTimes:"0", false);
                break;
            case 1:
                setupItem("射正球门", list.size()!= 0?list.get(0).shootInTimes:"0", list.size()!= 0?list.get(1).shootInTimes:"0", false);
                break;
            case 2:
                setupItem("射门偏出", list.size()!= 0?list.get(0).shootOutTimes:"0", list.size()!= 0?list.get(1).shootOutTimes:"0", false);
                break;
            case 3:
                setupItem("击中门框", list.size()!= 0?list.get(0).hitTimes:"0", list.size()!= 0?list.get(1).hitTimes:"0", false);
                break;
            case 4:
                setupItem("点球次数", list.size()!= 0?list.get(0).penaltyTimes:"0", list.size()!= 0?list.get(1).penaltyTimes:"0", false);
                break;
            case 5:
                setupItem("传球次数", list.size()!= 0?list.get(0).passTimes:"0", list.size()!= 0?list.get(1).passTimes:"0", false);
                break;
            case 6:
                setupItem("直塞球", list.size()!= 0?list.get(0).straightTimes:"0", list.size()!= 0?list.get(1).straightTimes:"0", false);
                break;
            case 7:
                setupItem("越位", list.size()!= 0?list.get(0).offsideTimes:"0", list.size()!= 0?list.get(1).offsideTimes:"0", false);
                break;
            case 8:
                setupItem("抢断", list.size()!= 0?list.get(0).stealTimes:"0", list.size()!= 0?list.get(1).stealTimes:"0", false);
                break;
            case 9:
                setupItem("任意球", list.size()!= 0?list.get(0).freeKickTimes:"0", list.size()!= 0?list.get(1).freeKickTimes:"0", false);
                break;
            case 10:
                setupItem("角球", list.size()!= 0?list.get(0).cornerTimes:"0", list.size()!= 0?list.get(1).cornerTimes:"0", false);
                break;
            case 11:
                setupItem("界外球", list.size()!= 0?list.get(0).throwInTimes:"0", list.size()!= 0?list.get(1).throwInTimes:"0", false);
                break;
            case 12:
                setupItem("传球成功率", list.size()!= 0?list.get(0).passRate:"0", list.size()!= 0?list.get(1).passRate:"0", true);
                break;
            case 13:
                setupItem("传中成功率", list.size()!= 0?list.get(0).passCenterRate:"0", list.size()!= 0?list.get(1).passCenterRate:"0", true);
                break;
            case 14:
                setupItem("抢断成功率", list.size()!= 0?list.get(0).stealRate:"0", list.size()!= 0?list.get(1).stealRate:"0", true);
                break;
            case 15:
                setupItem("控球率", list.size()!= 0?list.get(0).controllRate:"0", list.size()!= 0?list.get(1).controllRate:"0", true);
                break;
            case 16:
                setupItem("犯规", list.size()!= 0?list.get(0).foulTimes:"0", list.size()!= 0?list.get(1).foulTimes:"0", false);
                break;
            case 17:
                setupItem("黄牌", list.size()!= 0?list.get(0).yellowTimes:"0", list.size()!= 0?list.get(1).yellowTimes:"0", false);
                break;
            case 18:
                setupItem("红牌", list.size()!= 0?list.get(0).redTimes:"0", list.size()!= 0?list.get(1).redTimes:"0", false);
                break;
            case 19:
                setupItem("受伤", list.size()!= 0?list.get(0).hurtTimes:"0", list.size()!= 0?list.get(1).hurtTimes:"0", false);
                break;
        }
    }

    /**
     * Null or empty values count as "0"; any other text must parse as a float or Float.valueOf
     * throws. Bars get each side's share of the pair: home "12" and guest "8" give sum 20, guest
     * 40.0 and home 60.0, rounded half up to one decimal, then truncated to int for setProgress.
     * Shares of 33.3 and 66.7 become 33 and 66.
     */
    private void setupItem(String statname, String stathome, String statguest, boolean percentTag) {
        if (stathome == null || "".equals(stathome)) {
            stathome = "0";
        }
        if (statguest == null || "".equals(statguest)) {
            statguest = "0";
        }
        float guest = Float.valueOf(statguest);
        float home = Float.valueOf(stathome);
        float sum = guest + home;
        // A zero sum sets both shares to 0 instead of dividing by zero, leaving both bars empty.
        guest = sum == 0 ? 0 : (guest * 100) / sum;
        home = sum == 0 ? 0 : (home * 100) / sum;
        BigDecimal b1 = new BigDecimal(guest);
        BigDecimal b2 = new BigDecimal(home);
        guest = b1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        home = b2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        // Parsed again from the raw text because guest and home now hold shares; these scaled
        // values are shown only on rate rows.
        float statH = Float.valueOf(stathome);
        float statG = Float.valueOf(statguest);

        // Rates arrive as fractions: "0.456" becomes 45.6 and shows as "45.6%". new
        // BigDecimal(float) takes the float's exact binary value, so rounding to one decimal is
        // what drops the long binary tail.
        statH = new BigDecimal(statH * 100).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        statG = new BigDecimal(statG * 100).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        tvStatName.setText(statname);
        // Count rows show the original text, not the parsed number, so "12" stays "12" rather than
        // "12.0".
        tvStatHome.setText(percentTag ? statH + "%" : stathome);
        tvStatGuest.setText(percentTag ? statG + "%" : statguest);
        pbGuestStat.setProgress((int) guest);
        pbHomeStat.setProgress((int) home);
        // Each call builds fresh drawables; the guest bar is anchored left and the home bar right,
        // so the two grow from opposite ends.
        setProgressbar(pbGuestStat, guestColor, true);
        setProgressbar(pbHomeStat, homeColor, false);
    }

    /**
     * Fixed at 20 to match the cases in initItemView, whatever the list size.
     */
    @Override
    public int getCount() {
        return 20;
    }

    @Override
    public View getItemView() {
        // Inflated with no parent, so the root element's layout params from the XML are not
        // applied.
        return View.inflate(ctx, R.layout.item_stat, null);
    }

    /**
     * Builds the three-layer drawable that a horizontal ProgressBar looks up by id: gray
     * background, gray secondary progress and the colored progress on top. The ScaleDrawable clips
     * the colored layer's width by the bar's level, keeping it against the isLeft side, and -1
     * leaves its height unscaled.
     */
    private void setProgressbar(ProgressBar progressbar, String color, boolean isLeft) {
        Drawable bckgrndDr = new ColorDrawable(Color.LTGRAY);
        Drawable secProgressDr = new ColorDrawable(Color.LTGRAY);
        // color must be text that Color.parseColor accepts, such as "#86B950", or it throws.
        Drawable progressDr = new ScaleDrawable(new ColorDrawable(Color.parseColor(color)),
                (isLeft ? Gravity.LEFT : Gravity.RIGHT), 1.0f, -1);
        LayerDrawable resultDr = new LayerDrawable(new Drawable[]{bckgrndDr, secProgressDr, progressDr});
        resultDr.setId(0, android.R.id.background);
        resultDr.setId(1, android.R.id.secondaryProgress);
        resultDr.setId(2, android.R.id.progress);
        progressbar.setProgressDrawable(resultDr);
    }
}
