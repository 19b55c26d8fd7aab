/*
 * Re-pay hook created by WxQianyueCallback. onRePay logs the event, then reaches the fragment
 * through the callback and its task and calls resetTradeData with the callback's bindId and
 * channelid.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.utils.LOG;

class RePayCallback implements PayResultCallBack{
	final WxQianyueCallback outer;

	RePayCallback(WxQianyueCallback outer) {
		this.outer = outer;
	}

	@Override
	public void onRePay() {
		LOG.logD("onRePay()");
		outer.outer.fragment.resetTradeData(outer.bindId, outer.channelid);
	}
}
