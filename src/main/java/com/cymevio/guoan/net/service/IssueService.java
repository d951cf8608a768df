/*
 * Uploads a file and creates a topic in a section, both as asynchronous Retrofit calls whose
 * results arrive through the supplied callback.
 */
package com.cymevio.guoan.net.service;

import com.google.gson.JsonObject;
import com.cymevio.guoan.entity.issue.AvatarEntity;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * uploadAvatar sends a multipart request whose single part is named file. getIssue posts a
 * JsonObject body and returns the raw JSON reply.
 */
public interface IssueService {

    //上传文件
    @Multipart
    @POST("/filebase/upload")
    void uploadAvatar(@Part("file") TypedFile file,
                      Callback<AvatarEntity> callback);

    //发帖
    @POST("/v1/group/gateway/sections/{section_id}/topics")
    void getIssue(@Path("section_id") String section_id,
                  @Body JsonObject object,
                  Callback<JsonObject> callback);
}
