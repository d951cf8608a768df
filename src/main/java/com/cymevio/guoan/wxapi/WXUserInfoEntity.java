/*
 * Holds a user profile as public fields: openid, nickname, sex, location, avatar URL, privilege
 * list and unionid. Only openid has a getter, so the other fields are read directly.
 */
package com.cymevio.guoan.wxapi;

import com.cymevio.guoan.entity.BaseEntity;

public class WXUserInfoEntity extends BaseEntity {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String[] privilege;
    public String unionid;

    public String getOpenid() {
        return openid;
    }
}
