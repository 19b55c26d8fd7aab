/*
 * Opens the search screen from the profile fragment's activity when the title bar's right button
 * is clicked.
 */
package com.letv.autoapk.ui.account2;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SearchLauncher;

class SearchClickListener implements ActionListener {
	final ProfileFragment outer;

	SearchClickListener(ProfileFragment outer) {
		this.outer = outer;
	}
	@Override
	public void onRightClick() {
		SearchLauncher.launch(outer.baseActivity);
	}
}
