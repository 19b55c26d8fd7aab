/*
 * Makes the stock bar fill upward by swapping the sizes it is given and turning the canvas before
 * drawing.
 */
package com.letv.autoapk.ui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 竖向的ProgressBar，通过将整个控件旋转90度来实现
 */
public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalProgressBar(Context context) {
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing h as the width lets the bar lay out its drawable along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas c) {
		// After rotating by -90 degrees and shifting by -height, local x = 0 lands on the bottom
		// edge and x = height on the top, so progress fills from bottom to top.
		c.rotate(-90);
		c.translate(-c.getHeight(), 0);

		super.onDraw(c);
	}

}
