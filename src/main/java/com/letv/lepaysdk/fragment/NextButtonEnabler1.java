/*
 * A Runnable that makes the fragment's lepay_cashier_next button clickable again when it runs.
 */
package com.letv.lepaysdk.fragment;

class NextButtonEnabler1 implements Runnable {
	final CNCashierFragment fragment;

	NextButtonEnabler1(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.lepay_cashier_next.setClickable(true);
	}
}
