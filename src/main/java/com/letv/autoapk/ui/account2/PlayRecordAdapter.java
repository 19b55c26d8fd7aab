/*
 * Feeds the profile page's play-history list: setRecords swaps in a record list and refreshes, and
 * getView binds each record's image, title and last-play position, reusing rows through a
 * ViewHolder stored as the view tag. The position text goes through the fragment's
 * formatted-string helper.
 */
package com.letv.autoapk.ui.account2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

class PlayRecordAdapter extends BaseAdapter {
	final ProfileFragment outer;
	private List<PlayRecordInfo> records;
	private LayoutInflater inflater;
	private Context context;
	private ViewHolder holder;
	private PlayRecordInfo currentRecord;
	private boolean ready;
	private SimpleDateFormat shortTimeFormat;
	private SimpleDateFormat longTimeFormat;
	private SimpleDateFormat dateFormat;

	public PlayRecordAdapter(ProfileFragment outer, Context context) {
		this.outer = outer;
		// Starts empty, so getCount returns zero until setRecords is called.
		records = new LinkedList();
		ready = false;
		shortTimeFormat = new SimpleDateFormat("mm:ss");
		longTimeFormat = new SimpleDateFormat("hh:mm:ss");
		dateFormat = new SimpleDateFormat("MM-dd");
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	// Shows at most four records.
	@Override
	public int getCount() {
		return records.size() <= 4 ? records.size() : 4;
	}

	@Override
	public Object getItem(int i) {
		
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// The row index comes from the capped getCount, so only the first four entries are read.
		currentRecord = records.get(i);
		if (view == null) {
			view = inflater.inflate(R.layout.item_play_record, null);
			holder = new ViewHolder(outer);
			holder.image = (NetImageView) view.findViewById(R.id.play_record_image);
			holder.title = (TextView) view.findViewById(R.id.play_record_title);
			holder.time = (TextView) view.findViewById(R.id.play_record_time);
			holder.image.setDefaultImageResId(R.drawable.default_img);
			holder.image.setErrorImageResId(R.drawable.default_img);
			// The holder is stored on the view so that a reused row skips the findViewById
			// lookups.
			view.setTag(this.holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.image.loadImage(records.get(i).getVideoImage(),
				this.context);
		holder.title.setText(records.get(i).getVideoTitle());
		// Last play position in seconds, split into hours, minutes and seconds.
		int j = (int) currentRecord.getLastPlayTime();
		Calendar calendar = Calendar.getInstance();
		// Year, month and day are zeroed so only the time fields matter; for example, j = 3725
		// gives 1 h, 2 min and 5 s.
		calendar.set(0, 0, 0, j / 3600, j % 3600 / 60, j % 3600 % 60);
		// An hour or more needs the hour field; below that, 125 seconds, for example, shows as
		// 02:05.
		if (j >= 3600) {
			holder.time.setText(outer.getFormattedStringSafe(
					R.string.mine_lasttime, new Object[] { longTimeFormat
							.format(calendar.getTime()) }));
		} else {
			holder.time.setText(outer.getFormattedStringSafe(
					R.string.mine_lasttime, new Object[] { shortTimeFormat
							.format(calendar.getTime()) }));
		}
		this.holder.record = records.get(i);
		return view;
	}

	public void setRecords(List<PlayRecordInfo> list) {
		// A null list is ignored, and the current records stay shown.
		if (list != null) {
			records = list;
			notifyDataSetChanged();
		}
	}
}
