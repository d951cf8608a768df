/*
 * Result carrying success, message and errCode, plus a declared Tag type that pairs a unionuserid
 * with a mobilenum.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;

public class ModificationDataEntity implements Serializable {


    public boolean success;

    public String message;

    public int errCode;

    public class Tag implements Serializable {
        public String unionuserid;
        public String mobilenum;
    }
}
