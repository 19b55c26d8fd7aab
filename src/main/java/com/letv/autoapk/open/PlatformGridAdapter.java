/*
 * Grid adapter for the share dialog: each position becomes an ImageView whose icon comes from its
 * platform code and whose tag holds that code. A click reads the tag back, passes it to the
 * dialog's listener if one is set, and closes the dialog.
 */
package com.letv.autoapk.open;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;

import java.util.List;

class PlatformGridAdapter extends BaseListAdapter implements View.OnClickListener {
	final SharePlatformDialog dialog;
	List<Integer> platforms;

	PlatformGridAdapter(SharePlatformDialog dialog, List platforms) {
		this.dialog = dialog;
		this.platforms = platforms;
	}

	public void onClick(View v) {
		Integer i = (Integer) v.getTag();
		if (i != -1 && dialog.listener != null) {
			dialog.listener.onPlatformSelected(i);
		}
		// The dialog closes on every click, even when no listener is set.
		dialog.dismiss();
	}

	private ImageView createItemView(int iconRes) {
		ImageView iv = new ImageView(dialog.context);
		iv.setImageResource(iconRes);
		iv.setOnClickListener(this);
		return iv;
	}

	/**
	 * Codes not matched below, including API_WEIBO, fall through to the Weibo icon; for example 5
	 * gives share_qzone, while 7 would give share_weibo.
	 */
	private int iconResForPlatform(int platform) {
		int at = R.drawable.share_weibo;
		if (platform == OpenSdkManager.API_QQ) {
			at = R.drawable.share_qq;
		} else if (platform == 5) {
			at = R.drawable.share_qzone;
		} else if (platform == OpenSdkManager.API_WX) {
			at = R.drawable.share_wx;
		} else if (platform == 4) {
			at = R.drawable.share_wx_timeline;
		}
		return at;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	public Integer getPlatform(int position) {
		return this.platforms.get(position);
	}

	@Override
	protected View createView(int inflaterIdx, View convertView, ViewGroup container) {
		ImageView mImageView = createItemView(iconResForPlatform(getPlatform(inflaterIdx)));
		mImageView.setTag(Integer.valueOf((getPlatform(inflaterIdx))));
		return mImageView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int i) {
		return getPlatform(i);
	}
}
