/*
 * Immutable pair of audio encoder values, sample rate and bit rate, fixed at construction.
 */
package com.le.share.streaming;

/**
 * Audio encoder settings handed to the stream builder.
 */
public final class AudioEncoderConfig {
    public final int sampleRate;
    public final int bitRate;

    public AudioEncoderConfig(int sampleRate, int bitRate) {
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }
}
