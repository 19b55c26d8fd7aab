/*
 * Three balls in a row that hop one after another. Each animator moves one entry of
 * translateYFloats between the vertical middle and one diameter above it, and draw places each
 * ball at its entry. Start delays of 70, 140 and 210 ms stagger the hops.
 */
package com.letv.lepaysdk.view.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class BallPulseSyncIndicator extends BaseIndicatorController {
    /**
     * Starts at 0, so each ball is drawn on the top edge until its animator first updates.
     */
    float[] translateYFloats = new float[3];

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        float radius = (getWidth() - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, translateYFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        float circleSpacing = 4;
        // The range is fixed from the size at the time of this call. For a 100x100 view the radius
        // is about 15.3, and each ball moves from 50 to 19.3 and back every 600 ms.
        float radius = (getWidth() - circleSpacing * 2) / 6;

        int[] delays = new int[]{70, 140, 210};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            ValueAnimator translateAnim = ValueAnimator.ofFloat(getHeight() / 2, getHeight() / 2 - radius * 2, getHeight() / 2);
            translateAnim.setDuration(600);
            translateAnim.setRepeatCount(-1);
            translateAnim.setStartDelay(delays[i]);
            translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    translateYFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            translateAnim.start();
            animators.add(translateAnim);

        }

        return animators;
    }
}
