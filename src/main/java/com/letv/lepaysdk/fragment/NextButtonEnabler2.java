/*
 * A Runnable that restores clickability of the fragment's lepay_cashier_next button when it runs.
 */
package com.letv.lepaysdk.fragment;

class NextButtonEnabler2 implements Runnable {
	final CNCashierFragment fragment;

	NextButtonEnabler2(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.lepay_cashier_next.setClickable(true);
	}
}
