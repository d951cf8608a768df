/*
 * Stand-in for Umeng's push SDK class com.umeng.message.PushAgent, which is not served here.
 * It sends nothing; it only remembers whether push is switched on, so tests can read it.
 */
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    /** Push is on until disabled (the app's saved setting also defaults to on). */
    private volatile boolean enabled = true;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    /** Test hook: whether push was last enabled (true) or disabled (false). */
    public boolean isEnabled() {
        return enabled;
    }
}
