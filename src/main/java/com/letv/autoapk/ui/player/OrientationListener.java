/*
 * Turns raw sensor angles into screen mode requests, but only while playerState has touch
 * disabled, a screen controller exists and the details dialog is not resumed. A mode is produced
 * only when the angle enters one of four 40-degree bands from outside it, and the first such entry
 * only sets playerState's orientation-ready flag.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {

	final PlayerFragment3 owner;
	/**
	 * Angle from the previous reading, used to tell when a band is newly entered.
	 */
	int lastOrientation = 0;
	
	OrientationListener(PlayerFragment3 owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	// 只有角度进入新的区间时才得到屏幕模式, 否则为 -1
	private void handleOrientation(int degrees) {
		int orientation = -1;
		
		// For example, a previous reading of 10 followed by 270 enters the 250..290 band and gives
		// 2001; a next reading of 275 gives -1 because 270 was already inside.
		if (degrees < 290 && degrees > 250 && (lastOrientation >= 290 || lastOrientation <= 250)){
			orientation = 2001;
		}else if ((degrees < 20 || degrees > 340) && (lastOrientation >= 20 && lastOrientation <= 340)){
			orientation = 2000;
		}else if (degrees < 200 && degrees > 160 && (lastOrientation <= 160 || lastOrientation >= 200)){
			orientation = 2009;
		}else if (degrees < 110 && degrees > 70 && (lastOrientation >= 110 || lastOrientation <= 70)){
			orientation = 2008;
		}
		
		// Updated on every reading, even when no mode is produced.
		lastOrientation = degrees;
		
		//一定是横竖屏切换才响应
		if (orientation != -1){
			if (owner.playerState.isOrientationReady()){
				owner.screenController.setOrientation(owner.baseActivity, orientation);
			} else {
				owner.playerState.setOrientationReady(true);		// 下次进入此逻辑, 开始响应屏幕切换
			}
		}
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		if(owner.playerState !=null && !owner.playerState.isTouchEnabled() && owner.screenController!=null && orientation != -1 && (owner.detailsDialog == null || !owner.detailsDialog.isResumed())) {
			// Readings are handled under the fragment's orientationLock, so updates to
			// lastOrientation do not interleave with other code holding that lock.
			synchronized (owner.orientationLock) {
				handleOrientation(orientation);
    		}
        }
	}
}
