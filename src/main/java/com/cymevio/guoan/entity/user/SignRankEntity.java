/*
 * Response wrapper for a sign-in ranking: success, message and errCode report the outcome, and the
 * tag list holds one Tag per ranked user with score, experience, level, rank, profile fields,
 * follow counts, last time and maxDays.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignRankEntity {


    public boolean success;

    public String data;

    public String message;

    public int errCode;

    public List<Tag> tag = new ArrayList<Tag>();

    public class Tag implements Serializable {
        public String userId;
        public int score;
        public int experience;
        public int level;
        public int rank;
        public String title;
        public String nickName;
        public String portrait;
        public int fansCount;
        public int attentionCount;
        public long lastTime;
        public int maxDays;
    }
}
