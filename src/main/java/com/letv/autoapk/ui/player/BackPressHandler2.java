/*
 * Decides whether the player consumes a back press: it first hides a shown, non-animating control
 * bar, and otherwise tries to leave full screen.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class BackPressHandler2 implements BackPressListener {

	final PlayerFragment3 owner;
	
	BackPressHandler2(PlayerFragment3 owner){
		this.owner = owner;
	}
	
	/**
	 * Returns false only when neither step applies; the empty else-if body means a true
	 * exitFullScreen result alone counts as consumed.
	 */
	@Override
	public boolean consumeBackPress() {
		boolean result = true;
		//按返回，隐藏控制栏
		if (owner.controlBar!=null && owner.controlBar.isShown() && owner.controlBar.getAnimation() == null)
			owner.getHandler().sendEmptyMessage(18);
		else if (owner.screenController != null && owner.screenController.exitFullScreen(owner.baseActivity));
		else result = false;
		
		return result;
	}
}
