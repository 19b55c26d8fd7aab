/*
 * Tracks the player state of one live preview row for LiveSourcePanel. Event 208 starts the
 * preview. Event 205 marks the row failed and swaps its spinner for a play button. Status 500006
 * under event 206 marks the row available for selection.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.view.View;

import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.autoapk.player.SurfacePlayerView;

import java.util.LinkedHashMap;

class PreviewStateListener implements VideoViewListener {
	final LiveSourcePanel panel;
	final SurfacePlayerView previewPlayer;
	final PreviewItem item;
	
	PreviewStateListener(LiveSourcePanel panel, SurfacePlayerView previewPlayer, PreviewItem item) {
		this.panel = panel;
		this.previewPlayer = previewPlayer;
		this.item = item;
	}

	@Override
	public void onStateResult(int event, Bundle bundle) {
		switch (event) {
		case 208:
			if (previewPlayer != null) {
				previewPlayer.onStart();
			}
			break;
		case 205:
			// LiveSourcePanel.onClick treats an unavailable row whose spinner is hidden as one to
			// retry.
			item.available = false;
			item.progressBar.setVisibility(View.GONE);
			item.playButton.setVisibility(View.VISIBLE);
			break;
		case 206:
			int event_code = bundle.getInt("status_code");
            if (event_code == 500006) {
            	item.available = true;
            	return;
            }
            break;
		}
	}

	@Override
	public String onGetVideoRateList(LinkedHashMap<String, String> list) {
		return null;
	}

}
