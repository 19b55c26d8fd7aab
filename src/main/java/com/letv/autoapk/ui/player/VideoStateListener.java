/*
 * Reacts to the main video view's state events by driving the host fragment. It starts playback
 * and the progress loop when event 208 arrives, restarts the loop on event 209 and retries on
 * event 202. It shows error text for two error codes, forwards size changes to the surface, and
 * pauses on one status while the session is loading.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.autoapk.R;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 视频播出回调
 */
class VideoStateListener implements VideoViewListener {
	final PlayerFragment2 host;
	VideoStateListener(PlayerFragment2 host) {
		this.host = host;
	}

	@Override
	public void onStateResult(int event, Bundle bundle) {
		// Events are dropped if they arrive before openVideo has set a player or after the
		// fragment has left its activity.
		if (host.player == null) {
			return;
		}
		if (host.getActivity() == null) {
			return;
		}
		switch (event) {
		case 208:
			host.hideLoading();
			// Restores the position saved in onPause, so playback continues where it stopped.
			if (host.lastPosition > 0) {
				host.player.seekTo(host.lastPosition);
			}
			host.player.start();
			host.startTime = new Date().getTime();
			host.getHandler().sendEmptyMessage(15);
			host.uiHandler.sendEmptyMessage(12);
			host.getHandler().sendEmptyMessage(15);
			break;
		case 209:
			host.uiHandler.removeMessages(12);
			host.uiHandler.sendEmptyMessage(12);
			// While the session is loading, the play control is toggled through the controller.
			if (host.playbackController != null && host.playerSession.getLoading()) {
				host.playbackController.togglePlay(host.controlLayout.findViewById(R.id.play_control));
			}
			break;

		case 202:
			host.uiHandler.sendEmptyMessage(11);
			host.player.retry();
			break;
		case 205:
			int errorType = bundle.getInt("error_code", 0);
            if(errorType == 500002) {
				host.showError(host.getStringSafe(R.string.video_error_no_network));
            }
            // Any other error code leaves the loading view unchanged.
            if (errorType == 500003) {
            	host.showError(host.getStringSafe(R.string.video_error_limit));
			}
            break;
		case 210:
			int width = bundle.getInt("width");
			int height = bundle.getInt("height");
			ISurfaceView surface = host.videoView.getSurfaceView();
			// Only a BaseSurfaceView surface receives the new video size.
			if (surface instanceof BaseSurfaceView) {
				((BaseSurfaceView)surface).onVideoSizeChanged(width, height);
			}
			break;
		case 206:
			int statusCode = bundle.getInt("status_code", 0);
            if (statusCode == 500006 && host.playerSession.getLoading()) {
				host.player.pause();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String onGetVideoRateList(LinkedHashMap<String, String> list) {
		return null;
	}

}
