/*
 * Shows one season's group matches, group table and knockout rounds, with the home club
 * highlighted. fetchData zips three DataService calls for ClubConfig.history_year into an Info.
 * handleData then shows or hides each section and fills it through populateItems, which sorts
 * knockout matches by round and hands each round to setUpFinal and computeScore. The field year
 * remembers the season last loaded; showing the fragment again or a DataYearChangeEvent reloads
 * only when history_year differs from it. fetchData and its handlers use the bound views directly,
 * so they work only after initWidget has bound them.
 */
package com.cymevio.guoan.ui.activity.data;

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
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.LeagueTable;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.eventbus.DataYearChangeEvent;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.net.service.DataService;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.util.PicassoManager;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AFCStandingsFragment extends BaseFragment {
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    public static AFCStandingsFragment instance;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.llAFCQualification)
    LinearLayout llAFCQualification;
    @Bind(R.id.llAFCTeam)
    LinearLayout llAFCTeam;
    @Bind(R.id.llAFCEighth)
    LinearLayout llAFCEighth;
    @Bind(R.id.llAFCQuarter)
    LinearLayout llAFCQuarter;
    @Bind(R.id.llAFCHalf)
    LinearLayout llAFCHalf;
    @Bind(R.id.llAFCFinal)
    LinearLayout llAFCFinal;
    /**
     * Season of the last successful load, 0 before any. It is set only in handleData, so after an
     * error it keeps the old value and a later show or year event fetches again.
     */
    int year = 0;

    /**
     * Creates the fragment only on the first call and hands back that same object afterwards,
     * until onDestroyView clears it.
     */
    public static AFCStandingsFragment newInstance() {
        if (instance == null) {
            instance = new AFCStandingsFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_standings_afc, null);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        // Must come before the listener below and before any fetch, because btnRetry and the views
        // used by fetchData and the handlers stay null until bound.
        ButterKnife.bind(this, rootView);
        // Retry repeats the full load for the current history_year.
        btnRetry.setOnClickListener((v) -> {
            fetchData();
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registration and the reload check happen together, only after a hide had unregistered
        // the fragment; a show while it is still registered does not compare years.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                // While hidden the fragment was not registered and missed any DataYearChangeEvent,
                // so the year is compared here instead; an equal year keeps the current content.
                if (year != ClubConfig.history_year) {
                    fetchData();
                }
            }
        } else {
            // Stops year events while hidden; the comparison on showing makes up for any change
            // missed meanwhile.
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // Registers onEvent for DataYearChangeEvent and starts the first load.
        EventBus.getDefault().register(this);
        fetchData();
    }

    /**
     * Knockout matches bucketed by roundsId in populateItems case 2. The lists are reused across
     * loads and cleared there first, and setUpFinal inserts an aggregate row into each non-empty
     * one.
     */
    List<LeagueCalendar> eight = new ArrayList<>();
    List<LeagueCalendar> four = new ArrayList<>();
    List<LeagueCalendar> half = new ArrayList<>();
    List<LeagueCalendar> one = new ArrayList<>();

    /**
     * Type argument for getClubRank; fetchData sets it by season and handleData picks its
     * empty-state text from it.
     */
    int type = 2;

    private void fetchData() {
        // Loading state shows at once until handleData or handleError replaces it on the main
        // thread.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        DataService dataService = RestClient.getInstance().getDataService();
        if (type == 1 || type == 4) {
            if (ClubConfig.history_year < 2004) {
                type = 4;
            } else {
                type = 1;
            }
        }
        // Example: history_year 2002 gives type 5, while 2003 or later gives type 2.
        if (type == 2 || type == 5) {
            if (ClubConfig.history_year < 2003) {
                type = 5;
            } else {
                type = 2;
            }
        }
        // Zip waits for one result from each of the three calls and passes them in argument order:
        // sub-rank 7 as qualifications, the main rank as teams, sub-rank 9 as finals. An error
        // from any call goes to handleError. Requests run on the io scheduler, results arrive on
        // the main thread, and the stream passes through the base class's bindToLifecycle
        // transformer.
        Observable.zip(dataService.getClubRankSub(7, ClubConfig.history_year),
                dataService.getClubRank(type, ClubConfig.history_year),
                dataService.getClubRankSub(9, ClubConfig.history_year),
                Info::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(this::handleData, this::handleError);
    }

    void handleData(Info info){
        // Recorded only on success so that onEvent and onHiddenChanged can skip reloading the same
        // season.
        year = ClubConfig.history_year;
        // The empty text is chosen before the lists are checked: a past season gets one fixed
        // message, the current season a message that depends on type. With type 5 in the current
        // season no branch sets the text.
        if (year != ClubConfig.year) {
            tvEmptyInfo.setText("暂无数据");
        } else {
            if (type == 1) {
                tvEmptyInfo.setText("本年度中超联赛尚未开始");
            } else if (type == 2) {
                tvEmptyInfo.setText("本年度星河联队无亚冠赛事");
            } else if (type == 3) {
                tvEmptyInfo.setText("本年度足协杯尚未开始");
            }
        }
        // Content is shown first and replaced by the empty state below when all three lists are
        // null or empty; otherwise each section is shown or hidden on its own.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if ((info.qualifications == null || info.qualifications.size() == 0)
                && (info.finals == null || info.finals.size() == 0)
                && (info.teams == null || info.teams.size() == 0)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            if (info.qualifications != null && info.qualifications.size() != 0) {
                llAFCQualification.setVisibility(View.VISIBLE);
                populateItems(info.qualifications, llAFCQualification, 0);
            } else {
                llAFCQualification.setVisibility(View.GONE);
            }
            if (info.teams != null && info.teams.size() != 0) {
                llAFCTeam.setVisibility(View.VISIBLE);
                populateItems(info.teams, llAFCTeam, 1);
            } else {
                llAFCTeam.setVisibility(View.GONE);
            }
            // Knockout rounds have no single parent: case 2 ignores the null parent and setUpFinal
            // sets the visibility of each round view.
            if (info.finals != null && info.finals.size() != 0) {
                populateItems(info.finals, null, 2);
            } else {
                // With no knockout matches every round view is hidden, including rows left from an
                // earlier season.
                llAFCEighth.setVisibility(View.GONE);
                llAFCQuarter.setVisibility(View.GONE);
                llAFCHalf.setVisibility(View.GONE);
                llAFCFinal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves year unchanged, so the next show or year event tries again; btnRetry also calls
     * fetchData.
     */
    void handleError(Throwable e){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(e));
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData of the next view registers again.
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    /**
     * Holds the three zipped results. Info::new receives them by position, so the constructor's
     * parameter order must match the order of the calls in fetchData.
     */
    class Info {
        public Info(List<LeagueCalendar> qualifications, List<LeagueTable> teams, List<LeagueCalendar> finals) {
            this.qualifications = qualifications;
            this.teams = teams;
            this.finals = finals;
        }

        List<LeagueCalendar> qualifications;
        List<LeagueTable> teams;
        List<LeagueCalendar> finals;
    }


    /**
     * 0 小组赛 1 积分榜 2 淘汰赛
     */
    private void populateItems(List<? extends Object> objs, LinearLayout parent, int type) {
        // Rows are always appended to the end of a layout, so each case first removes the rows of
        // a previous load while keeping the layout's leading children.
        switch (type) {
            case 0:
                // Keeps child 0 and removes the rest; for example, 7 children become 1 before the
                // new rows are added.
                if (parent.getChildCount() > 1) {
                    parent.removeViews(1, parent.getChildCount() - 1);
                }
                for (int i = 0; i < objs.size(); i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_standings_afc, parent, false);
                    // just(...).subscribe without a scheduler runs the lambda at once on this
                    // thread, so the row is filled before addView; the cast expects every element
                    // to be a LeagueCalendar.
                    Observable.just(objs.get(i)).map(t -> (LeagueCalendar) t)
                            .subscribe(t -> {
                                // Hides the head label that setUpFinal shows for knockout rows,
                                // since both use the same row layout.
                                view.findViewById(R.id.tvHead).setVisibility(View.GONE);
                                ((TextView) view.findViewById(R.id.tvHome)).setText(t.homeTeamName);
                                ((TextView) view.findViewById(R.id.tvGuest)).setText(t.guestTeamName);
                                ((TextView) view.findViewById(R.id.tvScore)).setText(t.masterScore + ":" + t.guestScore);
                                PicassoManager.setImage(getActivity(), t.homeTeamLogo,
                                        R.drawable.default_news_bg,
                                        R.drawable.default_news_bg,
                                        (ImageView) view.findViewById(R.id.ivHomeLogo));
                                PicassoManager.setImage(getActivity(), t.guestTeamLogo,
                                        R.drawable.default_news_bg,
                                        R.drawable.default_news_bg,
                                        (ImageView) view.findViewById(R.id.ivGuestLogo));
                                // The home club is drawn in green. The same id check is used in
                                // computeScore and setUpFinal.
                                if (("" + ClubConfig.HomeClubID).equals(t.homeTeamId)) {
                                    ((TextView) view.findViewById(R.id.tvHome)).setTextColor(0xFF00A039);
                                }
                                if (("" + ClubConfig.HomeClubID).equals(t.guestTeamId)) {
                                    ((TextView) view.findViewById(R.id.tvGuest)).setTextColor(0xFF00A039);
                                }
                            });
                    parent.addView(view);
                }
                break;
            case 1:
                // Keeps the first two children and removes the table rows of the previous load.
                if (parent.getChildCount() > 2) {
                    parent.removeViews(2, parent.getChildCount() - 2);
                }
                for (int i = 0; i < objs.size(); i++) {
                    // Each row is inflated fresh, and both colour branches below set all nine
                    // columns.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_standings, parent, false);
                    Observable.just(objs.get(i)).map(t -> (LeagueTable) t)
                            .subscribe(t -> {
                                PicassoManager.setImage(getActivity(), t.teamLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, (ImageView) view.findViewById(R.id.ivClubLogo));
                                ((TextView) view.findViewById(R.id.tvStandingsRank)).setText(t.rank);
                                ((TextView) view.findViewById(R.id.tvStandingsClub)).setText(t.teamName);
                                ((TextView) view.findViewById(R.id.tvStandingsMatch)).setText(t.roundsId);
                                ((TextView) view.findViewById(R.id.tvStandingsWin)).setText(t.win);
                                ((TextView) view.findViewById(R.id.tvStandingsDraw)).setText(t.draw);
                                ((TextView) view.findViewById(R.id.tvStandingsLose)).setText(t.lose);
                                ((TextView) view.findViewById(R.id.tvStandingsTotal)).setText(t.totalGoal + "/" + t.totalFumble);
                                ((TextView) view.findViewById(R.id.tvStandingsDifference)).setText(t.totalDifference);
                                ((TextView) view.findViewById(R.id.tvStandingsPoint)).setText(t.totalPoints);
                                // HomeClubID as a string is compared with teamId; a match colours
                                // the whole row green, and any other row is grey.
                                if (("" + ClubConfig.HomeClubID).equals(t.teamId)) {
                                    ((TextView) view.findViewById(R.id.tvStandingsRank)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsClub)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsMatch)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsWin)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsDraw)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsLose)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsTotal)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsDifference)).setTextColor(0xFF00A039);
                                    ((TextView) view.findViewById(R.id.tvStandingsPoint)).setTextColor(0xFF00A039);
                                } else {
                                    ((TextView) view.findViewById(R.id.tvStandingsRank)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsClub)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsMatch)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsWin)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsDraw)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsLose)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsTotal)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsDifference)).setTextColor(0xFF333333);
                                    ((TextView) view.findViewById(R.id.tvStandingsPoint)).setTextColor(0xFF333333);
                                }
                            });
                    parent.addView(view);
                }
                break;
            case 2:
                // The fields keep matches and the inserted aggregate row from the previous load,
                // so they must be emptied before sorting or old rows would repeat.
                eight.clear();
                four.clear();
                half.clear();
                one.clear();
                Observable.from(objs).map(t -> (LeagueCalendar) t)
                        .subscribe(calendar -> {
                            // Rounds 1 to 4 go to eight, four, half and one in that order; any
                            // other roundsId, including null, is dropped, and calling equals on
                            // the literal keeps a null from throwing.
                            if ("1".equals(calendar.roundsId)) {
                                eight.add(calendar);
                            } else if ("2".equals(calendar.roundsId)) {
                                four.add(calendar);
                            } else if ("3".equals(calendar.roundsId)) {
                                half.add(calendar);
                            } else if ("4".equals(calendar.roundsId)) {
                                one.add(calendar);
                            }
                        });
                // Each call shows its round view, or hides it when its list is empty.
                setUpFinal(eight, llAFCEighth);
                setUpFinal(four, llAFCQuarter);
                setUpFinal(half, llAFCHalf);
                setUpFinal(one, llAFCFinal);
                break;
        }
    }

    /**
     * Sums the scores of a tie from the side of the home club. Whenever the home club is the away
     * side, home and away are swapped so that the home club always ends up in the home columns. For
     * example, 2:1 at home plus 0:3 away gives 5:1. If no match involves the home club, the sum is
     * taken from the guest side of each match. The names and logos are copied from the last match in the list.
     */
    private LeagueCalendar computeScore(List<LeagueCalendar> list) {
        // Called only from setUpFinal with a non-empty list; an empty list would give 0:0 with
        // null names and logos.
        LeagueCalendar leagueCalendar = new LeagueCalendar();
        int home = 0;
        int guest = 0;
        for (int i = 0; i < list.size(); i++) {
            if (("" + ClubConfig.HomeClubID).equals(list.get(i).homeTeamId)) {
                home += list.get(i).masterScore;
                guest += list.get(i).guestScore;
                leagueCalendar.homeTeamLogo = list.get(i).homeTeamLogo;
                leagueCalendar.homeTeamName = list.get(i).homeTeamName;
                leagueCalendar.guestTeamLogo = list.get(i).guestTeamLogo;
                leagueCalendar.guestTeamName = list.get(i).guestTeamName;
            } else {
                home += list.get(i).guestScore;
                guest += list.get(i).masterScore;
                leagueCalendar.homeTeamLogo = list.get(i).guestTeamLogo;
                leagueCalendar.guestTeamLogo = list.get(i).homeTeamLogo;
                leagueCalendar.homeTeamName = list.get(i).guestTeamName;
                leagueCalendar.guestTeamName = list.get(i).homeTeamName;
            }
        }
        // Marks the aggregate row as belonging to the home club so that its home name is coloured
        // green.
        leagueCalendar.homeTeamId = "" + ClubConfig.HomeClubID;
        leagueCalendar.masterScore = home;
        leagueCalendar.guestScore = guest;
        return leagueCalendar;
    }

    /**
     * Fills one round view: row 0 is the aggregate from computeScore, followed by one row per
     * match in list order. The list passed in gains the aggregate at its front.
     */
    private void setUpFinal(List<LeagueCalendar> matches, LinearLayout llRound) {
        if (matches.size() != 0) {
            llRound.setVisibility(View.VISIBLE);
            // Keeps the round's first child and removes the rows of the previous load.
            if (llRound.getChildCount() > 1) {
                llRound.removeViews(1, llRound.getChildCount() - 1);
            }
            // The aggregate is computed before it is inserted, so it sums only the real matches;
            // for two legs the loop then draws three rows.
            matches.add(0, computeScore(matches));
            for (int i = 0; i < matches.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_standings_afc, llRound, false);
                // Copy of i for the lambda, which can capture only effectively final locals; row 0
                // gets the aggregate label, the others the per-match label.
                int finalI = i;
                Observable.just(matches.get(i))
                        .subscribe(calendar -> {
                            view.findViewById(R.id.tvHead).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tvHead)).setText(finalI == 0 ? "总分" : "主/客");
                            ((TextView) view.findViewById(R.id.tvHome)).setText(calendar.homeTeamName);
                            ((TextView) view.findViewById(R.id.tvGuest)).setText(calendar.guestTeamName);
                            ((TextView) view.findViewById(R.id.tvScore)).setText(calendar.masterScore + ":" + calendar.guestScore);
                            PicassoManager.setImage(getActivity(), calendar.homeTeamLogo,
                                    R.drawable.default_news_bg,
                                    R.drawable.default_news_bg,
                                    (ImageView) view.findViewById(R.id.ivHomeLogo));
                            PicassoManager.setImage(getActivity(), calendar.guestTeamLogo,
                                    R.drawable.default_news_bg,
                                    R.drawable.default_news_bg,
                                    (ImageView) view.findViewById(R.id.ivGuestLogo));
                            // Match rows are coloured by their own ids; the aggregate row by the
                            // id that computeScore gives it.
                            if (("" + ClubConfig.HomeClubID).equals(calendar.homeTeamId)) {
                                ((TextView) view.findViewById(R.id.tvHome)).setTextColor(0xFF00A039);
                            }
                            if (("" + ClubConfig.HomeClubID).equals(calendar.guestTeamId)) {
                                ((TextView) view.findViewById(R.id.tvGuest)).setTextColor(0xFF00A039);
                            }
                        });
                llRound.addView(view);
            }
        } else {
            // Hiding the round also hides rows left from a previous season.
            llRound.setVisibility(View.GONE);
        }
    }

    /**
     * 修改年份的时候重新获取数据
     */
    public void onEvent(DataYearChangeEvent event) {
        // EventBus calls this by its onEvent name; the comparison skips a reload when the season
        // on screen already matches ClubConfig.history_year.
        if (year != ClubConfig.history_year) {
            fetchData();
        }
    }
}
