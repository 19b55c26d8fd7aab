/*
 * Single-method callback that hands a received code over as a string.
 */
package com.letv.lepaysdk.callback;

public interface GetCodeCallBack {

    void onReceivedCode(String code);
}
