/*
 * One step of order-state polling. It either gives up after enough attempts or calls
 * validOrderState again, counting the attempt in the fragment's shared runCount.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.PayResultCallBack;

/**
 * 查询订单状态
 * 
 */
class OrderStateCheckTask implements Runnable {
	final CNCashierFragment fragment;
	final boolean isShowWaitingFail;
	final PayResultCallBack payResultCallBack;
	final String lepayOrderNo;
	final String merchantBusinessId;
	final String channelId;

	OrderStateCheckTask(CNCashierFragment fragment, boolean isShowWaitingFail,
			PayResultCallBack payResultCallBack, String lepayOrderNo,
			String merchantBusinessId, String channelId) {
		this.fragment = fragment;
		this.isShowWaitingFail = isShowWaitingFail;
		this.payResultCallBack = payResultCallBack;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		// Callers reset runCount to 0, so checks go out at counts 0 through 15, which is 16 calls.
		// The run that sees 16 hides the dialog and reports 支付失败.
		if (fragment.runCount > 15) {
			fragment.mProgressDialog.hide();
			if (isShowWaitingFail) {
				fragment.hasShowPaySuccess(fragment.contextKey,
						ELePayState.FAILT, "支付失败", payResultCallBack);
			} else {
				fragment.hasShowPaySuccess(fragment.contextKey,
						ELePayState.FAILT, "支付失败", payResultCallBack);
			}
		} else {
			fragment.validOrderState(lepayOrderNo, merchantBusinessId,
					channelId, isShowWaitingFail, payResultCallBack);
			fragment.runCount++;
		}
	}

}
