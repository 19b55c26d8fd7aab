/*
 * Back-icon handler for ChangePasswordFragment that hides the soft keyboard first, then finishes
 * the host activity.
 */
package com.letv.autoapk.ui.account2;

import com.letv.autoapk.base.fragment.FinishListener;

class ChangePasswordCloseCallback implements FinishListener {
	final ChangePasswordFragment fragment;

	ChangePasswordCloseCallback(ChangePasswordFragment frag) {
		fragment = frag;
	}

	public void onLeftClick() {
		fragment.hideKeyboard();
		fragment.getActivity().finish();
	}
}
