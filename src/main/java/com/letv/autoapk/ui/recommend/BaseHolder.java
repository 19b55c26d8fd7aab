/*
 * Row holder base that keeps only the adapter; the view argument is not stored.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

class BaseHolder {

	final BlockAdapter2 adapter;

	public BaseHolder(BlockAdapter2 blockAdapter, View convertView) {
		this.adapter = blockAdapter;
	}

}
