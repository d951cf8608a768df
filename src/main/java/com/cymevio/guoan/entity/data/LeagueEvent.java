/*
 * Describes one event in a match, tying a player and team to the match's leagueCalendarId and to
 * its league, season and round labels, with no logic.
 */
package com.cymevio.guoan.entity.data;


public class LeagueEvent {


    public String playerId;
    public String playerHistoryId;
    public String playerName;
    public String playerLogo;
    public String playerHalfLogo;
    public String teamId;
    public String teamHistoryId;
    public String teamName;
    public String teamLogo;
    public String leagueCalendarId;
    /**
     * Unlike most ids in these entities, the team-type and event-type ids are ints, so an unset
     * value is 0 rather than null.
     */
    public int leagueTeamTypeId;
    public int leagueEventTypeId;
    public String leagueEventTypeName;
    public String leagueEventTime;
    public String leagueTypeId;
    public String years;
    public String leagueTypeName;
    public String leagueTypeId2;
    public String leagueTypeName2;
    public String roundsId;
    public String roundsName;
    public String jerseyNum;
    public String playerName2;
    public String id;
    public String createTime;
    public String updateTime;

}
