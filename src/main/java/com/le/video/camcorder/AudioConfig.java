/*
 * Mutable holder of four microphone values, assigned field by field and zero until set.
 */
package com.le.video.camcorder;

/**
 * Microphone settings chosen by AudioSource.
 */
public final class AudioConfig {
    public int sampleRate;
    public int audioFormat;
    public int channelConfig;
    public int bufferSize;
}
