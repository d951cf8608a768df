/*
 * Models a list of reply notifications with the same outer shape as the other notification
 * entities: message, oper_code and desc beside a Data whose data list holds DataList entries. Each
 * entry links a Target, a SuperObject and the sending From user, all created with the entry, so
 * those three can be read without null checks until they are replaced.
 */
package com.cymevio.guoan.entity.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class ReplyEntity implements Serializable {


    public Data data = new Data();
    public String message;
    public int oper_code;
    public String desc;

    public class Data implements Serializable {

        public List<DataList> data = new ArrayList<DataList>();

        /**
         * DataList, like every class nested here, is a non-static inner class: it can only be
         * created through an enclosing Data, and serializing it also writes that Data and, through
         * it, the outer ReplyEntity.
         */
        public class DataList implements Serializable {

            public int messageId;
            public String type;
            public String content;
            public String userId;
            public String fromUserId;
            public int targetId;
            public String createdAt;
            public String updatedAt;
            public Target target = new Target();
            /**
             * Unlike the Object-typed superObject in AppointEntity, this one is a typed
             * SuperObject created with the entry.
             */
            public SuperObject superObject = new SuperObject();
            public From from = new From();

            public class Target implements Serializable {

                public int topicId;
                public String title;
                public int sectionId;
                public String authorId;
                public int isTop;
                public String postedAt;
                public int isDeleted;
                /**
                 * Object-typed fields such as deleteReason and user accept any value, so code
                 * reading them must check the runtime type before casting.
                 */
                public Object deleteReason;
                public Object user;
                public Object userAnswerTag;
                public Object userAnswerTagString;
                public Object userLevel;
                public Object section;
                public String content;
                public int isBest;
                public Object userAtTag;
                public int replyCount;
                public int praiseCount;
                public int commentCount;
                public String createdAt;
                public String updatedAt;
                public long timestamp;
                public int replyId;
                public Object imageList;
                public String authorName;
                public String comment;
                public int floor;
                public Object comments;
                public String commentAt;
                public int commentId;
            }

            public class SuperObject implements Serializable {

                public int topicId;
                public String title;
                public int sectionId;
                public String authorId;
                public int isTop;
                public String postedAt;
                public int isDeleted;
                public Object deleteReason;
                public Object user;
                public Object userLevel;
                public Object section;
                public String content;
                public int isBest;
                public Object userAtTag;
                public int replyCount;
                public int praiseCount;
                public Object isPraised;
                public String createdAt;
                public String updatedAt;
                /**
                 * timestamp is a String here, while Target and ReplyDetailEntity store it as a
                 * long, so comparing them needs a conversion.
                 */
                public String timestamp;
                public int replyId;
                public Object imageList;
            }

            public class From implements Serializable {

                public String userId;
                public String account;
                public String nickName;
                public String trueName;
                public String sex;
                public String birth;
                public String avatar;
                public String createdAt;
                public String updatedAt;
            }
        }
    }
}
