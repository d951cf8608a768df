/*
 * Stand-in for the old WeChat SDK (libammsdk.jar, package com.tencent.mm.sdk), which is not
 * served here. Only the members the app calls, plus small hooks for tests. No WeChat app exists.
 */
package com.tencent.mm.sdk.constants;

/** Command types of WeChat requests and responses. */
public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    private ConstantsAPI() {
    }
}
