// Stand-in for the camera/encoder video source (device code); timestamp mode 0 keeps the encoder's timestamps.
package com.le.share.streaming;

import com.le.video.camcorder.CamcorderSettings;

public final class VideoStreamSource {
    public int getTimestampMode() {
        return 0;
    }

    public void prepare() {
    }

    public void setSettings(CamcorderSettings settings) {
    }
}
