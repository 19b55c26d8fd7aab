/*
 * Both children are laid out at full size, one page height apart, and a page is shown by setting
 * this view's own scroll offset to currentItem times the height. setCurrentItem either jumps there
 * or starts the Scroller, which computeScroll advances frame by frame. Layout snaps to the current
 * page only when no scroll is running. A gesture is taken from the children only on the top page
 * and only for an upward drag, so taps still reach them.
 */
package com.letv.autoapk.ui.discover.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as tall as this view: the views of the top and the bottom
 * fragment, which the fragment manager adds into this view (its id is their container). On the top
 * page a drag up past the touch slop turns to the bottom page; setCurrentItem turns back.
 */
public class DiscoverTabView extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Index 0 is the top page and 1 the bottom; pageOf reads it to place children.
     */
    private final Fragment[] fragments = new Fragment[2];
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentItem;
    private float downY;

    public DiscoverTabView(Context context) {
        super(context);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * requestLayout places the children by their new fragments' pages at the next layout pass.
     */
    public void setFragments(Fragment top, Fragment bottom, FragmentManager fm) {
        fragments[0] = top;
        fragments[1] = bottom;
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** The fragment shown on the page. */
    public Object getItem(int item) {
        return fragments[item];
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Turns to the page, in durationMs when smooth; the listener hears of a change when notify is set. */
    public void setCurrentItem(int item, boolean smooth, boolean notify, int durationMs) {
        // dy is the distance left to scroll, e.g. with height 1000 on page 0, turning to item 1
        // gives dy 1000 - 0 = 1000.
        int dy = item * getHeight() - getScrollY();
        // Stops any running animation so its remaining frames cannot pull the view away from the
        // new target.
        scroller.forceFinished(true);
        if (smooth && dy != 0) {
            scroller.startScroll(0, getScrollY(), 0, dy, durationMs);
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, item * getHeight());
        }
        // currentItem changes at the start of a smooth scroll, so the listener hears before the
        // animation ends; turning to the page already current never notifies.
        if (item != currentItem) {
            currentItem = item;
            if (notify && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the Scroller is active and reposts itself until the scroll
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** The page a child shows: its fragment's, else its order. */
    private int pageOf(View child, int index) {
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && fragments[i].getView() == child) {
                return i;
            }
        }
        // A child with no matching fragment falls back to its child index, so with no fragments
        // set the first child is the top page.
        return index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is forced to exactly this view's size, so a page always fills the view.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // E.g. with height 1000 the bottom fragment's view sits at top 1000, out of sight
            // until the view is scrolled.
            int top = pageOf(getChildAt(i), i) * height;
            getChildAt(i).layout(0, top, r - l, top + height);
        }
        // While an animation runs, computeScroll owns the offset; otherwise a relayout at a new
        // height realigns the scroll to the current page.
        if (scroller.isFinished()) {
            scrollTo(0, currentItem * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Intercepts only a move on the top page that went up by more than the slop, e.g. down at
        // y 500 and a move to 480 with slop 16 gives 20 > 16.
        return currentItem == 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && downY - event.getY() > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && currentItem == 0
                && downY - event.getY() > touchSlop) {
            // The turn happens on release, and nothing follows the finger during the drag.
            setCurrentItem(1, true, true, 300);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
