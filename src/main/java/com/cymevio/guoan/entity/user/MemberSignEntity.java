/*
 * Response wrapper with success, message and errCode, whose tag list holds a user's sign records,
 * each with an id, a type, a score, a parameter string and a long time value.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberSignEntity implements Serializable {

    public boolean success;
    public String data;
    public String message;
    public int errCode;
    public List<Tag> tag = new ArrayList<Tag>();

    public class Tag implements Serializable {
        public String id;
        public String userid;
        public int type;
        public int score;
        public String param;
        public long time;
    }
}
