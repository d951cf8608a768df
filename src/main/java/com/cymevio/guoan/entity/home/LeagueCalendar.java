/*
 * Serializable record of one match in plain public fields: the two teams' ids, names and logos,
 * the score, the competition type and round, the venue, and its date and time split into separate
 * string parts.
 */
package com.cymevio.guoan.entity.home;

import java.io.Serializable;

/**
 * 赛程（一场比赛）
 */
public class LeagueCalendar implements Serializable {
    public String id;
    public String homeTeamId;
    public String guestTeamId;
    public String homeTeamName;
    public String guestTeamName;
    public String homeTeamLogo;
    public String guestTeamLogo;
    /**
     * Home side's score; guestScore holds the other side's.
     */
    public int masterScore;
    public int guestScore;
    /** 1 未开始, 2 进行中, 3 已结束 */
    public int leagueStateId;
    public String leagueTypeId;
    public String leagueTypeName;
    public String leagueTypeId2;
    public String roundsId;
    public String roundsName;
    public String leagueCourt;
    public String time;
    public String date;
    public String month;
    public String years;
    /** 0 周日 … 6 周六 */
    public int dayOfWeek;
    public String hours;
    public String minutes;
    /** 主队结果：胜/负/平 */
    public String result;
    public String lineupLogo;
}
