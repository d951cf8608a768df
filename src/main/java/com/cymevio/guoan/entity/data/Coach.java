/*
 * Holds one coach's profile as public String fields with no logic, linking the coach to a team
 * through teamId, teamHistoryId, teamName and teamLogo.
 */
package com.cymevio.guoan.entity.data;

import java.io.Serializable;

public class Coach implements Serializable{


    public String coachId;
    public String coachName;
    public String logo;
    public String halfLogo;
    public String infoLogo;
    public String teamId;
    public String teamName;
    public String teamHistoryId;
    public String teamLogo;
    public String coachTypeId;
    public String coachTypeName;
    /**
     * Numeric-looking values such as years and age are text, so any arithmetic needs parsing
     * first.
     */
    public String years;
    public String birthday;
    public String age;
    public String birthplace;
    public String nationality;
    public String englishName;
    public String id;
    public String createTime;
    public String updateTime;
}
