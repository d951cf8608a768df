/*
 * Adds user profile fields to the envelope fields inherited from BaseEntity; the int fields
 * default to 0.
 */
package com.cymevio.guoan.entity;

public class UserInfoEntity extends BaseEntity {
    public int id;
    public String portrait;
    public String name;
    public int sex;
    public String nickName;
    public String birthday;
    public String signature;
    public String idnum;
    public String phoneNumber;
    public int provinceid;
    public int cityid;
}
