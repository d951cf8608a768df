/*
 * Stand-in for the old WeChat SDK (libammsdk.jar, package com.tencent.mm.sdk), which is not
 * served here. Only the members the app calls, plus small hooks for tests. No WeChat app exists.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sign-in with WeChat. */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }

        public Req(String scope, String state) {
            this.scope = scope;
            this.state = state;
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }

    public static class Resp extends BaseResp {
        public static final String KEY_CODE = "wxstub_auth_code";
        public static final String KEY_STATE = "wxstub_auth_state";

        /** The code the app trades for an access token. */
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(String code) {
            this.code = code;
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
        }
    }
}
