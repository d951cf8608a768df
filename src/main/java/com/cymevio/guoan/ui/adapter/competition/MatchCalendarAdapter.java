/*
 * Builds a fixed 42-cell month grid for a GridView. The constructor finds the shown month by
 * adding the jump to the base date. It then fills every cell with a "day.month" label, including
 * the trailing days of the previous month and the leading days of the next. getView draws each
 * cell: days outside the month are greyed, and in-month days whose bare day number equals a
 * match's date get a mark. setUpMatch swaps the match list and redraws. The start and end position
 * getters report the month's first and last cells shifted by seven.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.home.LeagueCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 比赛日历：一个月的日期格子，6行×7列，周日在前，不含星期表头（星期写在布局里）。
 * 显示 year_c年month_c月 偏移 jumpYear年jumpMonth月 后的那个月；有比赛的日子做标记。
 */
public class MatchCalendarAdapter extends BaseAdapter {
    /**
     * Six weeks always fit a month: a 31-day month whose 1st falls on Saturday needs 6 + 31 = 37
     * cells.
     */
    private static final int CELLS = 42;

    private Context context;
    private Resources res;
    /** 显示的年、月（不补零） */
    public String currentYear = "";
    public String currentMonth = "";
    /** 本月1号是星期几（0为周日）和本月天数 */
    private int dayOfWeek;
    private int daysOfMonth;
    /** 每格的文字 "日.月"，月为该格所属的月 */
    private String[] dayNumber = new String[CELLS];
    /** 选中的日子（year_c/month_c/day_c 所在月才有），没有为-1 */
    private int selectedPosition = -1;
    private List<LeagueCalendar> matches = new ArrayList<>();

    public MatchCalendarAdapter(Context ctx, Resources res, int jumpMonth, int jumpYear, int year_c,
                                int month_c, int day_c, List<LeagueCalendar> matches) {
        this.context = ctx;
        this.res = res;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // 月份超出1~12时Calendar自动进退年
        calendar.set(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one makes it the column index of the 1st.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The calendar sits on day 1, so stepping back one month and then forward two never clamps
        // the day. It also crosses years correctly, for example January to December.
        calendar.add(Calendar.MONTH, -1);
        int lastMonth = calendar.get(Calendar.MONTH) + 1;
        int daysOfLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 2);
        int nextMonth = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < CELLS; i++) {
            if (i < dayOfWeek) {
                // Example: if the 1st is a Wednesday (dayOfWeek 3) and the previous month has 31
                // days, cells 0 to 2 get 29, 30 and 31.
                dayNumber[i] = (daysOfLastMonth - dayOfWeek + 1 + i) + "." + lastMonth;
            } else if (i < dayOfWeek + daysOfMonth) {
                dayNumber[i] = (i - dayOfWeek + 1) + "." + currentMonth;
            } else {
                // The first cell after the month, index dayOfWeek + daysOfMonth, gets day 1 of the
                // next month.
                dayNumber[i] = (i - dayOfWeek - daysOfMonth + 1) + "." + nextMonth;
            }
        }
        // Only an unjumped grid can have a selection, and a day_c outside 1..daysOfMonth leaves
        // -1. Example: day_c 15 with dayOfWeek 3 selects cell 17.
        if (jumpMonth == 0 && jumpYear == 0 && day_c >= 1 && day_c <= daysOfMonth) {
            selectedPosition = dayOfWeek + day_c - 1;
        }
        // A null list keeps the empty list, so hasMatch never iterates null.
        if (matches != null) {
            this.matches = matches;
        }
    }

    public String getShowYear() {
        return currentYear;
    }

    public String getShowMonth() {
        return currentMonth;
    }

    /** 本月第一天所在格的位置 + 7 */
    public int getStartPositon() {
        return dayOfWeek + 7;
    }

    /** 本月最后一天所在格的位置 + 7 */
    public int getEndPosition() {
        // Example: dayOfWeek 3 and 30 days gives 3 + 30 + 7 - 1 = 39, while getStartPositon gives
        // 10.
        return dayOfWeek + daysOfMonth + 7 - 1;
    }

    /** 格子的文字 "日.月" */
    public String getDateByClickItem(int position) {
        // position must be 0..41, or the array access throws.
        return dayNumber[position];
    }

    /** 本月的比赛，标记到对应的日子上 */
    public void setUpMatch(List<LeagueCalendar> matches) {
        this.matches = matches == null ? new ArrayList<LeagueCalendar>() : matches;
        notifyDataSetChanged();
    }

    private boolean hasMatch(String day) {
        for (LeagueCalendar match : matches) {
            // Only the bare day number from getView is compared, so match.date must use that form,
            // such as "5". A null date simply does not match.
            if (day.equals(match.date)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return CELLS;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_calendar, parent, false);
        }
        TextView tvDay = (TextView) convertView.findViewById(R.id.tvDay);
        View vMatchMark = convertView.findViewById(R.id.vMatchMark);
        // Drops the month part: "5.3" becomes "5".
        String day = dayNumber[position].split("\\.")[0];
        tvDay.setText(day);
        boolean inMonth = position >= dayOfWeek && position < dayOfWeek + daysOfMonth;
        // Limiting marks to in-month cells stops a neighbouring month's day that shares the number
        // from being marked.
        boolean match = inMonth && hasMatch(day);
        vMatchMark.setVisibility(match ? View.VISIBLE : View.INVISIBLE);
        if (!inMonth) {
            tvDay.setTextColor(res.getColor(R.color.match_calendar_other_month));
        } else if (match) {
            tvDay.setTextColor(res.getColor(R.color.match_calendar_match_day));
        } else {
            tvDay.setTextColor(res.getColor(R.color.match_calendar_day));
        }
        // The background is set on every call because convertView is recycled; otherwise a
        // highlight would stick to another cell.
        convertView.setBackgroundResource(position == selectedPosition
                ? R.color.match_calendar_selected_bg : android.R.color.transparent);
        return convertView;
    }
}
