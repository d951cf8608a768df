/*
 * Holds the detail of one reply: the reply with its images, author and author level, plus a
 * wrapper around its list of comments. Every nested object and list is built by a field
 * initializer, so a new instance has no null children. The classes here are separate from the
 * similarly named ones in CircleDetailEntity, so values move between them only by copying field by
 * field. All nested classes are non-static inner classes, bound to an enclosing instance that is
 * written along with them when serialized.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyDetailEntity implements Serializable {

    public Data data = new Data();
    public String message;
    public int oper_code;

    public class Data implements Serializable {

        /**
         * A wrapper object whose list is reached through data.comments.data.
         */
        public Comments comments = new Comments();
        public RepliesData reply = new RepliesData();

        public class Comments implements Serializable {

            /**
             * Comments in list order; empty by default.
             */
            public List<CommentData> data = new ArrayList<CommentData>();

            public class CommentData implements Serializable {

                public String authorId;
                public String authorNick;
                public String comment;
                public String commentAt;
                public int commentId;
                public String createdAt;
                public String deleteReason;
                public int isDeleted;
                public int replyId;
                public long timestamp;
                public int topicId;
                public String updatedAt;
                /**
                 * Created eagerly, so authorId and authorNick can be read without a null check on
                 * userAnswerTag.
                 */
                public UserAnswerTag userAnswerTag = new UserAnswerTag();
                /**
                 * Plain Object, so it may hold any type or null.
                 */
                public Object userAnswerTagAsString;
                public String userAtTag;

                public class UserAnswerTag implements Serializable {

                    public String authorId;
                    public String authorNick;
                    /**
                     * Object-typed, so it needs a type check before a cast.
                     */
                    public Object targetId;

                }

            }

        }

        public class RepliesData implements Serializable {

            public String authorId;
            /**
             * A separate count; nothing here ties it to the size of the comment list.
             */
            public int commentCount;
            public String content;
            public String createdAt;
            public String deleteReason;
            public int floor;
            public List<ImageList> imageList = new ArrayList<ImageList>();
            public int isDeleted;
            public String postedAt;
            public int replyId;
            public long timestamp;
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

            public class User implements Serializable {

                public String account;
                public String avatar;
                public String birth;
                public String createdAt;
                /**
                 * The author's level as an int, reading 0 when unset; userLevel beside it also has
                 * a level field, and nothing here keeps the two equal.
                 */
                public int level;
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
                 * Object-typed percent, which may be null or any type.
                 */
                public Object percent;
                public int points;
                public String userId;

            }

        }
    }
}
