// Stand-in for the capture-source builder (camera/microphone/encoder device code): builds sources that feed the publisher.
package com.le.share.streaming;

import android.content.Context;
import android.hardware.Camera;

import com.le.share.streaming.rtmp.RtmpPublisher;

public final class StreamBuilder {
    private boolean video;
    private boolean audio;
    private RtmpPublisher publisher;
    private AudioEncoderConfig audioConfig;

    public static StreamBuilder create() {
        return new StreamBuilder();
    }

    /**
     * Camera and context are ignored; the video source built below makes its own frames instead of
     * reading this camera.
     */
    public StreamBuilder setCamera(Camera camera) {
        return this;
    }

    public StreamBuilder setContext(Context context) {
        return this;
    }

    public StreamBuilder setPublisher(RtmpPublisher publisher) {
        this.publisher = publisher;
        return this;
    }

    public StreamBuilder enableVideo() {
        video = true;
        return this;
    }

    public StreamBuilder enableAudio() {
        audio = true;
        return this;
    }

    public StreamBuilder setAudioConfig(AudioEncoderConfig config) {
        audioConfig = config;
        return this;
    }

    public MediaSourcePair getSources() {
        return new MediaSourcePair(video ? new VideoStreamSource(publisher) : null,
                audio ? new AudioStreamSource(publisher, audioConfig) : null);
    }
}
