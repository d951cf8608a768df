/*
 * Response carrying one user's counters and profile in a single Tag: score, experience, level,
 * rank, title, topic, fan and follow counts, maxDays, signature and sex, with lastTime kept as a
 * string.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;

public class UserInfoCount implements Serializable {

    public boolean success;
    public String data;
    public String message;
    public int errCode;
    public Tag tag = new Tag();


    public class Tag implements Serializable {


        public String userId;
        public int score;
        public int experience;
        public String portrait;
        public int topicCount;
        public String signature;
        public String title;
        public String nickName;
        public String lastTime;
        public int sex;
        public int rank;
        public int level;
        public int fansCount;
        public int maxDays;
        public int attentionCount;


    }
}
