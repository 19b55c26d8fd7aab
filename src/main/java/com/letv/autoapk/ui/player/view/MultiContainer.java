/*
 * Shows and hides one inner content view while the container itself stays in place, reusing the
 * animations and listener wiring inherited from PlayControlContainer. When those animations are
 * present, show and hide run them on the whole container, and the animation callbacks switch the
 * content's visibility and the background color. Without them the switch happens at once. The
 * touch lock is always off here, so the container only consumes touches that FrameLayout itself
 * handles.
 */
package com.letv.autoapk.ui.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class MultiContainer  extends PlayControlContainer {

	private View contentView;
	
	public MultiContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MultiContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MultiContainer(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		// Looks up the content view by its numeric id once inflation is done; hide, show and both
		// animation callbacks use this reference, so the layout must contain that view.
		contentView = findViewById(2131362690);
	}

	@Override
	protected boolean isTouchLocked() {
		return false;
	}

	@Override
	public void hide() {
		// Tests the content view rather than the container, so hidden content inside a visible
		// container counts as hidden.
		if (contentView.isShown()) {
			if (hideAnimation == null) {
				contentView.setEnabled(false);
				contentView.setVisibility(View.GONE);
				this.setBackgroundColor(Color.TRANSPARENT);
				this.requestLayout();
			} else {
				this.startAnimation(hideAnimation);
			}
		}
	}

	@Override
	public void show() {
		if (!contentView.isShown()) {
			if (showAnimation != null) {
				this.startAnimation(showAnimation);
			} else {
				contentView.setVisibility(View.VISIBLE);
				contentView.setEnabled(true);
				this.setBackgroundColor(getResources().getColor(2131034139));
				this.requestLayout();
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Makes the content visible at the start of either animation, so it stays on screen while
		// the hide animation plays; it only becomes GONE in onAnimationEnd.
		contentView.setVisibility(View.VISIBLE);
		if (animation == showAnimation) {
			this.setBackgroundColor(getResources().getColor(2131034139));
		} else if (animation == hideAnimation) {
			this.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == showAnimation) {
			contentView.setVisibility(View.VISIBLE);
			this.setBackgroundColor(getResources().getColor(2131034139));
		} else if (animation == hideAnimation) {
			contentView.setVisibility(View.GONE);
		}
		this.requestLayout();
		this.clearAnimation();
	}
	
}
