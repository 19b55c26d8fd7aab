/*
 * Makes a ViewPager loop by wrapping any adapter in a LoopPagerAdapter, which adds an edge
 * position on each side. It also wraps page-change listeners in PageChangeListener, which jumps
 * from an edge back to the real page it mirrors.
 */
package com.letv.autoapk.ui.channel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * description：轮播view
 * ViewPager，类似实现无限循环样式
 */

public class CycleViewPager extends ViewPager {

    LoopPagerAdapter loopAdapter;


    public CycleViewPager(Context context) {
        super(context);
        // Installs the looping listener even when no caller listener is set.
        setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(this, adapter);
        super.setAdapter(loopAdapter);
        // Position 1 is the first real page, since position 0 is the extra edge.
        setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.setOnPageChangeListener(new PageChangeListener(this, listener));
    }
}
