/*
 * Holds a player's profile and career counters such as assistTimes, shootTimes, yellowTimes and
 * redTimes as String fields; it is Serializable and defines equality by playerId alone.
 */
package com.cymevio.guoan.entity.data;

import java.io.Serializable;


public class PlayerResume implements Serializable{

    public String playerId;
    public String name;
    public String logo;
    public String halfLogo;
    public String infoLogo;
    public String teamId;
    public String teamName;
    public String teamHistoryId;
    public String teamLogo;
    public String years;
    public String birthday;
    public String age;
    public String birthplace;
    public String nationality;
    public String jerseyNum;
    public String englishName;
    public String enterTimes;
    public String enterTime;
    public String assistTimes;
    public String shootTimes;
    public String yellowTimes;
    public String redTimes;
    public String createTime;
    public String updateTime;
    public String height;
    public String weight;
    public String positionId;
    public String positionName;
    public String seasonName;
    public String id;

    /**
     * Returns false for null or any object that is not a PlayerResume; otherwise two resumes are
     * equal exactly when their playerId strings match, whatever their other fields hold, so
     * List.contains or indexOf treats resumes with the same playerId as one.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof PlayerResume) {
            PlayerResume temp = (PlayerResume) obj;
            if (temp.playerId.equals(playerId)) {
                equals = true;
            }
        }
        return equals;
    }
}
