/*
 * Models a notification response as nested inner classes. The outer object carries message,
 * oper_code and desc, and its data field holds a Data whose own data list holds DataList entries,
 * each pointing to a Target and a From. Every nested object field is created at construction, so a
 * fresh instance can be walked as data.data without hitting null until a field is replaced. Every
 * level is Serializable.
 */
package com.cymevio.guoan.entity.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class AppointEntity implements Serializable {


    public Data data = new Data();
    public String message;
    public int oper_code;
    public String desc;


    /**
     * Data is a non-static inner class, so each instance keeps a hidden reference to the
     * AppointEntity that created it; Java serialization therefore writes that enclosing object
     * too, and a Data cannot be built without an outer instance.
     */
    public class Data implements Serializable {

        public List<DataList> data=new ArrayList<DataList>();


        public class DataList implements Serializable {

            public int messageId;
            public String type;
            public String content;
            public String userId;
            public String fromUserId;
            public int targetId;
            public String createdAt;
            public String updatedAt;
            /**
             * Target and From are created eagerly for each entry, while superObject is an untyped
             * Object left null, so its runtime type is whatever gets stored there.
             */
            public Target target = new Target();


            public From from = new From();
            public Object superObject;

            public class Target implements Serializable {

                public int topicId;
                public String title;
                public int sectionId;
                public String authorId;
                public int isTop;
                public String postedAt;
                public int isDeleted;
                public String deleteReason;
                public Object user;
                public Object userAnswerTag;
                public Object userAnswerTagString;
                public Object userLevel;
                public Object section;
                public String content;
                public int isBest;
                public String userAtTag;
                public int replyCount;
                public int praiseCount;
                public int commentCount;
                public String createdAt;
                public String updatedAt;
                public long timestamp;
                public int replyId;
                public int commentId;
                public String authorName;
                public int floor;
                public Object imageList;
                public String comment;
                public Object comments;
                public String commentAt;


            }

            public class From implements Serializable {

                public String userId;
                public String account;
                public String nickName;
                public Object trueName;
                public String sex;
                public String birth;
                public String avatar;
                public String createdAt;
                public String updatedAt;

            }
        }


    }
}
