/*
 * Reads and clears the two message inboxes, comments on the user's posts and mentions of the user,
 * through asynchronous Retrofit callbacks.
 */
package com.cymevio.guoan.net.service;

import com.google.gson.JsonObject;
import com.cymevio.guoan.entity.notification.AppointEntity;
import com.cymevio.guoan.entity.notification.ReplyEntity;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Each inbox has a GET that sends the page number as the page-num query string and a POST that
 * marks every message in that inbox read. So getReply pairs with postReply, and getAppoint pairs
 * with postAppoint. Both read-all calls return raw JsonObject replies.
 */
public interface NotificationService {

    //我的 回复我的评论
    @GET("/v1/group/gateway/message/comment-me/{user_id}")
    void getReply(@Path("user_id") String user_id,
                  @Query("page-num") String page_num,
                  Callback<ReplyEntity> callback);

    //消息全部已读
    @POST("/v1/group/gateway/message/set-comment-me-all-read/{user_id}")
    void postReply(@Path("user_id") String user_id,
                   @Body JsonObject object,
                   Callback<JsonObject> callback);

    //我的 有人@Me
    @GET("/v1/group/gateway/message/at-me/{user_id}")
    void getAppoint(@Path("user_id") String user_id,
                    @Query("page-num") String page_num,
                    Callback<AppointEntity> callback);

    //消息全部已读
    @POST("/v1/group/gateway/message/set-at-me-all-read/{user_id}")
    void postAppoint(@Path("user_id") String user_id,
                     @Body JsonObject object,
                     Callback<JsonObject> callback);
}
