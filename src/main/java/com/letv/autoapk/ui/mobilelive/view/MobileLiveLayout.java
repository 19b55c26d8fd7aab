/*
 * Frame layout that keeps normal measuring in landscape. In other orientations it takes the full
 * offered width and a height of three quarters of it, capped only by an AT_MOST bound. Children
 * are then measured against that exact height so they fill the 4:3 box.
 */
package com.letv.autoapk.ui.mobilelive.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MobileLiveLayout extends FrameLayout {

    public MobileLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileLiveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MobileLiveLayout(Context context) {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer math truncates: a width of 1080 gives 810, and 1081 also gives 810 because
            // 3243 / 4 drops the remainder.
            int height = width * 3 / 4; // base on 4:3

            // Only an AT_MOST parent caps the height; under EXACTLY or UNSPECIFIED the offered
            // height is ignored and the 4:3 value stands.
            if (heightMode == View.MeasureSpec.AT_MOST) {
                int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                height = Math.min(height, maxHeight);
            }

            setMeasuredDimension(width, height);

            // Children get an exact height equal to this view's height, while the width spec
            // passes through unchanged.
            int heightMeasure = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            measureChildren(widthMeasureSpec, heightMeasure);
        }
    }
}
