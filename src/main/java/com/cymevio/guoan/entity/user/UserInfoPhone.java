/*
 * Response wrapper with success, message and errCode whose single Tag holds one account's profile:
 * ids, nickname, signature, portrait, name, sex, phone number, role, and province, city and
 * district ids.
 */
package com.cymevio.guoan.entity.user;

import java.io.Serializable;

public class UserInfoPhone implements Serializable {

    public boolean success;

    public String data;

    public String message;

    public int errCode;

    public Tag tag = new Tag();

    public class Tag implements Serializable {

        public String id;
        public String nickName;
        public String signature;
        public String portrait;
        public String name;
        public int sex;
        public long birthday;
        public String idnum;
        public String phoneNumber;
        public int roleId ;
        public int provinceid;
        public int cityid;
        public int districtid;
        public String extra;
    }

}
