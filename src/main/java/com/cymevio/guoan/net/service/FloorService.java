/*
 * Fetches one reply floor of a topic, keyed by topic id and reply id, as a ReplyDetailEntity
 * delivered through a Retrofit callback.
 */
package com.cymevio.guoan.net.service;

import com.cymevio.guoan.entity.circle.ReplyDetailEntity;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface FloorService {

    //回复楼层评论
    @GET("/v1/group/gateway/topics/{topic_id}/replies/{reply_id}")
    void getFloor(@Path("topic_id") String topic_id,
                  @Path("reply_id") String reply_id,
                  Callback<ReplyDetailEntity> callback);
}
