/*
 * Back-icon handler for InfoFragment that simply finishes the host activity.
 */
package com.letv.autoapk.ui.account2;

import com.letv.autoapk.base.fragment.FinishListener;

class InfoCloseCallback implements FinishListener {
	final InfoFragment fragment;

	InfoCloseCallback(InfoFragment frag) {
		fragment = frag;
	}

	public void onLeftClick() {
		fragment.getActivity().finish();
	}
}
