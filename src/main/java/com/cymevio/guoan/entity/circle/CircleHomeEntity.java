/*
 * Holds the first view of one circle: the section's own settings, a list of pinned topics and a
 * list of ordinary topics. Every child object and list is created by a field initializer, so a new
 * instance exposes empty lists rather than nulls. Pinned and ordinary topics carry almost the same
 * fields but are separate class trees, each with its own ImageList, User and UserLevel, so an
 * object from one tree cannot be stored in the other. All nested classes are non-static inner
 * classes, so each needs an enclosing instance, and serializing one also writes its outer object.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleHomeEntity implements Serializable {

    /**
     * Starts as an empty CircleData, so data.section, data.topTopics and data.topics are non-null
     * until a field is reassigned.
     */
    public CircleData data = new CircleData();
    public String desc;
    public String message;
    public int oper_code;

    /**
     * Inner class bound to a CircleHomeEntity; from outside, construct it as entity.new
     * CircleData().
     */
    public class CircleData implements Serializable {

        public Section section = new Section();
        /**
         * Pinned topics sit in their own wrapper, apart from topics; nothing here stops one topic
         * appearing in both lists.
         */
        public TopedTopics topTopics = new TopedTopics();
        public Topics topics = new Topics();

        public class Section implements Serializable {

            public String bgImage;
            public int clubId;
            public String createdAt;
            public int isDeleted;
            public int isHidden;
            /**
             * A String here, while UsersEntity.Section declares leagueId as an int.
             */
            public String leagueId;
            public String logo;
            public int orderNum;
            public int sectionId;
            /**
             * A long time value that sits apart from the createdAt and updatedAt strings.
             */
            public long timestamp;
            public String title;
            public int topicCount;
            public String updatedAt;

        }

        public class Topics implements Serializable {

            /**
             * Ordinary topics in list order; empty by default.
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
                /**
                 * A String flag, unlike the int flags isBest, isTop and isDeleted.
                 */
                public String isPraised;
                public int isTop;
                public String postedAt;
                public int praiseCount;
                public int replyCount;
                public String section;
                public int sectionId;
                public long timestamp;
                public String title;
                public int topicId;
                public String updatedAt;
                public String userAtTag;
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

                /**
                 * Author fields only, with no level field; level data sits in userLevel beside it.
                 */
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
                     * Declared as Object, so it can hold any type or null, and must be checked
                     * before use as a number.
                     */
                    public Object percent;
                    public int points;
                    public String userId;

                }

            }

        }

        public class TopedTopics implements Serializable {
            /**
             * Pinned topic entries in list order; empty by default.
             */
            public List<TopedTopicsData> data = new ArrayList<TopedTopicsData>();

            public class TopedTopicsData implements Serializable {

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
                 * Holds a long under the name timestmp; code that reads this time by name must use
                 * that spelling here, while Topics.TopicsData uses timestamp.
                 */
                public long timestmp;
                public String title;
                public int topicId;
                public String updatedAt;
                public String userAtTag;
                public User user = new User();
                public UserLevel userLevel = new UserLevel();


                /**
                 * A separate ImageList class from the one in Topics.TopicsData, so image lists
                 * cannot be shared between the two topic types without copying.
                 */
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
                     * A primitive double: it reads 0.0 when unset and cannot hold null, unlike the
                     * Object percent in Topics.TopicsData.UserLevel.
                     */
                    public double percent;
                    public int points;
                    public String userId;

                }

            }
        }
    }
}
