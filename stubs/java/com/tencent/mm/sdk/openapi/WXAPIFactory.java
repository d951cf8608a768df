/*
 * Stand-in for the old WeChat SDK (libammsdk.jar, package com.tencent.mm.sdk), which is not
 * served here. Only the members the app calls, plus small hooks for tests. No WeChat app exists.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Makes the IWXAPI. Test hooks: {@link #getLastRequest()} is the last request any IWXAPI sent,
 * {@link #reset()} clears it, {@link #responseIntent(Context, Class, BaseResp)} builds the intent
 * WeChat would send back to an entry activity.
 */
public final class WXAPIFactory {
    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubWXAPI(appId);
    }

    /** The last request sent through any IWXAPI, or null. */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    public static void reset() {
        lastRequest = null;
    }

    /** An intent for {@code target} whose extras carry {@code resp} (see BaseResp.toBundle). */
    public static Intent responseIntent(Context context, Class<?> target, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent(context, target).putExtras(extras);
    }

    /** Rebuilds the response an intent carries, or null when it carries none. */
    public static BaseResp responseFrom(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return null;
        }
        BaseResp resp;
        switch (extras.getInt(BaseResp.KEY_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return null;
        }
        resp.fromBundle(extras);
        return resp;
    }

    private static final class StubWXAPI implements IWXAPI {
        StubWXAPI(String appId) {
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = responseFrom(intent);
            if (resp == null || handler == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
