/*
 * Runs when the WeChat signing step returns. It shows the panel and checks the order state,
 * passing a RePayCallback so that a re-pay request resets the trade data with this callback's
 * bindId and channelid.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.callback.WXQuikPayCallback;

class WxQianyueCallback implements WXQuikPayCallback {
	final WxQianyueTask outer;
	final String lepayOrderNo;
	final String merchantBusinessId;
	final String bindId;
	final String channelid;

	WxQianyueCallback(WxQianyueTask outer, String lepayOrderNo,
			String merchantBusinessId, String bindId, String channelid) {
		this.outer = outer;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
		this.bindId = bindId;
		this.channelid = channelid;
	}

	@Override
	public void onPayed(boolean b) {
		outer.fragment.visablePanel(true);
		outer.fragment.validOrderState(lepayOrderNo,
				merchantBusinessId, outer.channelId, false,
				new RePayCallback(this));
	}
}
