/*
 * Talks to the WeChat OAuth API: it exchanges an authorization code for an access token and
 * openid, then uses those two values to fetch the user's profile, both as Observables.
 */
package com.cymevio.guoan.net.service;

import com.cymevio.guoan.wxapi.WXUserInfoEntity;
import com.cymevio.guoan.wxapi.WxAccessTokenEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * The fixed grant_type is part of the path, and Retrofit appends appid, secret and code after it
 * as further query parameters.
 */
public interface WXService {

    //用APPID、secret与code换取access_token和openid
    @GET("/oauth2/access_token?&grant_type=authorization_code")
    Observable<WxAccessTokenEntity> getWXAccessToken(@Query("appid") String appid,
                                                     @Query("secret") String secret,
                                                     @Query("code") String code);

    //用access_token和openid 获取微信 详细用户信息
    @GET("/userinfo")
    Observable<WXUserInfoEntity> getWXUserInfo(@Query("access_token") String access_token,
                                               @Query("openid") String openid);
}
