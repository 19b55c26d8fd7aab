/*
 * Lazily created singleton that opens the microphone through AudioRecord and runs the threads that
 * feed PCM to a RecordingListener. prepareAudio must run before start: it builds the recorder and
 * fills config and bufferSize, which AudioReadThread sizes its buffers from and computeDurationUs
 * reads. start stores the listener and launches the threads. stop clears recording, waits for the
 * read thread, then stops and releases the recorder. If no recorder can be opened, defaults are
 * stored so the read thread still sends timed silence.
 */
package com.le.video.camcorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class AudioSource implements Thread.UncaughtExceptionHandler {

    boolean recording = false;


    AudioRecord audioRecord;
    int bufferSize;
    private int sampleRate;

    RecordingListener encoder;

    private AudioCaptureThread captureThread;
    private AudioReadThread readThread;

    long lastReadNs;

    private static boolean enabled = false;
    private static short audioFormats[] = {2};
    private static short channelConfigs[] = {16};
    private static AudioSource instance;

    AudioConfig config;

    /**
     * Converts a byte count into microseconds of audio, then halves it once for each extra factor.
     * Example: 4096 bytes at 44100 Hz, 16-bit, not stereo gives 4096000000 / 44100 = 92879, halved
     * to 46439 us. Integer division truncates.
     */
    public static long computeDurationUs(int readSize, AudioConfig audioConfig) {
        long duration = readSize * 1000000L / audioConfig.sampleRate;
        // stereo input
        if (audioConfig.channelConfig == 12) {
            duration /= 2L;
        }
        // 16-bit samples
        if (audioConfig.audioFormat == 2) {
            duration /= 2L;
        }
        return duration;
    }

    public static AudioSource getInstance() {
        if (instance == null) {
            instance = new AudioSource();
        }
        return instance;
    }

    private AudioRecord createAudioRecord() {

        sampleRate = 44100;

        // config is created before the loop so prepareAudio can still fill in defaults when this
        // returns null.
        config = new AudioConfig();

        for (short audioFormat : audioFormats) {
            for (short channelConfig : channelConfigs) {
                try {
                    bufferSize = android.media.AudioRecord.getMinBufferSize(sampleRate,
                            channelConfig, audioFormat);

                    // Combinations whose parameters are rejected are skipped. An AudioRecord that
                    // fails to initialize is released before the next try, and exceptions are
                    // swallowed so the loop goes on.
                    if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                        AudioRecord audioRecord = new AudioRecord(
                                MediaRecorder.AudioSource.DEFAULT, sampleRate,
                                channelConfig, audioFormat, bufferSize);

                        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            config.sampleRate = sampleRate;
                            config.audioFormat = audioFormat;
                            config.channelConfig = channelConfig;
                            config.bufferSize = bufferSize;

                            return audioRecord;
                        } else {
                            audioRecord.release();
                        }
                    }
                } catch (Exception exception) {
                    new StringBuilder(String.valueOf(sampleRate)).append("Exception, keep trying.").append(exception);
                }
            }
        }
        return null;
    }

    public int start(RecordingListener listener) {
        AudioRecord audioRecord = this.audioRecord;

        encoder = listener;

        captureThread = new AudioCaptureThread(this);
        captureThread.start();

        readThread = new AudioReadThread(this);
        readThread.setUncaughtExceptionHandler(this);
        readThread.start();

        recording = true;

        return 0;
    }

    public AudioConfig getConfig() {

        return config;
    }

    public boolean prepareAudio() {

        audioRecord = createAudioRecord();

        // prepareAudio returns true on both paths; with a null audioRecord the read thread sends
        // silence sized by these defaults.
        if (audioRecord == null) {

            config.sampleRate = 44100;
            config.audioFormat = 2;
            config.channelConfig = 16;
            bufferSize = 4096;
            config.bufferSize = bufferSize;

            return true;

        }

        return  true;
    }

    public int stop() {
        recording = false;

        // Joining before release keeps the read thread from reading an AudioRecord that has
        // already been released.
        if (readThread != null && readThread.isAlive())
            try {
                readThread.join();
            } catch (Exception exception) {
            }

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }

        return 0;
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        new StringBuilder("Record Thread catch").append(thread).append(
                " exception: ").append(throwable);

        encoder.notifyStopped();

    }

}
