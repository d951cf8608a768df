/*
 * Stand-in for the old WeChat SDK (libammsdk.jar, package com.tencent.mm.sdk), which is not
 * served here. Only the members the app calls, plus small hooks for tests. No WeChat app exists.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * A response WeChat sends back to the app. In this stand-in a response travels in an Intent's
 * extras: {@link #toBundle(Bundle)} writes it, {@link #fromBundle(Bundle)} reads it back, and
 * IWXAPI.handleIntent rebuilds the right subclass from {@link #KEY_TYPE}.
 */
public abstract class BaseResp {
    /** Extra keys used in the intent that carries a response. */
    public static final String KEY_TYPE = "wxstub_resp_type";
    public static final String KEY_ERR_CODE = "wxstub_resp_err_code";
    public static final String KEY_ERR_STR = "wxstub_resp_err_str";
    public static final String KEY_TRANSACTION = "wxstub_resp_transaction";
    public static final String KEY_OPEN_ID = "wxstub_resp_open_id";

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;

        private ErrCode() {
        }
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    /** One of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();

    /** Writes this response (with its type) into the bundle. */
    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
        bundle.putString(KEY_TRANSACTION, transaction);
        bundle.putString(KEY_OPEN_ID, openId);
    }

    /** Reads the common fields from the bundle. */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE, ErrCode.ERR_OK);
        errStr = bundle.getString(KEY_ERR_STR);
        transaction = bundle.getString(KEY_TRANSACTION);
        openId = bundle.getString(KEY_OPEN_ID);
    }
}
