// Stand-in for the pair of capture sources that feed the publisher (device code): between start and stop its
// video and audio sources feed encoded frames into the publisher.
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
        if (video != null) {
            video.start();
        }
        if (audio != null) {
            audio.start();
        }
    }

    public void stop() {
        if (video != null) {
            video.stop();
        }
        if (audio != null) {
            audio.stop();
        }
    }
}
