/*
 * Places one player in a match lineup, joining player and team identity to the match's
 * leagueCalendarId and a lineup type, all as String fields.
 */
package com.cymevio.guoan.entity.data;


public class Lineup {


    public String leaguePlayerTypeId;
    public String leaguePlayerTypeName;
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
     * Pitch coordinates are text, so anything drawing the player must parse positionX and
     * positionY into numbers first.
     */
    public String positionX;
    public String positionY;
    public String jerseyNum;
    public String lineupTypeId;
    public String lineupTypeName;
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
