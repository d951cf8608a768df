/*
 * Process-wide settings. The preference keys and web addresses are fixed at class load, while the
 * season, home team and refresh values are overwritten by other code at runtime. history_year
 * copies only year's initial value at class load, which is why MainActivity resets it to year in
 * onCreate.
 */
package com.cymevio.guoan.config;

/**
 * 全局配置：赛季、主队、偏好键与网页地址
 */
public class ClubConfig {
    /** 推送设备号的偏好键 */
    public static final String DEVICE_TOKEN = "device_token";

    /** 主队ID，启动时由 /club/config 的 TeamId 更新 */
    public static int HomeClubID = 136;
    /** 当前赛季，启动时由 /club/config 的 CurrentYear 更新 */
    public static int year = 2016;
    /** 数据页显示的赛季 */
    public static int history_year = year;
    /** 数据页子标签 1..4 */
    public static int data_type = 1;
    /** 通知页是否需要刷新 "0"/"1" */
    public static String Change = "0";

    /**
     * CircleFragment.openTopic saves the topic's section, topic and author ids under these keys,
     * as strings, before it opens the detail screen.
     */
    public static final String INVITATIONDETAIL_SECTIONID = "invitationdetail_sectionid";
    public static final String INVITATIONDETAIL_TOPICID = "invitationdetail_topicid";
    public static final String INVITATIONDETAIL_USERID = "invitationdetail_userid";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String NOTIFICATION_TOPICID = "notification_topicid";
    public static final String NOTIFICATION_SELECTIONID = "notification_selectionid";

    /** 网页地址，由俱乐部服务器提供 */
    private static final String WEB_URL = System.getProperty("guoan.base.url", "https://club.example") + "/web/";
    /**
     * WEB_URL is read once from the guoan.base.url system property, with a built-in default, and
     * "/web/" is appended. Each page address adds its own path, e.g. URL_ABOUT_US ends in
     * /web/about.
     */
    public static final String URL_AGREEMENT = WEB_URL + "agreement";
    public static final String URL_ABOUT_US = WEB_URL + "about";
    public static final String URL_RECOMMEND = WEB_URL + "recommend";
    public static final String URL_CLUB_INTRODUCTION = WEB_URL + "introduction";
    public static final String URL_CLUB_HOMECOURT = WEB_URL + "homecourt";
    public static final String URL_CLUB_HISTORY = WEB_URL + "history";
    public static final String URL_CLUB_BADGE = WEB_URL + "badge";
    public static final String URL_CLUB_JERSEY = WEB_URL + "jersey";
    public static final String URL_CLUB_MASCOT = WEB_URL + "mascot";
    public static final String URL_CLUB_HONOR = WEB_URL + "honor";
}
