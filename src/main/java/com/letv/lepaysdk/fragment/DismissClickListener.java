/*
 * A click handler that only dismisses the SelectDialog it was built with and leaves the pay flow
 * untouched.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.view.SelectDialog;

class DismissClickListener implements View.OnClickListener {
	final CNCashierFragment fragment;
	final SelectDialog selectDialog;

	DismissClickListener(CNCashierFragment fragment, SelectDialog selectDialog) {
		this.fragment = fragment;
		this.selectDialog = selectDialog;
	}

	@Override
	public void onClick(View v) {
		selectDialog.dismiss();
	}
}
