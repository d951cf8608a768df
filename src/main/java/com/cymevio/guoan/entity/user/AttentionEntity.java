/*
 * Response wrapper for a follow or fan list: message, desc and oper_code describe the result, and
 * data holds one Data record per userId–fansId relationship, each with nested User profiles for
 * the followed user and the fan.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttentionEntity implements Serializable {
    public String message;
    public String desc;
    public int oper_code;
    /**
     * Starts as an empty list, so a newly built object yields no entries instead of null.
     */
    public List<Data> data = new ArrayList();

    public class Data implements Serializable {
        public int id;
        public String userId;
        public int isBlock;
        public int isFriend;
        public String fansId;
        public boolean isAttented = false;
        public boolean isFansed = false;
        public String createdAt;
        public String updatedAt;
        public User user = new User();
        public User fans = new User();

        public class User implements Serializable {
            public String userId;
            public String nickName;
            public String avatar;
            public String birth;
            public String lvName;
            public int level;
            public int attentionCount;
            public int fansCount;
            /**
             * These four fields are typed as Object, so their runtime type must be checked before
             * use.
             */
            public Object topicCount;
            public Object sex;
            public Object updatedAt;
            public Object createdAt;

            public User() {
            }
        }
    }
}
