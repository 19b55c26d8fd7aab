/*
 * Sizes the player container for the screen orientation. initSize computes fixed portrait
 * dimensions once, at construction, from the display metrics. updateLayout then applies either
 * those dimensions or the full parent size, depending on the current configuration.
 */
package com.letv.autoapk.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class PlayerContainerLayout extends FrameLayout {
	
	private int portraitWidth;
	private int portraitHeight;
	private int landscapeWidth;
	private int landscapeHeight;

	public PlayerContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(true);
		initSize();
	}
	
	public void initSize() {
		DisplayMetrics dm  = new DisplayMetrics();;
		if (isInEditMode()) {
			
		} else {
			// Casts the context to Activity, so outside the layout editor this view must be
			// inflated with an Activity context.
			WindowManager wm =  ((Activity) getContext()).getWindowManager();
			wm.getDefaultDisplay().getMetrics(dm);
		}
		
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// Keeps the shorter screen side: for example, 1080 x 1920 gives a portrait width of 1080
		// and a height of 1080*9/16 = 607, a 16:9 box.
		if (height > width) {
			height = dm.widthPixels;
		}
        portraitWidth = height;
        portraitHeight = (int)(height*9/16);
		
		landscapeWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		landscapeHeight = ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	/**
	 * Needs layout params already assigned by a parent, since it writes into getLayoutParams()
	 * directly.
	 */
	public void updateLayout() {
		Configuration cf = this.getResources().getConfiguration();
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	getLayoutParams().width = landscapeWidth;
            getLayoutParams().height = landscapeHeight;
        } else {
        	getLayoutParams().width = portraitWidth;
            getLayoutParams().height = portraitHeight;
        }
		
        requestLayout();
	}
	
}
