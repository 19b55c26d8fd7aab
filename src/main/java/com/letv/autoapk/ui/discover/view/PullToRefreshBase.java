/*
 * A vertical LinearLayout around the one child made by createRefreshableView; subclasses report
 * through isReadyForPullStart and isReadyForPullEnd whether that child is at its top or its end.
 * track classifies each gesture and is used from both onInterceptTouchEvent and onTouchEvent, so a
 * pull can be taken from the child mid-gesture. onTouchEvent dispatches the callback on release.
 * The refreshing flag blocks new pulls until onRefreshComplete is called.
 */
package com.letv.autoapk.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view. A vertical drag past the touch slop, begun where that view can go no
 * further, is a pull: released, a pull down calls onPullDown (or onJump when it went past the jump
 * distance and a jump listener is set), a pull up (Mode.BOTH only) calls onPullUp; one at a time,
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { PULL_FROM_START, BOTH }

    /**
     * Given in dp; the constructor scales it by screen density, e.g. 120 dp at density 2 is 240
     * px.
     */
    private static final float JUMP_DISTANCE_DP = 120;

    private final T refreshableView;
    private final int touchSlop;
    private final float jumpDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private OnJumpListener<T> jumpListener;
    private float downY;
    /**
     * 0 while there is no pull, 1 for a pull down from the top, and -1 for a pull up at the end;
     * once set, it holds for the rest of the gesture.
     */
    private int pull;
    /**
     * Set on each release that calls the refresh listener; while it is true, no pull starts.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        jumpDistance = JUMP_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // createRefreshableView runs inside this constructor, before the subclass's own fields are
        // initialised, so it must not depend on them.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final void setOnJumpListener(OnJumpListener<T> listener) {
        jumpListener = listener;
    }

    /**
     * Must follow every onPullDown or onPullUp, or the view takes no further pulls; a jump does
     * not set the flag.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pulling = track(event);
        if (pulling && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // pull is cleared before the listener runs, so the next gesture starts unclassified.
            int direction = pull;
            pull = 0;
            float dy = event.getY() - downY;
            // dy is measured from the press, e.g. with jumpDistance 240 a release 300 px below the
            // down point jumps and one 200 px below refreshes; without a jump listener, every pull
            // down refreshes.
            if (direction > 0 && dy >= jumpDistance && jumpListener != null) {
                jumpListener.onJump(this);
            } else {
                refreshing = true;
                if (direction > 0) {
                    // refreshListener cannot be null here, because track sets pull only when a
                    // listener exists.
                    refreshListener.onPullDown(this);
                } else {
                    refreshListener.onPullUp(this);
                }
            }
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming here when no child
        // took it.
        return pulling || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows a gesture; true once it is a pull this view handles. */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                // A gesture is classified only once, and only while no refresh is pending and a
                // listener is set; the slop keeps small moves for the child. UP is checked as
                // well, so a quick drag with no MOVE past the slop still counts.
                if (pull == 0 && !refreshing && refreshListener != null && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && isReadyForPullStart()) {
                        pull = 1;
                    } else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
                        pull = -1;
                    }
                }
                break;
            // A cancelled gesture drops the pull, so no callback fires for it.
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                break;
        }
        return pull != 0;
    }
}
