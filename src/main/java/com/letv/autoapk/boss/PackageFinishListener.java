/*
 * Closes the activity holding a PackageListFragment when the title bar's left button is clicked.
 */
package com.letv.autoapk.boss;

import com.letv.autoapk.base.fragment.FinishListener;

class PackageFinishListener implements FinishListener {
		final PackageListFragment host;

		PackageFinishListener(PackageListFragment host) {
				this.host = host;
		}

		@Override
		public void onLeftClick() {
				host.getActivity().finish();
		}
}
