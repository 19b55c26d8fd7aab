/*
 * Gives stream timestamps from the static CamcorderSettings.getTimestamp, so every instance
 * returns the same clock.
 */
package com.letv.camera;

import com.le.share.streaming.TimestampSource;
import com.le.video.camcorder.CamcorderSettings;

/**
 * Timestamp source for the stream that reads the camcorder clock; the stored publisher is not used
 * in getTimestamp.
 */
final class CamcorderStreamCallback implements TimestampSource {
	
	CamcorderStreamCallback(StreamPublisher streamPublisher) {
		this.streamer = streamPublisher;
	}
	
	final StreamPublisher streamer;

	@Override
	public long getTimestamp() {
		return CamcorderSettings.getTimestamp();
	}
	
}
