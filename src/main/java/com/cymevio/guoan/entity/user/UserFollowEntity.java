/*
 * Response to a follow action: message, desc and oper_code describe the outcome, and data holds
 * the single resulting userId–fansId relationship with a nested User profile.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;

public class UserFollowEntity implements Serializable{
    public String message;
    public String desc;
    public int oper_code;
    public Data data = new Data();

    public class Data implements Serializable{

        public int id;
        public String userId;
        public String fansId;
        public int isBlock;
        public int isFriend;
        /**
         * fans is typed as Object here, unlike the nested user, so its runtime type must be
         * checked before use; in this User, sex is a String.
         */
        public Object fans;
        public String createdAt;
        public String updatedAt;
        public User user = new User();

        public class User implements Serializable{
            public String userId;
            public String nickName;
            public String sex;
            public String birth;
            public String lvName;
            public int level;
            public int attentionCount;
            public int fansCount;
            public Object topicCount;
            public Object updatedAt;
            public Object createdAt;

        }
    }
}
