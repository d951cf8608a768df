package com.cymevio.guoan.net.service;

import com.google.gson.JsonObject;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.entity.circle.CircleHomeEntity;
import com.cymevio.guoan.entity.circle.CircleHomeLoadEntity;
import com.cymevio.guoan.entity.circle.UsersEntity;
import com.cymevio.guoan.entity.circle.VersionEntity;
import com.cymevio.guoan.entity.user.AttentionEntity;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CircleService {

    //圈子详情楼层评论回复
    @POST("/v1/group/gateway/topics/{topic_id}/replys/{reply_id}/comments")
    void postCircleCommentReply(@Path("topic_id") String topic_id,
                                @Path("reply_id") String reply_id,
                                @Body JsonObject object,
                                Callback<BaseEntity> callback);

    //圈子点赞
    @POST("/v1/group/gateway/topics/{topic_id}/praises")
    void postCircleMainPraises(@Path("topic_id") String topic_id,
                               @Body JsonObject object,
                               Callback<BaseEntity> callback);

    //圈子举报
    @POST("/v1/group/gateway/topics/{topic_id}/reports")
    void postCircleMainReports(@Path("topic_id") String topic_id,
                               @Body JsonObject object,
                               Callback<BaseEntity> callback);

    //圈子 回复楼主
    @POST("/v1/group/gateway/topics/{topic_id}/replys")
    void postCircleReplyLandlord(@Path("topic_id") String topic_id,
                                 @Body JsonObject object,
                                 Callback<JsonObject> callback);

    //圈子 首页内容加载更多
    @GET("/v1/group/gateway/sections/{section_id}/topics")
    void getCircleHome(@Path("section_id") String section_id,
                       @Query("method") String method,
                       @Query("timestamp") String timestamp,
                       Callback<CircleHomeLoadEntity> callback);

    //圈子首页数据
    @GET("/v1/group/gateway/sections/{section_id}")
    void getCircleHome(@Path("section_id") String section_id,
                       Callback<CircleHomeEntity> callback);

    //圈子详情内容加载更多
    @GET("/v1/group/gateway/sections/{section_id}/topics/{topic_id}")
    void getCircleDetail(@Path("section_id") String section_id,
                         @Path("topic_id") String topic_id,
                         @Query("method") String method,
                         @Query("timestamp") String timestamp,
                         Callback<CircleDetailEntity> callback);

    //圈子详情
    @GET("/v1/group/gateway/sections/{section_id}/topics/{topic_id}")
    void getCircleDetail(@Path("section_id") String section_id,
                         @Path("topic_id") String topic_id,
                         Callback<CircleDetailEntity> callback);

    //拉去某个用户所有圈子
    @GET("/v1/group/gateway/topics")
    void getUserTopic(@Query("user_id") String user_id,
                      Callback<CircleHomeLoadEntity> callback);

    //拉去某个用户所有圈子加载更多
    @GET("/v1/group/gateway/topics")
    void getUserTopic(@Query("user_id") String user_id,
                      @Query("method") String method,
                      @Query("timestamp") String timestamp,
                      Callback<CircleHomeLoadEntity> callback);

    //获取圈子管理员
    @GET("/v1/group/gateway/sections/admin-users")
    void getUsers(Callback<List<UsersEntity>> callback);

    //圈子详情 带用户id
    @GET("/v1/group/gateway/sections/{section_id}/topics/{topic_id}")
    void getCircleDetailByUser(@Path("section_id") String section_id,
                          @Path("topic_id") String topic_id,
                          @Query("user_id") String user_id,
                          Callback<CircleDetailEntity> callback);

    //删除回复楼层
    @POST("/v1/group/gateway/topics/{topic_id}/replys/{reply_id}/delete")
    void deleteReply(@Path("topic_id") String topic_id,
                     @Path("reply_id") String reply_id,
                     @Body JsonObject object,
                     Callback<JsonObject> callback);

    //删除圈子
    @POST("/v1/group/gateway/topics/{topic_id}/delete")
    void deleteTopic(@Path("topic_id") String topic_id,
                     @Body JsonObject object,
                     Callback<BaseEntity> callback);

    //更新圈子
    @PUT("/v1/group/gateway/topics/{topic_id}")
    void putTopic(@Path("topic_id") String topic_id,
                  @Body JsonObject object,
                  Callback<BaseEntity> callback);

    //判断版本
    @POST("/users/validateversion")
    void getVersion(@Body JsonObject object,
                    Callback<VersionEntity> callback);

    //未读消息接口
    @GET("/v1/group/gateway/message/unread-count/{user_id}")
    void getMessageCount(@Path("user_id") String user_id,
                         Callback<JsonObject> callback);

    //获得关注
    @GET("/v1/group/gateway/user-follows/{user_id}")
    void getAttention(@Path("user_id") String user_id,
                      Callback<AttentionEntity> callback);

    //获得粉丝/关注自己的人
    @GET("/v1/group/gateway/user-follow-bys/{user_id}")
    void getFans(@Path("user_id") String user_id,
                 Callback<AttentionEntity> callback);

}
