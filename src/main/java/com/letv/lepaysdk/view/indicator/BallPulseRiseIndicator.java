/*
 * Draws five fixed circles, two on an upper row and three on a lower row. It spins the drawing
 * about the X axis by animating rotationX on the object from getTarget(), one turn every 1.5
 * seconds.
 */
package com.letv.lepaysdk.view.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class BallPulseRiseIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // For a width of 100 the radius is 10. The top circles sit at x 25 and 75 with y 20, and
        // the bottom ones at x 10, 50 and 90, two radii above the bottom edge.
        float radius = getWidth() / 10;
        float x1 = getWidth() / 4;
        float y1 = radius * 2;
        float x2 = getWidth() * 3 / 4;
        float y2 = radius * 2;

        float x4 = radius;
        float y4 = getHeight() - radius * 2;
        float x5 = getWidth() / 2;
        float y5 = getHeight() - radius * 2;
        float x6 = getWidth() - radius;
        float y6 = getHeight() - radius * 2;

        canvas.drawCircle(x1, y1, radius, paint);
        canvas.drawCircle(x2, y2, radius, paint);
        canvas.drawCircle(x4, y4, radius, paint);
        canvas.drawCircle(x5, y5, radius, paint);
        canvas.drawCircle(x6, y6, radius, paint);

    }

    @Override
    public List<Animator> createAnimation() {

        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("rotationX", 0, 360);
        ObjectAnimator rotationX = ObjectAnimator.ofPropertyValuesHolder(getTarget(), x);

        // A linear rate keeps the turn at constant speed, so each repeat joins the next with no
        // pause.
        rotationX.setInterpolator(new LinearInterpolator());
        rotationX.setRepeatCount(-1);
        rotationX.setDuration(1500);
        rotationX.start();

        List<Animator> animators = new ArrayList<>();
        animators.add(rotationX);
        return animators;
    }
}
