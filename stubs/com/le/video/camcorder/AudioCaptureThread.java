// Stand-in for the microphone start thread (device code): starts the AudioRecord if there is one.
package com.le.video.camcorder;

final class AudioCaptureThread extends Thread {
    private final AudioSource source;

    AudioCaptureThread(AudioSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        if (source.audioRecord != null) {
            source.audioRecord.startRecording();
        }
    }
}
