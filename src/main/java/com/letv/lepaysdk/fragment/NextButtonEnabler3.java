/*
 * A Runnable that sets the fragment's lepay_cashier_next button clickable again when run.
 */
package com.letv.lepaysdk.fragment;

class NextButtonEnabler3 implements Runnable {
	final CNCashierFragment fragment;
	
	NextButtonEnabler3(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.lepay_cashier_next.setClickable(true);
	}
}
