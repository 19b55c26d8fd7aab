// Stand-in for the camera/encoder video source (device code): between start and stop it opens the publisher's video
// and sends it H.264 frames made on the fly, 25 a second with a key frame each second; timestamp mode 0 keeps the
// encoder's timestamps.
package com.le.share.streaming;

import com.le.share.streaming.rtmp.RtmpPublisher;
import com.le.video.camcorder.CamcorderSettings;

public final class VideoStreamSource implements Runnable {
    private static final int FRAME_MS = 40;
    // Baseline-profile sequence and picture parameter sets (the RTMP stand-in doesn't parse them).
    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1e};
    private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};

    private final RtmpPublisher publisher;
    private volatile Thread thread;

    VideoStreamSource(RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    public int getTimestampMode() {
        return 0;
    }

    public void prepare() {
    }

    public void setSettings(CamcorderSettings settings) {
    }

    void start() {
        publisher.openVideo(SPS, SPS.length, PPS, PPS.length);
        thread = new Thread(this, "VideoStreamSource");
        thread.start();
    }

    void stop() {
        Thread running = thread;
        thread = null;
        if (running != null) {
            running.interrupt();
            try {
                running.join();
            } catch (InterruptedException ignore) {
            }
        }
    }

    @Override
    public void run() {
        try {
            for (int frame = 0; thread == Thread.currentThread(); frame++) {
                Thread.sleep(FRAME_MS);
                boolean keyFrame = frame % 25 == 0;
                // A start code and the NAL header of an IDR or a non-IDR slice; the slice data stays zero.
                byte[] data = new byte[keyFrame ? 4000 : 1000];
                data[3] = 1;
                data[4] = (byte) (keyFrame ? 0x65 : 0x41);
                publisher.sendVideo(data, data.length, keyFrame, frame * FRAME_MS);
            }
        } catch (InterruptedException stopped) {
        }
    }
}
