/*
 * Cancel handler: it tells the LePay instance that the pay for contextKey ended as CANCEL with the
 * message 用户取消, then sets the fragment's result to RESULT_CANCELED with the same state.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;

class CancelClickListener implements View.OnClickListener {
	final CNCashierFragment fragment;

	CancelClickListener(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LePay.getInstance(fragment.getActivity()).finishPay(
				fragment.contextKey, ELePayState.CANCEL,
				"用户取消");
		fragment.setResult(Activity.RESULT_CANCELED, ELePayState.CANCEL,
				"用户取消");
	}
}
