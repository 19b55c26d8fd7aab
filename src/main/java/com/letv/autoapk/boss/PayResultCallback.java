/*
 * Handles a LePay payment result. It first closes the current payment screen where needed, then
 * shows a toast for cancel and failure, and on success passes the stored payForWhat value to
 * PaymentHost.handlePaySuccess and, if the host asks for it, sends result 0 through NetUtils. It
 * reads the static PaymentHost.fragment and context.
 */
package com.letv.autoapk.boss;

import android.widget.Toast;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;

class PayResultCallback implements LePay.ILePayCallback
{

		final PaymentHost host;

		PayResultCallback(PaymentHost host) {
				this.host = host;
		}

		@Override
		public void payResult(ELePayState eLePayState, String s) {
				// A PaymentFragment's activity is closed whatever the outcome.
				if (PaymentHost.fragment instanceof PaymentFragment) {
						PaymentHost.fragment.getActivity().finish();
				}
				int payForWhat = MyApplication.getInstance().getInt("payForWhat");
				// payForWhat 31 or 33 also closes the pay fragment
				boolean isFromBindPhoneView = payForWhat == 31 || payForWhat == 33;
				// For a PayFragment with any other payForWhat, such as 12, the activity stays open
				// after the result.
				if (PaymentHost.fragment instanceof PayFragment && isFromBindPhoneView) {
						PaymentHost.fragment.getActivity().finish();
				}
				// Cancel and failure show the state name followed by the SDK's message; WAITTING
				// and NONETWORK change nothing.
				if (ELePayState.CANCEL == eLePayState) {
						Toast.makeText(PaymentHost.context, eLePayState + " " + s, Toast.LENGTH_SHORT).show();
				} else if (ELePayState.FAILT == eLePayState) {
						Toast.makeText(PaymentHost.context, eLePayState + " " + s, Toast.LENGTH_SHORT).show();
				} else if (ELePayState.OK == eLePayState) {
						PaymentHost.handlePaySuccess(host, payForWhat);
						// notifyOnSuccess is checked only for OK and controls whether the extra
						// result is sent.
						if (host.notifyOnSuccess) {
								NetUtils.sendResult(0, PaymentHost.context);
						}
				} else if (ELePayState.WAITTING == eLePayState) {
				} else if (ELePayState.NONETWORK == eLePayState) {
				}
		}

}
