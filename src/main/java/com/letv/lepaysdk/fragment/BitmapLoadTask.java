/*
 * A Runnable that loads the image named by img into the given view through
 * BitmapUtils.loadBitmapTB, using the fragment's network manager and context.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.utils.BitmapUtils;

class BitmapLoadTask implements Runnable {
	final CNCashierFragment fragment;
	final String img;
	final View view;

	BitmapLoadTask(CNCashierFragment fragment, final String img, final View view) {
		this.fragment = fragment;
		this.img = img;
		this.view = view;
	}

	@Override
	public void run() {
		BitmapUtils.loadBitmapTB(fragment.mNetworkManager, fragment.context, img, 20, 20,
				view);
	}
}
