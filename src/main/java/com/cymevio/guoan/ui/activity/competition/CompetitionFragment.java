/*
 * Shows a month grid of league matches and a card for one match. The grid's month comes from a
 * base date (today, or a date picked in ChooseMatchDateDialog) plus the static jumpMonth offset;
 * each month change rebuilds MatchCalendarAdapter, resets the arrow buttons and header, then
 * fetches that month's matches, which are kept in list and passed to the adapter. Tapping a day
 * looks it up in list to fill the match card or show the no-game text, and tapping the card opens
 * CompetitionActivity. On start the card shows the next league match, fetched by a separate
 * request.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.adapter.competition.MatchCalendarAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.util.NoScrollGridView;
import com.cymevio.guoan.ui.util.utils.ChooseMatchDateDialog;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.PicassoManager;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompetitionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared instance returned by newInstance, so the same fragment object is handed out again
     * while this static field holds it.
     */
    public static CompetitionFragment instance;
    public static CompetitionFragment newInstance() {
        if (instance == null) {
            instance = new CompetitionFragment();
        }
        return instance;
    }
    /**
     * Static, so the month offset outlives a fragment instance and is applied again whenever a new
     * adapter is built.
     */
    private static int jumpMonth = 0;      //每次切换，增加或减去一个月,默认为0（即显示当前月）
    private static int jumpYear = 0;       //年份偏移量,默认为0(即当前年)
    /**
     * Base date the offsets apply to; set to today in onLibraryCreateView and replaced by a picked
     * date in onActivityResult.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private MatchCalendarAdapter calV = null;
    int gvFlag;   //每次更换gridview适配器时递增的标记

    @Bind(R.id.gridview) NoScrollGridView gridView;
    @Bind(R.id.btn_prev_month) LinearLayout btn_prev_month;
    @Bind(R.id.btn_next_month) LinearLayout btn_next_month;
    @Bind(R.id.tv_month) TextView topText;
    @Bind(R.id.match) View match;
    @Bind(R.id.tvNoGame) TextView tvNoGame;

    private Bundle bd = null;
    private Bundle bun = null;
    private String state = "";
    /**
     * Matches of the displayed month from the last fetchData response; null until the first
     * response arrives.
     */
    private List<LeagueCalendar> list;
    /**
     * Match shown in the card, passed to CompetitionActivity when the card is tapped.
     */
    private LeagueCalendar matchInfo;
    private String pickedStartDay;
    private String pickedEndDay;


    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Formats today as yyyy-M-d and splits the text on '-' to get the year, month and day that
        // seed the adapter.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        return inflater.inflate(R.layout.fragment_competition, null);
    }

    @Override
    public void initWidget(View parentView) {
        super.initWidget(parentView);

        ButterKnife.bind(this, parentView);
        // The header, arrow buttons and fetchData all read the shown year and month from this
        // adapter, so it must exist before they run.
        calV = new MatchCalendarAdapter(activity, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, null);
        addGridView();
        gridView.setAdapter(calV);
        updateChangeButton();
        addTextToTopTextView(topText);
        btn_prev_month.setOnClickListener(this);
        btn_next_month.setOnClickListener(this);
        match.setOnClickListener(this);
        // The card and the no-game text stay hidden until a day is tapped or the next-match
        // request returns.
        match.setVisibility(View.GONE);
        tvNoGame.setVisibility(View.GONE);
        topText.setOnClickListener(this);
        // Requests the next league match, whose result fills and shows the card through
        // handleData(LeagueCalendar); bindToLifecycle ends the subscription with the fragment's
        // lifecycle.
        RestClient.getInstance().getDataService().getNextLeagueCalendar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(
                        calendar -> handleData(calendar),
                        throwable -> handleError(throwable)
                );
    }

    @Override
    public void initData() {
        super.initData();

        // Loads matches for the month the adapter currently shows, so calV must already be built.
        fetchData();
    }

    // 添加头部的年月
    public void addTextToTopTextView(TextView view) {
        // Produces text of the form year年month月 followed by a tab, from the adapter's shown year
        // and month.
        StringBuffer textDate = new StringBuffer();
        textDate.append(calV.getShowYear())
                .append("年").append(calV.getShowMonth())
                .append("月").append("\t");
        view.setText(textDate);
        view.setTextColor(getResources().getColor(R.color.activity_member_sign_prompt_text));
    }

    private void addGridView() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions from startPosition minus 7 up to endPosition minus 7 are handled;
                // taps outside that range do nothing.
                int startPosition = calV.getStartPositon();
                int endPosition = calV.getEndPosition();
                if (startPosition <= position + 7 && position <= endPosition - 7) {
                    // The part before the first '.' of the cell's date text is the day, which must
                    // equal a LeagueCalendar.date value for a match to be found.
                    String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0]; //这一天的阳历
                    calV.getShowYear();
                    String scheduleMonth = calV.getShowMonth();
                    // Both picked fields get the same month月day日 text for the tapped cell.
                    pickedStartDay = scheduleMonth + "月" + scheduleDay + "日";
                    pickedEndDay = scheduleMonth + "月" + scheduleDay + "日";
                    List<String> dates = new ArrayList<>();
                    // With no match data for the month, every handled tap shows the no-game text.
                    if (list == null || list.size() == 0) {
                        match.setVisibility(View.GONE);
                        tvNoGame.setVisibility(View.VISIBLE);
                    } else {
                        dates.clear();
                        for (int i = 0; i < list.size(); i++) {
                            dates.add(list.get(i).date);
                        }
                        // indexOf returns the first entry with that date, so if two matches share
                        // a day only the first is shown.
                        if (dates.contains(scheduleDay)) {
                            int p = dates.indexOf(scheduleDay);
                            matchInfo = list.get(p);
                            setUpMatchView(matchInfo);
                        } else {
                            match.setVisibility(View.GONE);
                            tvNoGame.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void setUpMatchView(LeagueCalendar matchInfo) {
        if (match != null) {
            this.matchInfo = matchInfo;
            tvNoGame.setVisibility(View.GONE);
            match.setVisibility(View.VISIBLE);
            ((TextView) match.findViewById(R.id.tvHome)).setText(matchInfo.homeTeamName);
            ((TextView) match.findViewById(R.id.tvGuest)).setText(matchInfo.guestTeamName);
            ((TextView) match.findViewById(R.id.tvGameRound)).setText(matchInfo.leagueTypeName + " " + matchInfo.roundsName);
            ((TextView) match.findViewById(R.id.tvStadium)).setText(matchInfo.leagueCourt);
            ((TextView) match.findViewById(R.id.tvStartTime)).setText(matchInfo.time);
            // State id 1 shows VS; any other state shows the score as home:guest.
            if (1 != matchInfo.leagueStateId) {
                ((TextView) match.findViewById(R.id.tvVS)).setText(matchInfo.masterScore + ":" + matchInfo.guestScore);
            } else
                ((TextView) match.findViewById(R.id.tvVS)).setText("VS");

            PicassoManager.setImage(getActivity(), matchInfo.homeTeamLogo, R.drawable.default_news_bg,
                    R.drawable.default_news_bg, (ImageView) match.findViewById(R.id.ivHomeLogo));
            PicassoManager.setImage(getActivity(), matchInfo.guestTeamLogo, R.drawable.default_news_bg,
                    R.drawable.default_news_bg, (ImageView) match.findViewById(R.id.ivGuestLogo));
        } else {
            match.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match:
                // Opens details only for a match whose years equals ClubConfig.year; with no match
                // selected nothing happens, and parseInt throws NumberFormatException if years is
                // not a whole number.
                if (matchInfo != null && Integer.parseInt(matchInfo.years) == ClubConfig.year) {
                    Intent i = new Intent(activity, CompetitionActivity.class);
                    i.putExtra("LeagueCalendar", matchInfo);
                    startActivity(i);
                }
                break;
            case R.id.btn_prev_month:
                addGridView();
                // Steps back one month, e.g. jumpMonth 0 becomes -1 and the adapter shows the
                // month before the base date.
                jumpMonth--;
                calV = new MatchCalendarAdapter(activity, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, null);
                updateChangeButton();
                // Going before 1994 undoes the step, and the grid keeps its adapter, header and
                // data.
                if (Integer.valueOf(calV.currentYear) < 1994) {
                    jumpMonth++;
                    break;
                } else {
                    gridView.setAdapter(calV);
                    gvFlag++;
                    addTextToTopTextView(topText);
                    fetchData();
                }
                break;
            case R.id.tv_month:
                Intent intent = new Intent(activity, ChooseMatchDateDialog.class);
                // The picked date returns in onActivityResult under
                // ChooseMatchDateDialog.INTENT_CODE.
                startActivityForResult(intent, ChooseMatchDateDialog.INTENT_CODE);
                break;
            case R.id.btn_next_month:
                addGridView();
                // Steps forward one month, e.g. jumpMonth -1 becomes 0 and the adapter shows the
                // base month again.
                jumpMonth++;
                calV = new MatchCalendarAdapter(activity, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, null);
                updateChangeButton();
                // A year after the current calendar year undoes the step, so forward navigation
                // stops at December of this year.
                if (Integer.valueOf(calV.currentYear) > Calendar.getInstance().get(Calendar.YEAR)) {
                    jumpMonth--;
                    break;
                } else {
                    gridView.setAdapter(calV);
                    addTextToTopTextView(topText);
                    gvFlag++;
                    fetchData();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {// 判断是否有数据返回
            switch (requestCode) {// 判断是哪一个产生的返回结果
                case ChooseMatchDateDialog.INTENT_CODE:
                    // The extra is a year-month-day text split on '-'; an empty value leaves the
                    // calendar unchanged, and parseInt throws on parts that are not numbers.
                    String date = data.getExtras().getString(ChooseMatchDateDialog.INTENT_ENTITY);
                    if (!CheckUtil.isEmpty(date)) {
                        int selectYear = Integer.parseInt(date.split("-")[0]);
                        int selectMonth = Integer.parseInt(date.split("-")[1]);
                        int selectDay = Integer.parseInt(date.split("-")[2]);
                        year_c = selectYear;
                        month_c = selectMonth;
                        day_c = selectDay;
                        // Resetting the offset makes the adapter show the picked month itself
                        // rather than that month shifted by an earlier offset.
                        jumpMonth = 0;
                        calV = new MatchCalendarAdapter(activity, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, null);
                        gridView.setAdapter(calV);
                        updateChangeButton();
                        gvFlag++;
                        addTextToTopTextView(topText);
                        fetchData();
                    }
                    break;
            }
        }
    }

    private void updateChangeButton() {
        // Hides the back arrow on January 1994 or any earlier year and the forward arrow on
        // December of the current year or any later year; e.g. year 1994 with month 1 hides back,
        // month 2 shows it. INVISIBLE keeps the arrows' space in the layout.
        btn_prev_month.setVisibility((calV.currentYear).equals("1994") && calV.currentMonth.equals("1")
                || Integer.valueOf(calV.currentYear) < 1994 ? View.INVISIBLE : View.VISIBLE);
        btn_next_month.setVisibility((calV.currentYear).equals(String.valueOf((Calendar.getInstance().get(Calendar.YEAR)))) && calV.currentMonth.equals("12")
                || Integer.valueOf(calV.currentYear) > Calendar.getInstance().get(Calendar.YEAR) ? View.INVISIBLE : View.VISIBLE);
    }

    private void fetchData() {
        // The progress dialog stays up until handleData(List) or handleError dismisses it.
        WaitProgressDialog.showProgressBar("加载中", true);
        // The year goes out as an int parsed from the adapter's text, the month as the adapter's
        // text unchanged.
        RestClient.getInstance().getDataService().getLeagueByYearAndMonth(Integer.parseInt(calV.currentYear), calV.currentMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(
                        leagueCalendars -> handleData(leagueCalendars),
                        throwable -> handleError(throwable)
                );
    }

    /**
     * Result of the next-match request; it fills the card but leaves list untouched.
     */
    private void handleData(LeagueCalendar leagueCalendar) {
        setUpMatchView(leagueCalendar);
    }

    /**
     * Replaces list, which day taps search, and hands the same matches to the adapter to mark the
     * grid.
     */
    private void handleData(List<LeagueCalendar> leagueCalendars) {
        WaitProgressDialog.dismissProgressBar();
        list = leagueCalendars;
        calV.setUpMatch(leagueCalendars);
    }

    /**
     * Error path for both requests: closes the progress dialog, logs the stack trace and shows a
     * short network error toast.
     */
    final void handleError(Throwable throwable) {
        WaitProgressDialog.dismissProgressBar();
        Logger.e(Log.getStackTraceString(throwable));
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }
}
