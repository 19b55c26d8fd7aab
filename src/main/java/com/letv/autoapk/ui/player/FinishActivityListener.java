/*
 * Dialog button listener that finishes the comment fragment's hosting activity, doing nothing if
 * the fragment is no longer attached.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

	final CommentFragment fragment;

	FinishActivityListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
