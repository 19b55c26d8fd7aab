/*
 * Keeps a PackageListFragment's header image in step with the selected tab by loading that page's
 * pageTitles entry; scroll callbacks do nothing.
 */
package com.letv.autoapk.boss;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.letv.autoapk.network.BitmapMemoryCache;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{

		final PackageListFragment host;

		TabPageChangeListener(PackageListFragment host) {
				this.host = host;
		}

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
				// A page with no entry, where get returns null, or with an empty one keeps the
				// previous header image.
				if (!TextUtils.isEmpty(host.pageTitles.get(position))) {
						host.headerImage
								.loadImage(host.pageTitles.get(position), BitmapMemoryCache.getImageLoader(host.baseActivity));
				}
		}
}
