/*
 * Draws an indicator with a white fill paint and ties its animations to window attachment. The
 * animations are created when the view is attached, then cancelled and dropped when it is
 * detached, so a re-attached view starts a fresh set.
 */
package com.letv.lepaysdk.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.letv.lepaysdk.view.indicator.BallPulseIndicator;
import com.letv.lepaysdk.view.indicator.BaseIndicatorController;

import java.util.List;

/**
 * A loading indicator (pulsing balls) that animates while it is shown.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BaseIndicatorController indicator = new BallPulseIndicator();
    private List<Animator> animators;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Links the indicator to this view once, before any draw.
        indicator.setTarget(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animators == null) {
            animators = indicator.createAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animators != null) {
            for (Animator a : animators) {
                a.cancel();
            }
            // Clearing the list lets the next onAttachedToWindow build new animations.
            animators = null;
        }
    }
}
