/*
 * Plain, non-serializable holder of a user's identity, session token and profile fields, including
 * region ids and a birthday kept as a string.
 */
package com.cymevio.guoan.entity.user;

public class User {
    public int id;

    public String phoneNumber;
    public String token;

    public String unionuserid;//整个项目的唯一id
    public String name;//真实姓名
    public int sex;//0是男1是女2是未知
    public String idnum;
    public String authorizedtypeid;
    public String signature;
    public String nickName;
    public int provinceid;
    public int cityid;
    /**
     * 头像服务器地址
     */
    public String portrait;

    public String birthday;
}
