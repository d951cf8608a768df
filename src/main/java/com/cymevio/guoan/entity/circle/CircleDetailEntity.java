/*
 * Holds the detail view of one topic: the topic body, its replies with their comments and images,
 * and the users who praised it. Every nested object and list is built by a field initializer, so a
 * new instance has no null children until a field is overwritten. The inner classes are
 * non-static, so each nested instance is bound to an enclosing instance, and serializing it also
 * writes that enclosing object. Replies and the topic each declare their own ImageList, User and
 * UserLevel classes, which are distinct types even where their fields match.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleDetailEntity implements Serializable {

    public String desc;
    /**
     * Starts as an empty Data, so data.replies and data.topic can be read without a null check;
     * setting this to null removes that guarantee.
     */
    public Data data = new Data();
    public String message;
    public int oper_code;

    /**
     * Non-static inner class: creating one from outside needs an enclosing CircleDetailEntity,
     * written as outer.new Data().
     */
    public class Data implements Serializable {

        public Replies replies = new Replies();
        public TopicsData topic = new TopicsData();
        public List<PraisedUsers> praisedUsers = new ArrayList<PraisedUsers>();

        public class PraisedUsers implements Serializable {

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

        public class Replies implements Serializable {

            /**
             * Keeps replies in list order; each entry carries its own comments and images.
             */
            public List<RepliesData> data = new ArrayList<RepliesData>();

            public class RepliesData implements Serializable {

                public String authorId;
                public int commentCount;
                /**
                 * Comments under this reply; commentCount is a separate int, and nothing here
                 * keeps it equal to comments.size().
                 */
                public List<Comments> comments = new ArrayList<Comments>();
                public String content;
                public String createdAt;
                public String deleteReason;
                public int floor;
                public List<ImageList> imageList = new ArrayList<ImageList>();
                public int isDeleted;
                public String postedAt;
                public int replyId;
                /**
                 * A numeric time held as a long, next to the String fields createdAt, postedAt and
                 * updatedAt; nothing here keeps them in step.
                 */
                public long timestamp;
                public int topicId;
                public String updatedAt;
                public String userAtTag;
                /**
                 * Inside RepliesData the name User resolves to the nested RepliesData.User, not to
                 * TopicsData.User or the User type that BaseEntity imports.
                 */
                public User user = new User();
                public UserLevel userLevel = new UserLevel();

                public class Comments implements Serializable {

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
                     * Created eagerly like the other children; userAnswerTagAsString beside it is
                     * a plain Object and can hold a value of any type.
                     */
                    public UserAnswerTag userAnswerTag = new UserAnswerTag();
                    public Object userAnswerTagAsString;
                    public String userAtTag;


                    public class UserAnswerTagAsString implements Serializable {

                        public String authorId;
                        public String authorNick;

                    }

                    public class UserAnswerTag implements Serializable {

                        public String authorId;
                        public String authorNick;
                        /**
                         * Declared as Object, so it accepts any type and readers must check and
                         * cast it before use.
                         */
                        public Object targetId;

                    }

                }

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
                 * Reply author; unlike the user classes in CircleHomeEntity it also carries an int
                 * level, which reads 0 when unset.
                 */
                public class User implements Serializable {

                    public String account;
                    public String avatar;
                    public String birth;
                    public String createdAt;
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
                     * Object here, while the pinned-topic UserLevel in CircleHomeEntity declares
                     * percent as a primitive double that cannot hold null.
                     */
                    public Object percent;
                    public int points;
                    public String userId;

                }

            }
        }

        /**
         * Topic body; a separate class from the TopicsData types in CircleHomeEntity and
         * CircleHomeLoadEntity, so values move between them only by copying field by field.
         */
        public class TopicsData implements Serializable {

            public String authorId;
            public String content;
            public String createdAt;
            public String deleteReason;
            public List<ImageList> imageList = new ArrayList<ImageList>();
            public int isBest;
            public int isDeleted;
            /**
             * A String, whereas the other flags, such as isBest, isTop and isDeleted, are ints.
             */
            public String isPraised;
            public int isTop;
            public String postedAt;
            public int praiseCount;
            public int replyCount;
            public String section;
            public int sectionId;
            public long timestmp;
            public String title;
            public int topicId;
            public String updatedAt;
            public String userAtTag;
            /**
             * TopicsData.User adds fansCount, attentionCount, topicCount and lvName to the reply
             * author's fields; its int counts read 0 when unset.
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
                public int fansCount;
                public int attentionCount;
                public int level;
                public String lvName;
                public String nickName;
                public int topicCount;
                public String sex;
                public String trueName;
                public String updatedAt;
                public String userId;

            }

            public class UserLevel implements Serializable {

                public int level;
                public String name;
                public Object percent;
                public int points;
                public String userId;

            }

        }
    }
}
