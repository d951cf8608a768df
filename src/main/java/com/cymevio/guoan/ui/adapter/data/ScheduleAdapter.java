/*
 * Fills the rows of a match schedule list from LeagueCalendar items. initItemView binds this
 * adapter's view fields to the current row, then builds three things from the item: a round and
 * date line with the Chinese weekday, a centre text that shows kickoff time or score depending on
 * match state, and the state label. Both team logos are loaded through PicassoManager. The fields
 * and the week string are shared across rows, so each fill rebinds and overwrites them. getLeague
 * exposes the item behind a position.
 */
package com.cymevio.guoan.ui.adapter.data;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.util.PicassoManager;

import java.util.List;

import rx.Observable;

public class ScheduleAdapter extends BaseAdapter<List> {
    List<LeagueCalendar> list;

    public ScheduleAdapter(Context ctx, List<LeagueCalendar> list) {
        super(ctx);
        this.list = list;
    }

    @Bind(R.id.tvScheduleHomeName)
    TextView tvScheduleHomeName;

    @Bind(R.id.tvScheduleGuestName)
    TextView tvScheduleGuestName;

    @Bind(R.id.tvScheduleInfo)
    TextView tvScheduleInfo;

    @Bind(R.id.tvScheduleTime)
    TextView tvScheduleTime;

    @Bind(R.id.tvScheduleState)
    TextView tvScheduleState;

    @Bind(R.id.ivScheduleHomeIcon)
    ImageView ivScheduleHomeIcon;

    @Bind(R.id.ivScheduleGuestIcon)
    ImageView ivScheduleGuestIcon;

    /**
     * Kept between calls; a dayOfWeek outside 0 to 6 leaves the previous row's weekday, or null on
     * the first fill.
     */
    String week;

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {
        ButterKnife.bind(this, view);
        if (list != null) {
            Observable.just(list.get(i)).subscribe(s -> {
                // Maps 0 to Sunday through 6 to Saturday.
                switch (s.dayOfWeek) {
                    case 0:
                        week = "星期日";
                        break;
                    case 1:
                        week = "星期一";
                        break;
                    case 2:
                        week = "星期二";
                        break;
                    case 3:
                        week = "星期三";
                        break;
                    case 4:
                        week = "星期四";
                        break;
                    case 5:
                        week = "星期五";
                        break;
                    case 6:
                        week = "星期六";
                        break;
                }
                tvScheduleHomeName.setText(s.homeTeamName);
                tvScheduleGuestName.setText(s.guestTeamName);
                // Type id "7" prefixes the qualifying-round label and "8" the group-stage label;
                // any other id shows roundsName alone, followed by year, month, day and weekday.
                if("7".equals(s.leagueTypeId2)){
                    tvScheduleInfo.setText("资格赛 " + s.roundsName + " " + s.years + "年" + s.month + "月" + s.date + "日 " + week);
                }else if("8".equals(s.leagueTypeId2)){
                    tvScheduleInfo.setText("小组赛 " + s.roundsName + " " + s.years + "年" + s.month + "月" + s.date + "日 " + week);
                }else {
                    tvScheduleInfo.setText(s.roundsName + " " + s.years + "年" + s.month + "月" + s.date + "日 " + week);
                }
                // For a leagueStateId other than 1, 2 or 3, the state text is cleared, while
                // tvScheduleTime keeps its earlier size and text.
                String state = "";
                if (s.leagueStateId == 1) {
                    // Not started shows a smaller 14dip kickoff line; live and finished matches
                    // show the score at 20dip.
                    tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Only "0" is padded: hours "19" with minutes "0" gives "开赛时间:19:00".
                    String minutes = s.minutes.equals("0") ? "00" : s.minutes;
                    tvScheduleTime.setText("开赛时间:" + s.hours + ":" + minutes);
                    state = "未开始";
                } else if (s.leagueStateId == 2) {
                    tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tvScheduleTime.setText(s.masterScore + ":" + s.guestScore);
                    state = "正在进行";
                } else if (s.leagueStateId == 3) {
                    tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tvScheduleTime.setText(s.masterScore + ":" + s.guestScore);
                    state = "已结束";
                }

                tvScheduleState.setText(state);
                // Passes default_news_bg for both image arguments of each logo load.
                PicassoManager.setImage(ctx, s.homeTeamLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, ivScheduleHomeIcon);
                PicassoManager.setImage(ctx, s.guestTeamLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, ivScheduleGuestIcon);
            });
        }
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_schedule, null);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the raw item at a position, for callers that need more than the row shows.
     */
    public LeagueCalendar getLeague(int position) {
        return list.get(position);
    }
}
