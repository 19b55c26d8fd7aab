/*
 * Turns the Alipay result broadcast into a cashier outcome: a success either re-checks the order
 * through the fragment or reports success at once, and anything else shows a failure.
 */
package com.letv.lepaysdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;

/**
 * 接收支付宝支付结果广播
 */
class AlipayResultReceiver extends BroadcastReceiver {
	final CNCashierFragment fragment;

	AlipayResultReceiver(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
			String alipayTradeStatus = intent.getStringExtra("alipay_trade_status");
			if (alipayTradeStatus.equals("success")) {// 支付成功
				// With a payment number, the order state is checked on the server and the poll
				// count restarts at zero. Without one, success is shown directly with the
				// fragment's price.
				if (!TextUtils.isEmpty(fragment.alipay_lepay_payment_no)) {
					String merchantBusinessId = fragment.mTradeInfo.getMerchant_business_id();
					fragment.runCount = 0;
					fragment.validOrderState(fragment.alipay_lepay_payment_no,
							merchantBusinessId, null, false, null);
				} else {
					fragment.hasShowPaySuccess(fragment.contextKey,
							ELePayState.OK, fragment.price, null);
				}
			} else {// 支付失败
				fragment.cardPayHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT,
						"支付失败");
			}

		}

		// This runs for every intent delivered, whatever its action, so each registration handles
		// exactly one broadcast.
		fragment.getActivity().unregisterReceiver(this);
	}
}
