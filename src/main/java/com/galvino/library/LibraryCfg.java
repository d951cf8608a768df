/*
 * Defines one shared string key and two distinct integer state codes, 1001 and 1002.
 */
package com.galvino.library;

public class LibraryCfg
{
    public final static String INTENT_STATE = "intent-state";
    public final static int INTENT_STATE_IN_PUSH = 1001; // in push
    public final static int INTENT_STATE_IN_PRESENT = 1002; // in present
}
