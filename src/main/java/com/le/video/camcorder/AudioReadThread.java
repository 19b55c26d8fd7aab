/*
 * Pumps PCM audio from the shared AudioSource into its RecordingListener for as long as the
 * source's recording flag stays set. Each pass reads one buffer; when there is no recorder or a
 * read returns nothing, a buffer of silence is sent instead and the thread sleeps so that silence
 * arrives at about real-time pace.
 */
package com.le.video.camcorder;

final class AudioReadThread extends Thread {
    private AudioSource source;

    AudioReadThread(AudioSource audioSource) {
        super();
        source = audioSource;
    }

    public final void run() {
        byte audioData[] = new byte[source.bufferSize];
        byte zeroData[] = new byte[source.bufferSize];
        for (int i = 0; i < source.bufferSize; i++) {
            zeroData[i] = 0;
        }

        source.lastReadNs = System.nanoTime();

        while (source.recording) {
            int readCount = 0;
            if (source.audioRecord != null) {
                readCount = source.audioRecord.read(audioData, 0, source.bufferSize);
            }

            long audioDuration;
            if (readCount <= 0) {
                System.arraycopy(zeroData, 0, audioData, 0, source.bufferSize);
                readCount = source.bufferSize;
                audioDuration = AudioSource.computeDurationUs(readCount, source.config);
                // Example: 4096 bytes of 16-bit, non-stereo audio at 44100 Hz last 46439 us. If
                // 10000 us have passed since the last read, the sleep is 36439 us, passed to sleep
                // as 36 ms. The cap keeps any one wait under a second.
                long sleepTime = audioDuration - (System.nanoTime() - source.lastReadNs) / 1000L;

                if (sleepTime > 1000000L) {
                    sleepTime = 1000000L;
                }

                if (sleepTime > 0L) {
                    try {
                        Thread.sleep(sleepTime / 1000L);
                    } catch (Exception exception) {
                    }
                }
                source.lastReadNs = System.nanoTime();
            } else {
                audioDuration = AudioSource.computeDurationUs(readCount, source.config);
            }

            // readCount is a byte count and audioDuration is in microseconds.
            source.encoder.queueAudio(audioData, readCount, audioDuration);
        }
    }
}
