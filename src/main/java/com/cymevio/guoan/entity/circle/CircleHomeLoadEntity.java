/*
 * Holds one further page of circle topics as a list of topic entries, each with its images, author
 * and author level. Every nested object and list is built eagerly, so a new instance has an empty
 * list rather than null. The inner classes are non-static and bound to their enclosing instances.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleHomeLoadEntity implements Serializable {

    /**
     * Starts as an empty Data; the topic list sits one level further down, so readers reach it
     * through entity.data.data.
     */
    public Data data = new Data();
    public String desc;
    public String message;
    public int oper_code;

    public class Data implements Serializable {

        /**
         * Topic entries in list order, empty until filled.
         */
        public List<TopicsData> data = new ArrayList<TopicsData>();

        public class TopicsData implements Serializable {

            public String authorId;
            public String content;
            public String createdAt;
            public String deleteReason;
            public List<ImageList> imageList = new ArrayList<ImageList>();
            public int isBest;
            public int isDeleted;
            public String isPraised;
            public int isTop;
            public String postedAt;
            public int praiseCount;
            public int replyCount;
            public String section;
            public int sectionId;
            /**
             * A long time value, kept separately from the createdAt, postedAt and updatedAt
             * strings.
             */
            public long timestamp;
            public String title;
            public int topicId;
            public String updatedAt;
            public String userAtTag;
            /**
             * Author fields only; level details sit in userLevel beside it.
             */
            public User user = new User();
            public UserLevel userLevel = new UserLevel();


            public class ImageList implements Serializable {

                public String authorId;
                public String createdAt;
                public int fileId;
                public String fileUrl;
                public int isDeleted;
                public String thumbUrl;
                public String title;
                public int topicId;
                public String type;
                public String updatedAt;

            }

            public class User implements Serializable {

                public String account;
                public String avatar;
                public String birth;
                public String createdAt;
                public String nickName;
                public String sex;
                public String trueName;
                public String updatedAt;
                public String userId;

            }

            public class UserLevel implements Serializable {

                public int level;
                public String name;
                /**
                 * Declared as Object, so it can hold any type or null and must be checked before
                 * numeric use.
                 */
                public Object percent;
                public int points;
                public String userId;

            }

        }

    }
}
