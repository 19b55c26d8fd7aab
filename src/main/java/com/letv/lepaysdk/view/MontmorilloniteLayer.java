/*
 * A RelativeLayout that claims every touch it receives while visible, so taps on it do not reach
 * views behind it.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MontmorilloniteLayer extends RelativeLayout{

	public MontmorilloniteLayer(Context context) {
		super(context);
	}
	public MontmorilloniteLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MontmorilloniteLayer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
     
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Returning true keeps the gesture here; any other visibility returns false and lets the
		// event go elsewhere.
		return getVisibility() == VISIBLE;
	}

}
