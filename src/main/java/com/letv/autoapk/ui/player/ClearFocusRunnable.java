/*
 * Runnable that drops focus from the comment fragment's focusedView after turning off its
 * focusability in touch mode.
 */
package com.letv.autoapk.ui.player;

class ClearFocusRunnable implements Runnable {

	final CommentFragment fragment;

	ClearFocusRunnable(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.focusedView.setFocusableInTouchMode(false);
		fragment.focusedView.clearFocus();
	}
}
