package com.letv.autoapk.boss;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.letv.autoapk.network.BitmapMemoryCache;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{

		final PackageListFragment host;

		TabPageChangeListener(PackageListFragment packagelistfragment) {
				host = packagelistfragment;
		}

		public void onPageScrollStateChanged(int i) {

		}

		public void onPageScrolled(int i, float f, int j) {
		}

		/**
		 * Pages with an empty entry keep the previous header image rather than clearing it.
		 */
		public void onPageSelected(int i) {
				if (!TextUtils.isEmpty(host.pageTitles.get(i))) {
						host.headerImage
								.loadImage(host.pageTitles.get(i), BitmapMemoryCache.getImageLoader(host.baseActivity));
				}
		}
}
