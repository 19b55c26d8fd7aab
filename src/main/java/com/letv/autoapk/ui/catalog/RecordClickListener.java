package com.letv.autoapk.ui.catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Forwards a click to the host handler for done or playing items that lie outside
 * adapter.currentTime.
 */
class RecordClickListener implements View.OnClickListener {
	
	final RecordViewHolder holder;
	final TimeShiftInfo item;
	
	RecordClickListener(RecordViewHolder holder, TimeShiftInfo item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// only items outside the current playing time that are done or playing
		if (holder.adapter.currentTime < item.getStartTime() || holder.adapter.currentTime > item.getEndTime()) {
			if (item.getStatus() == 2 || item.getStatus() == 1) {
				Message msg = holder.adapter.host.getHandler().obtainMessage();
				// Message 32 carries the clicked item as obj. The attached Bundle is empty.
				msg.what = 32;
				msg.obj = item;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}
		
	}

}
