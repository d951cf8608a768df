/*
 * One row of a standings table, with a team's rank, preRank, totalPoints and win, draw and loss
 * record for a season and round, all held as Strings with no logic.
 */
package com.cymevio.guoan.entity.data;


public class LeagueTable {


    public String teamId;
    public String teamHistoryId;
    public String teamName;
    public String teamLogo;
    public String rank;
    public String totalPoints;
    public String win;
    public String lose;
    public String draw;
    public String totalGoal;
    public String totalDifference;
    public String totalFumble;
    public String preRank;
    public String leagueTypeId;
    public String years;
    public String leagueTypeName;
    public String leagueTypeId2;
    public String leagueTypeName2;
    public String roundsId;
    public String roundsName;
    public String id;
    public String createTime;
    public String updateTime;

}
