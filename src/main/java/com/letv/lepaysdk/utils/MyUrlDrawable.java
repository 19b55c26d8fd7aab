/*
 * Draws nothing until its drawable field is set, then draws that drawable using the inner
 * drawable's own bounds.
 */
package com.letv.lepaysdk.utils;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A placeholder drawable whose real image (drawable) arrives later and is drawn in its place.
 */
public class MyUrlDrawable extends BitmapDrawable {
    public Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
