/*
 * Three balls in a row that pulse in turn. Each animator from createAnimation writes one entry of
 * scaleFloats and requests a redraw, and draw scales each ball by its entry. The staggered start
 * delays keep the three out of phase.
 */
package com.letv.lepaysdk.view.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class BallPulseIndicator extends BaseIndicatorController {
    public static final float SCALE = 1.0f;

    float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // The shorter side bounds three diameters plus two spacings. For a 100x100 view the radius
        // is (100-8)/6, about 15.3, x is about 15.3, and the middle ball lands at 50, the center.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
        	
            canvas.save();
            
            // balls are spread 30px further apart around the middle one
            float translateX = x + radius * 2 * i + circleSpacing * i +(i-1)*30;
            canvas.translate(translateX, y);
            // After the translate the origin is the ball's center, so scaling here shrinks it in
            // place; save and restore keep this from affecting the next ball.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);

            scaleAnim.setDuration(750);
            // -1 repeats forever; each cycle goes from full size to 0.3 and back in 750 ms.
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);

            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }
}
