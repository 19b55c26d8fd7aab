/*
 * Draws a thin horizontal bar split by a percentage label: the reached segment from the left edge,
 * then the label, then the unreached segment up to the right edge. The constructor fixes the line
 * thickness, the gap around the label and the text size in device units. onMeasure sets the height
 * to the taller of the line and the text. onDraw lays out the three parts inside the horizontal
 * padding, using one shared Paint whose stroke and colour it resets on every draw.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar: the reached part, the percentage, then the unreached part.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        barHeight = dp(2);
        textOffset = dp(6);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the larger of the 2dp line and the text's ascent-to-descent span, plus
        // vertical padding; the width is taken from the spec as given.
        int height = (int) Math.max(barHeight, paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer percentage; a max of zero shows 0% instead of dividing by zero. For example,
        // progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
        float textWidth = paint.measureText(text);
        // The reached length is capped so the label and its gap still fit before the right edge:
        // with width 300, label 30 and gap 18 it stops at 252, even at full progress. Math.max(1,
        // max) keeps the division defined. On a very narrow view the cap can go negative, which
        // the checks below allow for.
        float reached = Math.min(width - textWidth - textOffset, width * getProgress() / Math.max(1, getMax()));
        float y = getHeight() / 2f;
        canvas.save();
        canvas.translate(getPaddingLeft(), 0);
        paint.setStrokeWidth(barHeight);
        paint.setColor(Color.rgb(0xfc, 0x5a, 0x20));
        if (reached > 0) {
            canvas.drawLine(0, y, reached, y, paint);
        }
        // The label starts half a gap after the reached end, and never left of the content start.
        float textStart = Math.max(0, reached) + textOffset / 2;
        // The baseline is moved by half the ascent-plus-descent so the text is centred vertically
        // on the line.
        canvas.drawText(text, textStart, y - (paint.descent() + paint.ascent()) / 2, paint);
        float unreachedStart = textStart + textWidth + textOffset / 2;
        // The unreached line is drawn only when room is left after the label and its trailing half
        // gap.
        if (unreachedStart < width) {
            paint.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
            canvas.drawLine(unreachedStart, y, width, y, paint);
        }
        canvas.restore();
    }
}
