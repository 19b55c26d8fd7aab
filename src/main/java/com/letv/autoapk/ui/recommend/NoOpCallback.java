package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.fragment.FinishListener;

/**
 * Left action-bar listener for the recommend fragment; its left-click handler performs no action.
 */
class NoOpCallback implements FinishListener {
	final RecommendFragment fragment;
	NoOpCallback(RecommendFragment recommendFragment) {
		this.fragment = recommendFragment;
	}

	@Override
	public void onLeftClick() {
	}

}
