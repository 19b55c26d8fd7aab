// Stand-in for the microphone/AAC encoder audio source (device code): between start and stop an encoder thread writes
// ADTS frames (AAC LC, mono, a silent payload sized to the configured bit rate) in real time into a pipe, and the
// app's AdtsFrameReader reads them from it into the publisher.
package com.le.share.streaming;

import com.le.share.streaming.rtmp.AdtsFrameReader;
import com.le.share.streaming.rtmp.RtmpPublisher;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public final class AudioStreamSource implements Runnable {
    private final RtmpPublisher publisher;
    private final AudioEncoderConfig config;
    private AdtsFrameReader reader;
    private PipedOutputStream output;
    private volatile Thread thread;

    AudioStreamSource(RtmpPublisher publisher, AudioEncoderConfig config) {
        this.publisher = publisher;
        this.config = config;
    }

    public void prepare() {
    }

    void start() {
        PipedInputStream input = new PipedInputStream();
        try {
            output = new PipedOutputStream(input);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        reader = new AdtsFrameReader(publisher);
        reader.setInputStream(input);
        reader.setSampleRate(config.sampleRate);
        reader.setChannelCount(1);
        reader.start();
        thread = new Thread(this, "AudioStreamSource");
        thread.start();
    }

    void stop() {
        Thread running = thread;
        thread = null;
        if (running != null) {
            reader.stop();
            running.interrupt();
            try {
                running.join();
            } catch (InterruptedException ignore) {
            }
        }
    }

    @Override
    public void run() {
        int rateIndex = 0;
        while (SampleRateTable.RATES[rateIndex] != config.sampleRate) {
            rateIndex++;
        }
        // 1024 samples a frame: at 44100 Hz and 64000 bit/s, 185 bytes of payload every 23 ms.
        int length = 7 + config.bitRate / 8 * 1024 / config.sampleRate;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xff;
        frame[1] = (byte) 0xf1;
        frame[2] = (byte) (0x40 | rateIndex << 2);
        frame[3] = (byte) (0x40 | length >> 11);
        frame[4] = (byte) (length >> 3);
        frame[5] = (byte) ((length & 7) << 5 | 0x1f);
        frame[6] = (byte) 0xfc;
        try {
            while (thread == Thread.currentThread()) {
                Thread.sleep(1024 * 1000 / config.sampleRate);
                output.write(frame);
            }
        } catch (InterruptedException | IOException stopped) {
        }
    }
}
