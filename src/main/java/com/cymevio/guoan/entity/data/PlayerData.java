/*
 * Pairs a player and team with a times value, a rank and a preRank, scoped to a season, a round
 * and a league type, all as Strings with no logic.
 */
package com.cymevio.guoan.entity.data;


public class PlayerData {


    public String playerId;
    public String playerHistoryId;
    public String playerName;
    public String playerLogo;
    public String playerHalfLogo;
    public String teamId;
    public String teamHistoryId;
    public String teamName;
    public String teamLogo;
    public String jerseyNum;
    public String times;
    public String preRank;
    public String rank;
    public String years;
    public String roundsId;
    public String roundsName;
    public String leagueTypeId;
    public String leagueTypeName;
    public String leagueTypeId2;
    public String leagueTypeName2;
    public String id;
    public String createTime;
    public String updateTime;

}
