/*
 * Fetches payment details for one package in the background and, if they hold a merchant business
 * id and a sign key, asks the PaymentHost to start the payment. fetchPayInfo runs off the main
 * thread and writes into the owner's payInfo; handleResult then checks the returned code and those
 * two fields.
 */
package com.letv.autoapk.boss;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class PayInfoTask
		extends BaseAsyncTask
{

		/**
		 * Its payInfo object is filled by the request in fetchPayInfo and read back in
		 * handleResult, so both steps share the same instance.
		 */
		final PaymentHost owner;

		final String packageId;

		final String platform;

		PayInfoTask(PaymentHost owner, Fragment fragment, String packageId, String platform) {
				super(fragment);
				this.owner = owner;
				this.packageId = packageId;
				this.platform = platform;
		}

		@Override
		protected void onResult(Object obj) {
				handleResult((Integer) obj);
		}

		@Override
		protected Object doBackground() {
				return fetchPayInfo();
		}

		protected void handleResult(Integer ret) {
				// A nonzero code is dropped with no feedback; a zero code with an empty merchant
				// id or sign key shows the no_pay toast instead of starting payment.
				if (ret == 0) {
						// Exceptions from the toast or from starting payment are reported rather
						// than rethrown, so the task ends quietly.
						try {
								if (TextUtils.isEmpty(owner.payInfo.marchantBusinessId) || TextUtils
										.isEmpty(owner.payInfo.signKey)) {
										Toast.makeText(PaymentHost.context, PaymentHost.context.getResources()
												.getString(R.string.no_pay), Toast.LENGTH_SHORT)
												.show();
								} else {
										owner.startPayment();
								}
						} catch (Exception e) {
								ErrorLogger.reportException(e);
						}
				}
		}

		protected Integer fetchPayInfo() {
				ApiRequest request = new ApiRequest(PaymentHost.context);
				Map<String, String> params = new HashMap<String, String>();
				params.put("packageId", packageId);
				params.put("platform", platform);
				params.put("userId", NetUtils.getUserId(PaymentHost.context));
				params.put("tenantId", MyApplication.getInstance().getTenantId());
				params.put("version", "2.0");
				// The request writes its parsed response into owner.payInfo through the outputs
				// array; its return code, 0 on success, becomes the task result handed to
				// onResult.
				int ret = request.setParams(params).setOutputs(new Object[]{
						owner.payInfo
				}).execute(0);
				return ret;
		}
}
