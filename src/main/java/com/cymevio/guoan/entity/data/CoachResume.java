/*
 * Records one stint in a coach's career, keyed by coachId and running from startYear to endYear,
 * as plain String fields with no behavior.
 */
package com.cymevio.guoan.entity.data;


public class CoachResume {


    public String coachId;
    public String coachName;
    public String startYear;
    public String endYear;
    public String seasonType;
    public String leagueName;
    public String teamName;
    public String honors;
    public String id;
    public String createTime;
    public String updateTime;

}
