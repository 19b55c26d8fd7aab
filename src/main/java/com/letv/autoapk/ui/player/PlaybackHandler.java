/*
 * Drives the playback progress display from a self-repeating message. Message 12 refreshes the
 * seek bar and time labels from the host's player and reschedules itself while the player is
 * playing. Message 11 stops that loop and resets the play button image.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.os.Message;

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.utils.TimeUtils;

class PlaybackHandler extends Handler {
	final PlayerFragment2 host;
	PlaybackHandler(PlayerFragment2 host) {
		this.host = host;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 12: // update progress
			long pos = updateProgress();
			if (host.player != null && host.player.isPlaying()) {
				// The delay lines the next tick up with the next whole second: at position 12345
				// ms it waits 655 ms.
				sendEmptyMessageDelayed(12, 1000 - (pos % 1000));
			}
			break;

		case 11: // playback ended
			cancelProgressUpdate();
			host.controlLayout.findViewById(R.id.play_control).setBackgroundResource(R.drawable.play);
			break;

		default:
			break;
		}
	}

	/**
     * @return the current player position.
     */
    private long updateProgress() {
        long position = getPosition();
        long duration = getDuration();
        // A zero duration would divide by zero below, so nothing is updated until the player
        // reports a positive duration.
        if (duration > 0) {
        	host.player.getBufferPercentage();
        	if (host.player.isPlaying()) {
        		// Progress is stored in thousandths of the duration. The bar is left alone while
        		// hovered, so a drag in progress is not overwritten.
        		if (!host.progressBar.isHovered()) {
        			long pos = 1000L * position / duration;
        			host.progressBar.setProgress((int) pos);
        		}
        		host.currentTimeText.setText(TimeUtils.formatDuration((int)position/1000));
        		host.durationText.setText(TimeUtils.formatDuration((int)duration/1000));
        		// The tag keeps the raw duration in milliseconds as a Long.
        		host.durationText.setTag(Long.valueOf(duration));
			}
        }
        return position;
    }
    private long getDuration() {
    	return host.player == null ? 0 : host.player.getDuration();
    }

    private long getPosition() {
        return host.player == null ? 0 : host.player.getCurrentPosition();
    }

    void cancelProgressUpdate() {
        try {
            // Removing the pending 12 messages ends the refresh loop; any exception is only
            // logged.
            removeMessages(12);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }
}
