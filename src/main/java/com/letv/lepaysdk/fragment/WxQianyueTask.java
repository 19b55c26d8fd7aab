/*
 * Requests a WeChat signing order on a worker thread and handles the reply on the main thread.
 * didCommand stores the network reply in msg, or sets arg1 to -1 on LePaySDKException, so it must
 * run before didCommandFinishInvokeMainThread reads msg. A JSON reply with a url opens signing
 * through mWxPay; every other outcome hides the progress bar and shows a toast or a failure
 * status.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil.IThreadTask;
import com.letv.lepaysdk.utils.ToastUtils;

import org.json.JSONObject;

class WxQianyueTask implements IThreadTask {
	final CNCashierFragment fragment;
	final String channelId;
	final String lepayOrderNo;
	final String merchantBusinessId;
	Message msg;

	WxQianyueTask(CNCashierFragment fragment, String channelId, String lepayOrderNo, String merchantBusinessId) {
		this.fragment = fragment;
		this.channelId = channelId;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
		// It starts as an empty Message so that the error path in didCommand has an object to mark
		// when the request throws before assigning it.
		msg = new Message();
	}

	@Override
	public void didCommandFinishInvokeMainThread() {
		// arg1 is 0 when no exception occurred. A reply with no obj is shown as a toast of the
		// errormsg in its data.
		if (msg.arg1 == 0) {
			Object obj = msg.obj;
			if (obj == null) {
				fragment.progressBar.setVisibility(View.GONE);
				Bundle b = msg.getData();
				String mess = b.getString(ResultConstant.errormsg);
				ToastUtils.makeText(fragment.context, mess);
			} else {
				JSONObject res = (JSONObject) obj;
				String url = res.optString("url");
				String sdk_appid = res.optString("sdk_appid");
				String lepayOrderNo = res.optString("lepay_order_no");
				String channelid = res.optString("channelid");
				String bindId = res.optString("bind_id");
				String mMerchantBusinessId = fragment.mTradeInfo.getMerchant_business_id();
                LOG.logI("qianyue :" + url);
				// An empty url stops here with a data-error toast. Otherwise, the install check
				// runs before the support check, and the bar is hidden before either outcome.
				if (!TextUtils.isEmpty(url)) {
					if (fragment.mWxPay.isWXAppInstalled()) {
						fragment.progressBar.setVisibility(View.GONE);
						if (fragment.mWxPay.isSupportWXPay()) {
							fragment.mWxPay.wxQianyue(url, sdk_appid, new WxQianyueCallback(this, lepayOrderNo,
									mMerchantBusinessId, bindId, channelid));
						} else {
							ToastUtils.makeText(fragment.context, fragment.getString(ResourceUtil
									.getStringResource(fragment.getActivity(), "lepay_activity_wx_versions_nonsupport")));
						}
					} else {
						fragment.progressBar.setVisibility(View.GONE);
						ToastUtils.makeText(fragment.context, "您还没安装微信");
					}
				} else {
					fragment.progressBar.setVisibility(View.GONE);
					ToastUtils.makeText(fragment.getActivity(), "数据错误");
				}
			}
		} else {
			fragment.progressBar.setVisibility(View.GONE);
			Bundle b = msg.getData();
			String mess = b.getString(ResultConstant.errormsg);
			fragment.payHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT, "支付失败");
		}
	}

	@Override
	public void didCommand() {
		try {
			msg = fragment.mNetworkManager.createWxQianyue(channelId, lepayOrderNo, merchantBusinessId, "wx");
		} catch (LePaySDKException e) {
			// The initial Message is kept, since the assignment never happened, and it is tagged
			// so that the main-thread step shows a failure status.
			msg.arg1 = -1;
			msg.getData().putString(ResultConstant.errormsg, "网络异常");
			e.printStackTrace();
		}

	}
}
