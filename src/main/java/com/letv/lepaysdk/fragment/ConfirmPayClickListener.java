/*
 * Confirm handler for the selection dialog. It closes the dialog, shows the fragment's progress
 * bar and starts alipayWxPay with the pay mode, order number and merchant business id captured at
 * construction.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.view.SelectDialog;

class ConfirmPayClickListener implements View.OnClickListener {
	final CNCashierFragment fragment;
	final SelectDialog selectDialog;
	final Paymodes paymodes;
	final String lepayOrderNo;
	final String merchantBusinessId;

	ConfirmPayClickListener(CNCashierFragment fragment, SelectDialog selectDialog, Paymodes paymodes,
			String lepayOrderNo, String merchantBusinessId) {
		this.fragment = fragment;
		this.selectDialog = selectDialog;
		this.paymodes = paymodes;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it is gone before the pay flow starts.
		selectDialog.dismiss();
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.alipayWxPay(paymodes, lepayOrderNo, merchantBusinessId);
	}
}
