/*
 * Builds Retrofit service proxies that all share one OkHttpClient with 15-second connect and read
 * timeouts. getInstance lazily creates the single RestClient, whose constructor also builds the
 * shared static adapter for the base URL; most getters call create on that adapter and return a
 * new proxy each time. The upload, WX and paged getters build their own adapter on every call,
 * either for a different endpoint or to add paging headers. Every adapter attaches token, ip,
 * systemtypeid and equipmentnum headers through an interceptor that reads the current user and
 * stored device token when each request is made.
 */
package com.cymevio.guoan.net;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.PreferencesUtil;
import com.google.gson.Gson;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.net.service.CircleService;
import com.cymevio.guoan.net.service.DataService;
import com.cymevio.guoan.net.service.FloorService;
import com.cymevio.guoan.net.service.IssueService;
import com.cymevio.guoan.net.service.NewsService;
import com.cymevio.guoan.net.service.NotificationService;
import com.cymevio.guoan.net.service.UserInfo;
import com.cymevio.guoan.net.service.UserService;
import com.cymevio.guoan.net.service.WXService;
import com.cymevio.guoan.util.UserManager;
import com.squareup.okhttp.OkHttpClient;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * 网络请求基类 retrofit
 *
 */
public class RestClient {
    public final static boolean DEBUG_MODE = true;
    /**
     * Read once at class load from the guoan.base.url system property, falling back to the
     * built-in endpoint when the property is unset.
     */
    private static final String BASE_URL = System.getProperty("guoan.base.url", "https://club.example");
    /**
     * Static but assigned only in the constructor, so it is set only after getInstance has run;
     * every plain getter depends on it.
     */
    private static RestAdapter mRestAdapter;
    private static RestClient mInstance;
    private static final int TIMEOUT_IN_SECOND = 15;

    private final OkHttpClient mHttpClient;

    private RestClient() {
        mHttpClient = new OkHttpClient();
        mHttpClient.setConnectTimeout(TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(TIMEOUT_IN_SECOND, TimeUnit.SECONDS);

        // Must follow the timeout setup because every adapter wraps this same client.
        mRestAdapter = buildRestAdapter(BASE_URL);
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RestClient getInstance() {
        if (mInstance == null) {
            mInstance = new RestClient();
        }
        return mInstance;
    }

    /**
     * Each call returns a fresh proxy from the shared adapter; these three getters differ only in
     * name.
     */
    public UserInfo getUserInfoService() {
        return mRestAdapter.create(UserInfo.class);
    }

    public UserInfo putUserInfoService() {
        return mRestAdapter.create(UserInfo.class);
    }

    public UserInfo postUserInfoService() {
        return mRestAdapter.create(UserInfo.class);
    }

    public CircleService getCircleService() {
        return mRestAdapter.create(CircleService.class);
    }

    public CircleService getCircleDetailService() {
        return mRestAdapter.create(CircleService.class);
    }

    public CircleService postCircleCommentService() {
        return mRestAdapter.create(CircleService.class);
    }

    public CircleService postCircleReplyLandlord() {
        return mRestAdapter.create(CircleService.class);
    }

    public NotificationService getReply() {
        return mRestAdapter.create(NotificationService.class);
    }

    public IssueService postIssue() {
        return mRestAdapter.create(IssueService.class);
    }

    public IssueService issueImage() {
        // Builds a new adapter on each call for the endpoint read from guoan.upload.url, reusing
        // the shared client and the same headers.
        RestAdapter adapter = buildRestAdapter(System.getProperty("guoan.upload.url", "https://upload.club.example:31860/"));
        return adapter.create(IssueService.class);
    }

    public FloorService getFloor() {
        return mRestAdapter.create(FloorService.class);
    }

    /**
     * Needs its own adapter because the interceptor captures the page, so every request from this
     * proxy carries that page number.
     */
    public FloorService getFloor(String page) {
        RestAdapter adapter = topicReplyRest(BASE_URL, page);
        return adapter.create(FloorService.class);
    }

    public CircleService getCircleService(String page) {
        final RestAdapter adapter = topicReplyRest(BASE_URL, page);
        return adapter.create(CircleService.class);
    }

    /**
     * The interceptor runs on each request, so a token obtained after the adapter was built is
     * still sent.
     */
    private RestAdapter buildRestAdapter(String mainurl) {
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(mainurl)
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new OkClient(mHttpClient))
                .setRequestInterceptor(request -> {
                    // With no user, the token header is sent as an empty string rather than left
                    // out.
                    request.addHeader("token", UserManager.getInstance().getUser() != null ? UserManager.getInstance().getToken() : "");
                    // Scans the network interfaces on every request to fill this header.
                    request.addHeader("ip", getLocalIpAddress() );
                    request.addHeader("systemtypeid", 1 + "");
                    // A missing or empty device token yields an empty equipmentnum header, so the
                    // header is always present.
                    if (!CheckUtil.isEmpty(PreferencesUtil.getPreferences(ClubConfig.DEVICE_TOKEN, ""))) {
                        request.addHeader("equipmentnum", PreferencesUtil.getPreferences(ClubConfig.DEVICE_TOKEN, ""));
                    } else request.addHeader("equipmentnum", "");
                })
                .build();
    }

    private RestAdapter topicReplyRest(String mainurl, String page) {
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(mainurl)
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new OkClient(mHttpClient))
                .setRequestInterceptor(request -> {
                    request.addHeader("token", UserManager.getInstance().getUser() != null ? UserManager.getInstance().getToken() : "");
                    request.addHeader("ip", getLocalIpAddress() );
                    request.addHeader("systemtypeid", 1 + "");
                    if (!CheckUtil.isEmpty(PreferencesUtil.getPreferences(ClubConfig.DEVICE_TOKEN, ""))) {
                        request.addHeader("equipmentnum", PreferencesUtil.getPreferences(ClubConfig.DEVICE_TOKEN, ""));
                    } else request.addHeader("equipmentnum", "");
                    // The caller's page string is sent unchanged, and the row count is fixed at
                    // 10.
                    request.addHeader("X-Page-Num", page);
                    request.addHeader("X-Page-Row", 10 + "");
                })
                .build();
    }

    /**
     * 返回第一个非回环、非链路本地的地址，没有则返回 0.0.0.0
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first address, in enumeration order, that is neither loopback nor
            // link-local; it may be an IPv4 or an IPv6 literal.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Also reached when the interface lookup throws a SocketException, which is swallowed.
        return "0.0.0.0";
    }


    public NewsService getNewsService(){
        return  mRestAdapter.create(NewsService.class);
    }

    /**
     * 用户管理 统计信息
     */
    public UserService getUserService(){
        return  mRestAdapter.create(UserService.class);
    }
    
    /**
     * 数据管家客户端
     */
    public DataService getDataService(){
        return  mRestAdapter.create(DataService.class);
    }

    public WXService getWXService(){
        // The property is read on each call and a new adapter is built, with the same client and
        // headers as the main adapter.
        String baseUrl = System.getProperty("guoan.wx.url", "https://api.weixin.qq.com/sns/");
        return  buildRestAdapter(baseUrl).create(WXService.class);
    }
}
