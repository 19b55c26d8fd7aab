/*
 * Holds one play-history row's image, title and time views plus its bound record, so
 * PlayRecordAdapter can reuse rows.
 */
package com.letv.autoapk.ui.account2;

import android.widget.TextView;

import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

class ViewHolder {
	final ProfileFragment outer;
	NetImageView image;
	TextView title;
	TextView time;
	PlayRecordInfo record;

	ViewHolder(ProfileFragment outer) {
		this.outer = outer;
	}
}
