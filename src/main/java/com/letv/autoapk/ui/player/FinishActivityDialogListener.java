/*
 * Dialog button listener that finishes the activity hosting the comment fragment, which it reaches
 * through the load-group callback's refresh listener.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

/**
 * 关闭activity
 */
class FinishActivityDialogListener implements DialogInterface.OnClickListener {

	final LoadGroupCallback callback;

	FinishActivityDialogListener(LoadGroupCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getActivity returns null once the fragment is detached, so the finish call is skipped
		// then.
		if (callback.refreshListener.fragment.getActivity() != null) {
			callback.refreshListener.fragment.getActivity().finish();
		}
	}
}
