/*
 * Callback that reports a quick payment outcome as a single boolean.
 */
package com.letv.lepaysdk.callback;

public interface WXQuikPayCallback {

    void onPayed(boolean success);
}
