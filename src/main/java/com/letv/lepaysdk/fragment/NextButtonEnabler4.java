/*
 * A Runnable that re-enables clicks on the fragment's lepay_cashier_next button when it runs.
 */
package com.letv.lepaysdk.fragment;

class NextButtonEnabler4 implements Runnable {
	final CNCashierFragment fragment;
	
	NextButtonEnabler4(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.lepay_cashier_next.setClickable(true);
	}
}
