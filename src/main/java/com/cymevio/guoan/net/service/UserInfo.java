/*
 * Collects callback-style Retrofit endpoints for account and profile work: password login, phone
 * binding and rebinding, sending and checking SMS codes, profile lookup by token or id, profile
 * completion, sign-in records and rankings, levels, player relations, and following or unfollowing
 * users. Each method returns void and delivers its parsed entity or error to the Callback passed
 * last. Several calls repeat endpoints that UserService and DataService expose as Observables,
 * such as login, the code endpoints and the monthly league calendar. A change to one of those URLs
 * here may need the same change there.
 */
package com.cymevio.guoan.net.service;

import com.google.gson.JsonObject;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.home.LeagueCalendar;
import com.cymevio.guoan.entity.user.LevelEntity;
import com.cymevio.guoan.entity.user.MemberSignEntity;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.entity.user.SignRankEntity;
import com.cymevio.guoan.entity.user.SignSuccessEntity;
import com.cymevio.guoan.entity.user.UserFollowEntity;
import com.cymevio.guoan.entity.user.UserInfoCount;
import com.cymevio.guoan.entity.user.UserInfoPhone;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface UserInfo {


    //登陆界面提交数据
    @FormUrlEncoded
    @POST("/users/login/{phone}")
    void postLogin(@Path("phone") String phone,
                   @Field("password") String password,
                   Callback<BaseEntity> callback);

    //修改绑定手机号界面确认信息
    @FormUrlEncoded
    @POST("/users/resetmobile/{mobilenum}")
    void postResetMobile(@Path("mobilenum") String mobilenum,
                         @Field("password") String password,
                         @Field("smscode") String smscode,
                         Callback<BaseEntity> callback);

    //验证验证码
    @FormUrlEncoded
    @POST("/users/validatecode/{phone}")
    void checkVerifyCode(@Path("phone") String phone,
                         @Field("code") String code,
                         @FieldMap Map<String, String> body,
                         Callback<BaseEntity> callback);

    //立刻绑定
    @FormUrlEncoded
    @POST("/users/binduser/{mobilenum}")
    void bindPhone(@Path("mobilenum") String mobilenum,
                   @Field("password") String password,
                   @Field("smscode") String smscode,
                   Callback<BaseEntity> callback);

    //根据token获得用户信息
    @POST("/users/getuserbytoken")
    void postUserInfo(@Body JsonObject object,
                      Callback<UserInfoPhone> callback);

    //根据用户id获得用其他用户的信息及我对他的关注状态
    @POST("/users/getuserbyid/{userId}")
    void postOtherInfo(@Path("userId") String userId,
                       @Body JsonObject object,
                       Callback<UserInfoCount> callback);

    //完善用户信息
    @PUT("/users/completeinfo")
    void putUserInfo(@Body JsonObject object,
                     Callback<ModificationDataEntity> callback);

    //获得验证码
    @POST("/users/sendcode/{phone}")
    void getVerifyCode(@Path("phone") String phone,
                       @Body Map<String, String> body,
                       Callback<BaseEntity> callback);

    //获得当前用户球员、球队信息
    @GET("/users/getuserplayerrelation/{year}")
    void getPlaysList(@Path("year") String year,
                      Callback<JsonObject> callback);

    //全部赛事时间
    @GET("/club/leaguecalendar/{year}/{month}")
    void getLeagueCalender(@Path("year") String year,
                           @Path("month") String month,
                           Callback<List<LeagueCalendar>> callback);

    //某个用户的签到信息   userId  year   月份
    @GET("/users/getsignins/{userId}/{year}/{mouth}")
    void getSignins(@Path("userId") String id,
                    @Path("year") String year,
                    @Path("mouth") String month,
                    Callback<MemberSignEntity> callback);

    //签到排行   count数目
    @GET("/users/statisticslist/{count}")
    void getStatistics(@Path("count") String count,
                       Callback<SignRankEntity> callback);

    //等级信息
    @GET("/users/levels")
    void getLevels(Callback<LevelEntity> callback);

    //签到
    @POST("/users/signin/{userId}")
    void postSignin(@Path("userId") String userId,
                    @Body JsonObject object,
                    Callback<SignSuccessEntity> callback);

    //获取用户信息
    @GET("/users/statistics/{userId}")
    void getUserInfo(@Path("userId") String userId,
                     Callback<UserInfoCount> callback);

    //关注
    @POST("/v1/group/gateway/user-follows/{user_id}")
    void postUserFollows(@Path("user_id") String user_id,
                         @Body JsonObject object,
                         Callback<UserFollowEntity> callback);

    //取消关注
    @DELETE("/v1/group/gateway/user-follows/{fans_id}/{user_id}")
    void deleteUserFollows(@Path("fans_id") String fans_id,
                           @Path("user_id") String user_id,
                           Callback<BaseEntity> callback);
}
