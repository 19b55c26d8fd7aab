package com.letv.autoapk.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.lepaysdk.ELePayState;

class PayResultReceiver extends BroadcastReceiver
{

		final PackageListFragment host;

		PayResultReceiver(PackageListFragment host) {
				super();
				this.host = host;
		}

		/**
		 * The overseas cashiers end a payment only with this broadcast: it goes to the payment's
		 * PayResultCallback like a result of the SDK's callback.
		 */
		public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (PaymentHost.instance != null) {
						new PayResultCallback(PaymentHost.instance).payResult(ELePayState.valueOf(action), "");
				}

		}
}
