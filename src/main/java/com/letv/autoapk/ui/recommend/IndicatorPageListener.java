/*
 * Keeps a row of indicator dots in step with a ViewPager whose page list has one padding page at
 * each end. On each page change it maps the pager position to a real index, marks that dot focused
 * and every other dot blurred, and records the index for getCurrentIndex.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.letv.autoapk.R;

import java.util.List;

// 指示器的页面改变监听器
	class IndicatorPageListener implements ViewPager.OnPageChangeListener {
		private List<ImageView> indicators;
		private List<View> pageViews;
		private int currentIndex;
		
		public IndicatorPageListener(List<View> views, List<ImageView> indicators) {
			this.pageViews = views;
			this.indicators = indicators;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			int page;
			// Example with 5 page views, which are 3 real pages plus 2 padding pages: position 4
			// gives 0, position 0 gives 2, and position 2 gives 1.
			if (position == pageViews.size() - 1) {
				page = 0;
			} else if (position == 0) {
				page = pageViews.size() - 3;
			} else {
				page = position - 1;
			}
			currentIndex = page;
			for (int i = 0; i < indicators.size(); i++) {
				indicators.get(page).setImageResource(R.drawable.ic_focus);
				if (page != i) {
					indicators.get(i).setImageResource(R.drawable.ic_blur);
				}
			}
		}
		
		public int getCurrentIndex(){
			return currentIndex;
		}
	}
