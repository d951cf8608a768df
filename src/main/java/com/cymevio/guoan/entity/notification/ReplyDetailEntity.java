/*
 * Models a response describing one reply. The outer object holds message, oper_code and desc, and
 * its Data carries the reply's ids, content, floor and counts together with its author User, a
 * UserLevel, attached ImageList items and Comments. The nested objects and both lists start
 * non-null, so a new instance has empty lists rather than null.
 */
package com.cymevio.guoan.entity.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class ReplyDetailEntity implements Serializable {

    public Data data = new Data();
    public String message;
    public int oper_code;
    public String desc;

    /**
     * Each class nested here is a non-static inner class, so its instances hold a reference to the
     * enclosing object, and Java serialization writes that enclosing object along with them.
     */
    public class Data implements Serializable {


        public long timestamp;
        public String authorId;
        public User user = new User();
        public UserLevel userLevel = new UserLevel();
        public int topicId;
        public String createdAt;
        public String updatedAt;
        public String postedAt;
        public int replyId;
        public String content;
        public int commentCount;
        public int floor;
        public int isDeleted;
        public Object deleteReason;
        public Object userAtTag;
        public List<ImageList> imageList = new ArrayList<ImageList>();
        public List<Comments> comments = new ArrayList<Comments>();

        public class User implements Serializable {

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

        public class UserLevel implements Serializable {

            public String userId;
            public int level;
            public String name;
            public int points;
            public Object percent;
        }

        public class ImageList implements Serializable {

            public int fileId;
            public int replyId;
            public String type;
            public String fileUrl;
            public String thumbUrl;
            public String title;
            public String authorId;
            public int topicId;
            public String createdAt;
            public String updatedAt;
        }

        public class Comments implements Serializable {

            public int commentId;
            public int isDeleted;
            public String commentAt;
            public String userAtTag;
            public long timestamp;
            public int replyId;
            public String comment;
            public String authorId;
            public String authorNick;
            public int topicId;
            public String deleteReason;
            public String createdAt;
            public String updatedAt;
            /**
             * Unlike the other nested fields, userAnswerTag is not initialized, so it stays null
             * unless a value is assigned.
             */
            public UserAnswerTag userAnswerTag;

            public class UserAnswerTag implements Serializable{

                /**
                 * targetId is an untyped Object while authorId is an int, so an unset authorId
                 * reads as 0.
                 */
                public Object targetId;
                public int authorId;
                public String authorNick;
            }
        }
    }
}
