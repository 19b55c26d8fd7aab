/*
 * Callback with no arguments that asks the listener to start payment again.
 */
package com.letv.lepaysdk.callback;

public interface PayResultCallBack {

	void onRePay();
}
