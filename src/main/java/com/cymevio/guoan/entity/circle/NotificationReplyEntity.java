/*
 * Holds one reply notification: who sent it, the topic it belongs to and the target it points at.
 * The topic and target are shallow: most of their nested values, such as user, imageList and
 * userLevel, are typed as Object and are not broken down into classes. The three child objects are
 * built eagerly, so from, superObject and target are non-null until reassigned.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;

public class NotificationReplyEntity implements Serializable {

    /**
     * A single DataList object, not a list, despite the class name; it is non-null from
     * construction.
     */
    public DataList data = new DataList();

    public class DataList implements Serializable {

        public String content;
        public String createdAt;
        public From from = new From();
        public String fromUserId;
        public int messageId;
        /**
         * Topic-shaped fields; its nested values are typed as Object, so readers must check their
         * type before casting.
         */
        public SuperObject superObject = new SuperObject();
        public Target target = new Target();
        public int targetId;
        public String type;
        public String updatedAt;
        public String userId;

        public class SuperObject implements Serializable {

            public String authorId;
            public String content;
            public String createdAt;
            public Object deleteReason;
            public Object imageList;
            public int isBest;
            public int isDeleted;
            public Object isPraised;
            public int isTop;
            public String postedAt;
            public int praiseCount;
            public int replyCount;
            public Object section;
            public int sectionId;
            /**
             * A String here, while Target.timestamp is a long, so the two times cannot be compared
             * without conversion.
             */
            public String timestamp;
            public String title;
            public int topicId;
            public String updatedAt;
            public Object user;
            public Object userAtTag;
            public Object userLevel;

        }

        public class Target implements Serializable {

            public String authorId;
            public String authorName;
            public String comment;
            public String commentAt;
            /**
             * Typed as Object, unlike the typed comment lists in ReplyDetailEntity, so its content
             * has no fixed shape here.
             */
            public Object comments;
            public int commentCount;
            public int commentId;
            public String content;
            public String createdAt;
            public Object deleteReason;
            public int floor;
            public Object imageList;
            public int isBest;
            public int isDeleted;
            public int isTop;
            public String postedAt;
            public int praiseCount;
            public int replyCount;
            public int replyId;
            public Object section;
            public int sectionId;
            public long timestamp;
            public String title;
            public int topicId;
            public String updatedAt;
            public Object user;
            public Object userAnswerTag;
            public Object userAnswerTagString;
            public Object userAtTag;
            public Object userLevel;

        }

        /**
         * Sender's profile fields, all Strings, with no level data.
         */
        public class From implements Serializable {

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

    }
}
