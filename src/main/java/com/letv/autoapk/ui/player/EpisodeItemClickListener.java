/*
 * Handles a tap on one episode button by toggling it in the adapter's shared selection, or by
 * showing a toast when the episode is already watched or its download platform lacks "104002".
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

class EpisodeItemClickListener implements View.OnClickListener {
		PlayVideoInfo video;
		EpisodeHolder holder;
		final EpisodeGridAdapter2 adapter;

		public EpisodeItemClickListener(EpisodeGridAdapter2 adapter, EpisodeHolder holder,
				PlayVideoInfo video) {
			this.adapter = adapter;
			this.holder = holder;
			this.video = video;
		}

		@Override
		public void onClick(View v) {
		    if (adapter.watchedIds != null && adapter.watchedIds.contains(video.getVideoId())) {
                adapter.activity.showToast(adapter.activity.getResources().getString(R.string.not_download_has_download), Toast.LENGTH_SHORT);
            } else if (video.getDownloadPlatform() != null && video.getDownloadPlatform().contains("104002")) {
				// Only the check icon changes here; the button colour stays as it is until the
				// grid binds the cell again.
				if (adapter. selected.contains(video)) {
					adapter.selected.remove(video);
					holder.checkIcon.setVisibility(View.GONE);
				} else {
					adapter.  selected.add(video);
					holder.checkIcon.setVisibility(View.VISIBLE);
					holder.checkIcon.setImageResource(R.drawable.check_icon);
				}
				// An empty message 0 goes to the adapter's handler after each toggle, and never in
				// the toast cases.
				adapter.  handler.sendEmptyMessage(0);
			} else {
				adapter. activity.showToast(adapter.activity.getResources().getString(R.string.not_download_no_copyright), Toast.LENGTH_SHORT);
			}
		}
	}
