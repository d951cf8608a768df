/*
 * Links a user to a circle section by id, with an eagerly created copy of that section's fields.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;

public class UsersEntity implements Serializable {

    public int id;
    /**
     * A field named User with type Object, so it can hold any value or null.
     */
    public Object User;
    public Section section = new Section();
    public int sectionId;
    public String userId;

    public class Section implements Serializable {

        public String bgImage;
        /**
         * Object here, while CircleHomeEntity.Section declares clubId as an int.
         */
        public Object clubId;
        public String createdAt;
        public int isDeleted;
        public int isHidden;
        public int leagueId;
        public String logo;
        public int orderNum;
        public int sectionId;
        public long timestamp;
        public String title;
        public int topicCount;
        public String updatedAt;

    }
}
