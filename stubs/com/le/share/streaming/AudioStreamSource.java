// Stand-in for the microphone/AAC encoder audio source (device code).
package com.le.share.streaming;

public final class AudioStreamSource {
    public void prepare() {
    }
}
