// Stand-in for the pair of capture sources that feed the publisher (device code): starts and stops, feeds nothing.
package com.le.share.streaming;

public final class MediaSourcePair {
    private final VideoStreamSource video;
    private final AudioStreamSource audio;

    MediaSourcePair(VideoStreamSource video, AudioStreamSource audio) {
        this.video = video;
        this.audio = audio;
    }

    public VideoStreamSource getVideoSource() {
        return video;
    }

    public AudioStreamSource getAudioSource() {
        return audio;
    }

    public void start() {
    }

    public void stop() {
    }
}
