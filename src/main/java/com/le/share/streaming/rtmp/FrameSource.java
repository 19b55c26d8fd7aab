/*
 * Abstract base keeping an input stream and a long timestamp as protected state for subclasses,
 * which define start and stop.
 */
package com.le.share.streaming.rtmp;

import java.io.InputStream;

/**
 * A source of media frames read from an input stream and passed to the publisher.
 */
public abstract class FrameSource {
    protected InputStream input;
    protected long timestamp;

    public void setInputStream(InputStream input) {
        this.input = input;
    }

    public abstract void start();

    public abstract void stop();
}
