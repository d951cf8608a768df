/*
 * Describes a video tied to a match through leagueCalendarId, with a title, logo image, links and
 * readTimes, plus the league, season and round labels shared by the other match entities.
 */
package com.cymevio.guoan.entity.data;


public class LeagueVideo {


    public String title;
    public String logo;
    public String links;
    public String readTimes;
    public String leagueCalendarId;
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
