/*
 * Declares read-only Retrofit endpoints under /club for club data: league calendars, tables,
 * statistics, videos, live events and lineups, scorer and assist rankings, coach and player
 * rosters and résumés, and configuration. Every method is a GET that returns an RxJava Observable,
 * so no request is made until a subscriber attaches. The parsed list or object, or the error,
 * arrives through that subscription.
 */
package com.cymevio.guoan.net.service;

import com.cymevio.guoan.entity.ConfigEntity;
import com.cymevio.guoan.entity.data.Coach;
import com.cymevio.guoan.entity.data.CoachResume;
import com.cymevio.guoan.entity.data.LeagueCalendarHistory;
import com.cymevio.guoan.entity.data.LeagueEvent;
import com.cymevio.guoan.entity.data.LeagueStat;
import com.cymevio.guoan.entity.data.LeagueTable;
import com.cymevio.guoan.entity.data.LeagueVideo;
import com.cymevio.guoan.entity.data.LineupList;
import com.cymevio.guoan.entity.data.PlayerData;
import com.cymevio.guoan.entity.data.PlayerResume;
import com.cymevio.guoan.entity.home.LeagueCalendar;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface DataService {
    //全部赛事时间
    @GET("/club/leaguecalendar/{year}/{month}")
    Observable<List<LeagueCalendar>> getLeagueByYearAndMonth(@Path("year") int year,
                                                             @Path("month") String month);

    //获取某赛事信息
    @GET("/club/leaguecalendar/{id}")
    Observable<LeagueCalendar> getLeagueCalendarById(@Path("id") String id);

    //赛事表单
    @GET("/club/leaguetable/{LeagueTypeId}/{year}")
    Observable<List<LeagueTable>> getClubRank(@Path("LeagueTypeId") int leagueTypeId,
                                              @Path("year") int year);

    //赛事表单
    @GET("/club/leaguetablesub/{LeagueTypeId}/{year}")
    Observable<List<LeagueCalendar>> getClubRankSub(@Path("LeagueTypeId") int leagueTypeId,
                                                    @Path("year") int year);

    //赛事数据
    @GET("/club/leaguedatalist/{id}")
    Observable<List<LeagueStat>> getLeagueStat(@Path("id") String id);

    //赛事视频
    @GET("/club/leaguevideo/{id}")
    Observable<List<LeagueVideo>> getLeagueVideo(@Path("id") String id);

    //助攻榜单
    @GET("/club/assist/{LeagueTypeId}/{year}")
    Observable<List<PlayerData>> getAssistRank(@Path("LeagueTypeId") int leagueTypeId,
                                               @Path("year") int year);

    //射手榜单
    @GET("/club/shooter/{LeagueTypeId}/{year}")
    Observable<List<PlayerData>> getShooterRank(@Path("LeagueTypeId") int leagueTypeId,
                                                @Path("year") int year);

    //球员简历
    @GET("/club/playerresume/{id}")
    Observable<List<PlayerResume>> getPlayerResume(@Path("id") String id);

    //赛事历史
    @GET("/club/leaguecalendarhistory/{id}")
    Observable<LeagueCalendarHistory> getLeagueCalendarHistory(@Path("id") String id);

    //下一场比赛
    @GET("/club/nextleaguecalendar")
    Observable<LeagueCalendar> getNextLeagueCalendar();

    //往年比赛类型
    @GET("/club/leaguecalendartype/{LeagueTypeId}/{year}")
    Observable<List<LeagueCalendar>> getScheduleByYear(@Path("LeagueTypeId") int leagueTypeId,
                                                       @Path("year") int year);

    //教练名单
    @GET("/club/coachhistory/{year}")
    Observable<List<Coach>> getCoachList(@Path("year") int year);

    //教练简历
    @GET("/club/coachresume/{id}")
    Observable<List<CoachResume>> getCoachResume(@Path("id") String id);

    //球员名单
    @GET("/club/playerhistory/{year}")
    Observable<List<PlayerResume>> getPlayerList(@Path("year") int year);

    //赛事直播文字
    @GET("/club/leagueevent/{id}")
    Observable<List<LeagueEvent>> getLeagueEvent(@Path("id") String id);

    //赛事直播阵容
    @GET("/club/lineup/{id}")
    Observable<LineupList> getLineup(@Path("id") String id);

    //获取参数设定
    @GET("/club/config")
    Observable<List<ConfigEntity>> getConfig();

}
