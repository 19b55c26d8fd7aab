/*
 * ViewPager that always installs a CyclePageChangeListener and wraps any adapter it receives in a
 * CyclePagerAdapter, which that listener reads through loopAdapter.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;

/**
 * 这个类是用来实现circle的viewpager的
 * 调用setAdapter的时候会将原来的adapter包装成CyclePagerAdapter,使其可以实现无限循环
 * 循环的实现原理是用一个flag来标记虚拟的循环点，当标记为0或者count-1的时候，如果状态是“空闲”，则跳转到倒数第二个或者第二个
 *
 */
public class CycleViewPager extends ViewPager{
	CyclePagerAdapter loopAdapter;
	
	public CycleViewPager(Context context) {
		super(context);
		// Installs the cycling listener even when no outside listener is ever set.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		loopAdapter = new CyclePagerAdapter(this, adapter);
		super.setAdapter(loopAdapter);
		// Starts on index 1, not 0, because 0 is an end position the listener jumps away from.
		setCurrentItem(1);
	}
	

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Each call replaces the previous wrapper, so only the latest outside listener receives
		// callbacks.
		super.setOnPageChangeListener(new CyclePageChangeListener(this, listener));
	}

	public void notifyDataChanged() {
		if (loopAdapter != null) {
			loopAdapter.notifyDataSetChanged();
		}
	}

}
