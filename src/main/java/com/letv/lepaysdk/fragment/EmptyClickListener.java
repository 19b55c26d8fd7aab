/*
 * A click handler that does nothing, so clicks on its view have no effect.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final CNCashierFragment fragment;

	EmptyClickListener(CNCashierFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
	}
}
