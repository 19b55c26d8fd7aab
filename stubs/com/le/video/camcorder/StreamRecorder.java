// Stand-in for the hardware video/audio encoder: encodes nothing; handle 0 selects the input-surface path.
package com.le.video.camcorder;

import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

final class StreamRecorder {
    StreamRecorder(int width, int height, int bitRate, AudioConfig audioConfig, File outputFile,
            OutputStream outputStream, OutputStream secondOutputStream, RecordingListener listener)
            throws IOException {
    }

    /**
     * Always 0 here, which sends callers down the input-surface path.
     */
    int getEncoderHandle() {
        return 0;
    }

    Surface getInputSurface() {
        return null;
    }

    void setTimeOffsetUs(long offsetUs) {
    }

    void queueAudioData(byte[] data, int size, long ptsUs) {
    }

    void stop() {
    }
}
