/*
 * Shared integer constants named for load, interval, complete and error states, plus a mutable
 * static path starting empty.
 */
package com.letv.adlib.sdk.utils;

public class GlobalPara {

    public final static int WHAT_DID_COMPLETE = 2;
    public final static int WHAT_DID_INTERVAL = 1;
    public final static int WHAT_DID_LOAD_DATA = 0;
    public final static int WHAT_DID_ERROR = -1;

    public static String sdkUpdPath = "";

}
