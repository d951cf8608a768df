/*
 * Response to a sign-in, holding success, message and errCode plus a single Tag with a score and a
 * count.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;

public class SignSuccessEntity implements Serializable {

    public boolean success;
    public String data;
    public String message;
    public int errCode;
    public Tag tag = new Tag();

    public class Tag implements Serializable {

        public int score;
        public int count;
    }
}
