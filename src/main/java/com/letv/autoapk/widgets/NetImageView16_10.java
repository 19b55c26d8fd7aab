/*
 * Image view with a fixed 16:10 shape: the parent measures as usual, then the height is replaced
 * with a value computed from the measured width.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NetImageView whose height is ten sixteenths of its width.
 */
public class NetImageView16_10 extends NetImageView {

    public NetImageView16_10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division truncates: a width of 1000 gives 625, a width of 333 gives 208.
        setMeasuredDimension(width, width * 10 / 16);
    }
}
