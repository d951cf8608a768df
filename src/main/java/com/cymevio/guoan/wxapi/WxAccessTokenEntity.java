/*
 * Holds WeChat's access-token response; WXEntryActivity's login reads access_token and openid.
 */
package com.cymevio.guoan.wxapi;

import com.cymevio.guoan.entity.BaseEntity;

public class WxAccessTokenEntity extends BaseEntity {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String unionid;
}
