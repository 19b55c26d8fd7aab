/*
 * Right action-bar listener for the recommend fragment; each right click calls
 * PlayRecordHelper.open with the fragment's activity.
 */
package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.record.PlayRecordHelper;

class ActivityStartCallback implements ActionListener {
	final RecommendFragment fragment;
	ActivityStartCallback(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public void onRightClick() {
		 PlayRecordHelper.open(fragment.baseActivity);
		
	}

}
