package com.letv.autoapk.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver
{

		final PackageListFragment host;

		PayResultReceiver(PackageListFragment packagelistfragment) {
				super();
				host = packagelistfragment;
		}

		/**
		 * The action is read but no branch acts on it, so every registered pay broadcast is
		 * ignored here.
		 */
		public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

		}
}
