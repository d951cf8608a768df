/*
 * Carries one team's statistics for a single match, identified by leagueCalendarId and
 * leagueTeamTypeId, with every count and rate stored as a String.
 */
package com.cymevio.guoan.entity.data;


public class LeagueStat {


    public String teamHistoryId;
    public String teamId;
    public String teamName;
    public String teamLogo;
    /**
     * Rates and counts are text, so summing or comparing them needs parsing first; compared as
     * strings they order by character, so "9" sorts after "10".
     */
    public String controllRate;
    public String leagueCalendarId;
    public String leagueTeamTypeId;
    public String straightTimes;
    public String cornerTimes;
    public String freeKickTimes;
    public String foulTimes;
    public String yellowTimes;
    public String redTimes;
    public String hurtTimes;
    public String passTimes;
    public String colorValue;
    public String leagueTypeId;
    public String years;
    public String leagueTypeName;
    public String leagueTypeId2;
    public String leagueTypeName2;
    public String roundsId;
    public String roundsName;
    public String passCenterRate;
    public String hitTimes;
    public String passRate;
    public String shootTimes;
    public String shootOutTimes;
    public String shootInTimes;
    public String penaltyTimes;
    public String offsideTimes;
    public String stealTimes;
    public String throwInTimes;
    public String stealRate;
    public String id;
    public String createTime;
    public String updateTime;

}
