/*
 * Handles one order-state query result. Success hides the panel and reports OK with the fragment's
 * price. Error code 2005 schedules another query through getOrderStateTimerTask, and every other
 * failure reports FAILT with the task's description and hides the panel.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

class PayStatusListener implements TaskListener<Bundle> {
	final CNCashierFragment fragment;
	final String lepayOrderNo;
	final String merchantBusinessId;
	final String channelId;
	final boolean isShowWaitingFail;
	final PayResultCallBack payResultCallBack;

	PayStatusListener(CNCashierFragment fragment, String lepayOrderNo,
			String merchantBusinessId, String channelId,
			boolean isShowWaitingFail, PayResultCallBack payResultCallBack) {
		this.fragment = fragment;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
		this.channelId = channelId;
		this.isShowWaitingFail = isShowWaitingFail;
		this.payResultCallBack = payResultCallBack;
	}

	@Override
	public void onPreExcuete() {

	}

	@Override
	public void onFinish(TaskResult<Bundle> result) {
		if (result.isOk()) {
			// 隐藏面板
			fragment.visablePanel(false);
			fragment.hasShowPaySuccess(fragment.contextKey, ELePayState.OK,
					fragment.price, null);
		} else {
			// A bundle without an error code takes the same failure path as codes other than 2005.
			Bundle bundle = result.getResult();
			if (bundle.containsKey(ResultConstant.errorcode)) {
				int errInt = bundle.getInt(ResultConstant.errorcode);
				// 2005: 继续轮询订单状态
				if (errInt == 2005) {
					// The callback and flags are passed on unchanged, so the next query ends the
					// same way this one would.
					fragment.getOrderStateTimerTask(lepayOrderNo,
							merchantBusinessId, channelId, isShowWaitingFail,
							payResultCallBack);
				} else if(errInt == 1029){
					// The status is shown only while payHelper.hasToast is false; the panel is
					// hidden either way.
					if (!fragment.payHelper.hasToast)
						fragment.payHelper.showPayStatus(fragment.contextKey,
								ELePayState.FAILT, result.getDesc(),
								payResultCallBack);
					// 隐藏面板
					fragment.visablePanel(false);
				} else {
					if (!fragment.payHelper.hasToast)
						fragment.payHelper.showPayStatus(fragment.contextKey,
								ELePayState.FAILT, result.getDesc(),
								payResultCallBack);
					// 隐藏面板
					fragment.visablePanel(false);
				}
			} else {
				if (!fragment.payHelper.hasToast)
					fragment.payHelper.showPayStatus(fragment.contextKey,
							ELePayState.FAILT, result.getDesc(),
							payResultCallBack);
				// 隐藏面板
				fragment.visablePanel(false);
			}
		}
	}

}
