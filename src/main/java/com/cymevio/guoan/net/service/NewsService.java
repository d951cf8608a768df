/*
 * Provides Observable-based Retrofit endpoints for news lists and single articles, read counting,
 * banner adverts and the home screen summary. Each request runs only once it is subscribed.
 */
package com.cymevio.guoan.net.service;

import com.cymevio.guoan.entity.home.Advert;
import com.cymevio.guoan.entity.home.HomeInfo;
import com.cymevio.guoan.entity.news.News;
import com.cymevio.guoan.entity.news.NewsList;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * getNews pages its results through the pageSize, pageNo and canPage query values. For example,
 * pageSize 10 and pageNo 2 with canPage true become ?pageSize=10&pageNo=2&canPage=true after the
 * news type path. postNewsReadTimes returns Observable<Object>, so its reply is parsed without a
 * typed model.
 */
public interface NewsService {
    //获取新闻
    @GET("/club/news/{newsType}")
    Observable<NewsList> getNews(@Path("newsType") int newsType,
                                @Query("pageSize") int pageSize,
                                @Query("pageNo") int pageNo,
                                @Query("canPage") boolean canPage);

    //根据Id获取新闻
    @GET("/club/newsbyid/{id}")
    Observable<News> getNewsById(@Path("id") int id);

    //增加阅读次数
    @POST("/club/news/times/{id}")
    Observable<Object> postNewsReadTimes(@Path("id") int id, @Body Map<String, String> body);

    //广告banner
    @GET("/club/advert")
    Observable<List<Advert>> getAdvert();

    //获取主界面信息
    @GET("/club/home")
    Observable<HomeInfo> getHomeInfo();
}
