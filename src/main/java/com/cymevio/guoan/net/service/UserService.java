/*
 * Exposes account endpoints under /users as RxJava Observables: sending and checking codes, mobile
 * validation, password and third-party login, registration, password reset, logout, feedback,
 * following players and token validation. Each call returns an Observable of BaseEntity, so
 * callers read every result from the same envelope type, and the request starts only once
 * subscribed.
 */
package com.cymevio.guoan.net.service;

import com.cymevio.guoan.entity.BaseEntity;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface UserService {

    //获得验证码
    @POST("/users/sendcode/{phone}")
    Observable<BaseEntity> getVerifyCode(@Path("phone") String phone,
                                         @Body Map<String, String> body);

    //验证手机号
    @POST("/users/validatemobile/{phone}")
    Observable<BaseEntity> validateMobile(@Path("phone") String phone,
                                          @Body Map<String, String> body);

    //验证验证码
    @FormUrlEncoded
    @POST("/users/validatecode/{phone}")
    Observable<BaseEntity> checkVerifyCode(@Path("phone") String phone,
                                           @Field("code") String code,
                                           @FieldMap Map<String, String> body);

    //登录
    @FormUrlEncoded
    @POST("/users/login/{phone}")
    Observable<BaseEntity> login(@Path("phone") String phone,
                                 @Field("password") String password,
                                 @FieldMap Map<String, String> body);

    //第三方授权登录
    @POST("/users/authorizedlogin/{authorizedtypeid}/{openid}")
    Observable<BaseEntity> loginByThirdParty(@Path("authorizedtypeid") String authorizedtypeid,
                                             @Path("openid") String openid,
                                             @Body Map<String, String> body);

    //注册
    @FormUrlEncoded
    @POST("/users/register/{phone}")
    Observable<BaseEntity> register(@Path("phone") String phone,
                                    @Field("password") String password,
                                    @Field("code") String code,
                                    @FieldMap Map<String, String> body);

    //重置密码
    @FormUrlEncoded
    @POST("/users/resetpassword/{phone}")
    Observable<BaseEntity> resetPassword(@Path("phone") String phone,
                                         @Field("password") String password,
                                         @Field("code") String code,
                                         @FieldMap Map<String, String> body);

    //登出
    @POST("/users/logout")
    Observable<BaseEntity> logout(@Body Map<String, String> body);

    //发送意见反馈
    @POST("/users/sendfeedback/")
    Observable<BaseEntity> sendFeedBack(@Body Map<String, String> body);

    //关注球员
    @POST("/users/attentionplayer/{id}")
    Observable<BaseEntity> followPlayer(@Path("id") String id,
                                        @Body Map<String, String> body);

    //取消关注球员
    @POST("/users/cancelattentionplayer/{id}")
    Observable<BaseEntity> cancelFollowPlayer(@Path("id") String id,
                                      @Body Map<String, String> body);

    //验证token是否有效
    @POST("/users/validatetoken")
    Observable<BaseEntity> checkToken(@Body Map<String, String> body);
}
