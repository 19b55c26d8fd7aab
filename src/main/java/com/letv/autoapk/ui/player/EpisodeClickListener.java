/*
 * Handles a tap on one episode row of the adapter. It records the row as selected. If that row is
 * already playing, it shows a toast. Otherwise it marks the row as playing, refreshes the list and
 * posts the row's item to the adapter's handler as message 23.
 */
package com.letv.autoapk.ui.player;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

class EpisodeClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;

	final int position;

	EpisodeClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedVideoId = adapter.items.get(this.position).getVideoId();
		// playingVideoId must be non-null, because equals is called on it.
		if (adapter.playingVideoId.equals(adapter.selectedVideoId)) {
			Toast.makeText(adapter.context,
					adapter.context.getResources().getString(R.string.player_is_playing), Toast.LENGTH_SHORT)
					.show();
		} else {
			adapter.playingVideoId = adapter.selectedVideoId;
			adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 23;
			msg.obj = adapter.items.get(this.position);
			adapter.handler.sendMessage(msg);
		}
	}
}
