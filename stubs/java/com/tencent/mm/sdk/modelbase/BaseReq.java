/*
 * Stand-in for the old WeChat SDK (libammsdk.jar, package com.tencent.mm.sdk), which is not
 * served here. Only the members the app calls, plus small hooks for tests. No WeChat app exists.
 */
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
    public String transaction;

    /** One of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();
}
