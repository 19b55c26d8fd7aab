// Stand-in for DanmakuFlameMaster's DanmakuView (old API, no DanmakuContext): draws the parser's and added danmaku scrolling right to left on its own clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** How long (ms) a comment takes to cross the view. */
    static final long DURATION = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private IDanmakus danmakus = new Danmakus();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseTime;
    private long baseClock;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's danmaku; the callback's prepared() follows on the main thread. */
    public void prepare(BaseDanmakuParser parser) {
        IDanmakus parsed = parser.getDanmakus();
        for (BaseDanmaku item : danmakus.items()) {
            parsed.addItem(item);
        }
        danmakus = parsed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        start(0);
    }

    /** Runs the clock from the given video time (ms). */
    public void start(long position) {
        started = true;
        paused = false;
        seekTo(position);
    }

    public void seekTo(long position) {
        baseTime = position;
        baseClock = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        baseTime = getCurrentTime();
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            baseClock = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    /** Stops the clock and drops the prepared state; the view draws nothing more. */
    public void release() {
        started = false;
        prepared = false;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public long getCurrentTime() {
        if (!started || paused) {
            return baseTime;
        }
        return baseTime + SystemClock.uptimeMillis() - baseClock;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        invalidate();
    }

    /** Draws each comment whose time window holds the clock, one text line per comment in order. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        float y = 0;
        for (BaseDanmaku item : danmakus.items()) {
            if (item.time > now || now >= item.time + DURATION || item.text == null) {
                continue;
            }
            paint.setTextSize(item.textSize);
            paint.setColor(item.textColor);
            paint.setShadowLayer(1f, 1f, 1f, item.textShadowColor);
            String text = item.text.toString();
            float width = paint.measureText(text);
            float x = getWidth() - (getWidth() + width) * (now - item.time) / DURATION;
            y += item.textSize + item.padding;
            if (y > getHeight()) {
                y = item.textSize + item.padding;
            }
            canvas.drawText(text, x, y, paint);
        }
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
