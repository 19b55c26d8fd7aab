// Stand-in for the capture-source builder (camera/microphone/encoder device code): builds idle sources.
package com.le.share.streaming;

import android.content.Context;
import android.hardware.Camera;

import com.le.share.streaming.rtmp.RtmpPublisher;

public final class StreamBuilder {
    private boolean video;
    private boolean audio;

    public static StreamBuilder create() {
        return new StreamBuilder();
    }

    public StreamBuilder setCamera(Camera camera) {
        return this;
    }

    public StreamBuilder setContext(Context context) {
        return this;
    }

    public StreamBuilder setPublisher(RtmpPublisher publisher) {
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
        return this;
    }

    public MediaSourcePair getSources() {
        return new MediaSourcePair(video ? new VideoStreamSource() : null,
                audio ? new AudioStreamSource() : null);
    }
}
