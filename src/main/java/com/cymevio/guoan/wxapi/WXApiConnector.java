/*
 * Wraps the WeChat SDK's IWXAPI in one shared instance that sends login and web-page share
 * requests. init must run before any other method, because it creates and registers the static
 * IWXAPI that login, isWXInstalled and every shareArticle overload call. The image-URL share loads
 * the thumbnail with Picasso, shrinks it to JPEG bytes through compressBitmap, then hands off to
 * the byte-array overload, which builds and sends the request. An empty URL or a failed load sends
 * the share with an empty thumbnail instead.
 */
package com.cymevio.guoan.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WXApiConnector {
    private static WXApiConnector mInstance;
    /**
     * Null until init runs; every request and query in this class goes through it.
     */
    private static IWXAPI mWXApi;
    private Context mContext;
    //Picasso只弱引用Target，分享图片加载完成前由这里持有
    private Target mShareTarget;

    private WXApiConnector() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static WXApiConnector getInstance() {
        if (null == mInstance) {
            mInstance = new WXApiConnector();
        }
        return mInstance;
    }

    public void init(Context context) {
        this.mContext = context;
        // The false argument turns off the SDK's signature check for this API object.
        mWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        // Registers the app id with WeChat; requests sent before this are not tied to the app.
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    public IWXAPI getIWXAPI(){
        return mWXApi;
    }

    public boolean isWXInstalled() {
        return mWXApi.isWXAppInstalled();
    }

    /**
     * The answer does not come back here: WeChat delivers it to WXEntryActivity.onResp as a
     * COMMAND_SENDAUTH response, and state is echoed back in it.
     */
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "guoan";
        mWXApi.sendReq(req);
    }

    public void shareArticle(final boolean isTimeLine, final String webPageUrl, final String title, final String description, final String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Each call replaces mShareTarget, so only the most recent pending load stays held.
            Picasso.with(mContext).load(imageUrl).into(mShareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Any source size becomes a 100 by 100 JPEG thumbnail before the share is
                    // sent.
                    byte[] bitmapBytes = compressBitmap(bitmap, 100, 100);
                    shareArticle(isTimeLine, webPageUrl, title, description, bitmapBytes);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // A failed load still sends the share, just without a thumbnail.
                    shareArticle(isTimeLine, webPageUrl, title, description, new byte[0]);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        } else {
            shareArticle(isTimeLine, webPageUrl, title, description, new byte[0]);
        }
    }

    /**
     * Sends the bytes unchanged as the thumbnail; an empty array means no picture.
     */
    public void shareArticle(boolean isTimeLine, String webPageUrl, String title, String description, byte[] bitmap) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = bitmap;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives a tag such as "webpage" followed by the current millisecond count, so separate
        // requests get distinct ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // True posts to the timeline (moments); false sends to a single chat session.
        req.scene = isTimeLine ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        mWXApi.sendReq(req);
    }

    /**
     * Same request as the byte overload, but compresses the Bitmap itself; a null bitmap leaves
     * thumbData null.
     */
    public void shareArticle(boolean isTimeLine, String webPageUrl, String title, String description, Bitmap bitmap) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = compressBitmap(bitmap, 100, 100);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeLine ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        mWXApi.sendReq(req);
    }

    /**
     * Returns null for a null bitmap. Otherwise it scales to exactly width by height without
     * keeping the aspect ratio, so a 640 by 480 image becomes 100 by 100, then encodes it as JPEG
     * at quality 80.
     */
    private byte[] compressBitmap(Bitmap bitmap, int width, int height) {
        byte[] result = null;
        if (null == bitmap) {
            result = null;
        } else {
            Bitmap shrinkedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            shrinkedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            result = stream.toByteArray();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
