/*
 * Mutable settings of one encoding run: frame size and bit rate, an output file and stream, a
 * second output stream and an EglObject context to share.
 */
package com.le.video.camcorder;

import org.cocos2dx.lib.encoder.EglObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Settings of one encoding run of RecordingListener.
 */
public final class EncoderConfig {
    public int width;
    public int height;
    public int bitRate;
    public File outputFile;
    public FileOutputStream outputStream;
    public OutputStream secondOutputStream;
    public EglObject sharedContext;
}
