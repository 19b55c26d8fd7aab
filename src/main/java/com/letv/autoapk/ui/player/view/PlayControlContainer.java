/*
 * Overlay for player controls that shows and hides itself through a pair of animations read from
 * its layout attributes. setup loads the animations and registers the container as their listener,
 * show and hide start them, and the listener callbacks set the final visibility and clear the
 * animation. By default the container consumes touch events it would otherwise ignore, so they do
 * not reach views underneath; setLockTouch changes this.
 */
package com.letv.autoapk.ui.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.letv.autoapk.R;

public class PlayControlContainer extends FrameLayout implements Animation.AnimationListener {

	/**
	 * Loaded together in setup, or both left null when either attribute is missing.
	 */
	Animation hideAnimation, showAnimation;
	Context context;
	boolean touchLocked;
	
	public PlayControlContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	public PlayControlContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(attrs);
	}

	public PlayControlContainer(Context context) {
		super(context);
		setup(null);
	}
	
	private void setup(AttributeSet attrs) {
		context = getContext();
		// Touches start locked for every constructor, including the code-only one that reads no
		// attributes.
		touchLocked = true;
		if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayControlContainer);
            // Index 0 of the styleable holds the hide animation and index 1 the show animation; a
            // missing attribute yields 0.
            int hideAnimId = a.getResourceId(0, 0);
            int showAnimId = a.getResourceId(1, 0);
            a.recycle();
            if (hideAnimId != 0 && showAnimId != 0) {
            	showAnimation = AnimationUtils.loadAnimation(context, showAnimId);
    			showAnimation.setAnimationListener(this);
    			
    			hideAnimation = AnimationUtils.loadAnimation(context, hideAnimId);
    			hideAnimation.setAnimationListener(this);
            }
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true when locked even if FrameLayout ignored the event, which keeps the event
		// from falling through to views behind this container.
		return super.onTouchEvent(event) || isTouchLocked();
	}

	protected boolean isTouchLocked() {
		return touchLocked;
	}
	

	public void setLockTouch(boolean touchLocked) {
		this.touchLocked = touchLocked;
	}


	public void toggle() {
		if (this.isShown()) {
			hide();
		} else {
			show();
		}
	}

	public void hide() {
		if (this.isShown()) {
			this.startAnimation(hideAnimation);
		}
	}

	public void show() {
		// With touches unlocked, the show animation also restarts on a container that is already
		// visible.
		if (!this.isShown() || !isTouchLocked()) {
			this.startAnimation(showAnimation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Runs for both animations, so the container is visible for the whole of each one.
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == hideAnimation) {
			// INVISIBLE rather than GONE keeps the container's space in the layout.
			this.setVisibility(View.INVISIBLE);
		} else if (animation == showAnimation) {
			this.setVisibility(View.VISIBLE);
			this.requestLayout();
		}
		this.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}


	

}
