/*
 * Forwards every page callback to an optional outside listener and, on its own, keeps the pager
 * off its two end positions. onPageSelected records the position. Once scrolling settles, an end
 * position is swapped without animation for the inner page next to the opposite end.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 循环页面滚动监视器。
 * 这个类是CycleViewPager的listener核心代码。
 * 原理是当flag为0或者count-1的时候，跳转到倒数第二个或者第二个
 *
 */
class CyclePageChangeListener implements OnPageChangeListener {

	private OnPageChangeListener delegate;
	
	final CycleViewPager pager;
	/**
	 * The last selected page, read only when the scroll state becomes idle.
	 */
	private int currentPosition;
	
	public CyclePageChangeListener(CycleViewPager pager,OnPageChangeListener delegate) {
		this.pager = pager;
		this.delegate = delegate;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// For example, with getCount() of 5, settling on 4 jumps to 1 and settling on 0 jumps
			// to 3; the false flag makes the jump instant.
			if (currentPosition == pager.loopAdapter.getCount() - 1) {
				pager.setCurrentItem(1, false);
			} else if (currentPosition == 0) {
				pager.setCurrentItem(pager.loopAdapter.getCount() - 2, false);
			}
			
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}

}
