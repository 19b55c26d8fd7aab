/*
 * Owns the encoder thread and is the front end that other threads call to reach EncoderHandler.
 * startEncoding resets per-session state, starts a thread running run, waits on lock until that
 * thread's Looper handler exists, then posts the start message. Frame, rotation, flush and context
 * calls just post messages, and stop posts stop and quit, then polls until run returns. The
 * package-private fields are session state that EncoderHandler reads and writes on the encoder
 * thread. queueAudio runs on the audio read thread, and popPts runs on whichever thread asks for a
 * timestamp.
 */
package com.le.video.camcorder;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Log;

import com.le.video.gles.EglCore;
import com.le.video.gles.FrameDrawer;
import com.le.video.gles.RenderSurface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.cocos2dx.lib.encoder.EglObject;

public final class RecordingListener implements Runnable {

    /**
     * Volatile because it is set and cleared on the encoder thread but read by the threads that
     * post messages.
     */
    private volatile EncoderHandler handler;

    /**
     * Total microseconds of audio passed to the recorder in this session, silence included.
     */
    long audioPts;

    private boolean ready;
    private boolean running;
    private Object lock = new Object();

    StreamRecorder movieEncoder = null;

    int encoderHandle;

    ByteBuffer rgbBuffer;

    ByteBuffer yuvBuffer;

    RenderSurface encoderSurface;
    EglCore eglCore;
    FrameDrawer textureDrawer;
    int rotation;

    boolean audioReady = false;
    boolean hasOutput;

    private ArrayList listeners = new ArrayList();

    EncoderConfig config;

    AudioSource audioRecorder;

    AudioConfig audioConfig;

    boolean paused;

    LinkedList ptsQueue;
    /**
     * -1 means no frame has been accepted yet; otherwise it holds the first frame's timestamp in
     * nanoseconds.
     */
    long startTimeNs;

    public RecordingListener() {

    }

    final void notifyStatus(int status) {
        StatusListener statusListener;
        // The loop's update clause calls onStatus after each next, so each registered listener is
        // called once per registration, on the calling thread.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); statusListener
                .onStatus(status)) {
            statusListener = (StatusListener) iterator.next();
        }

    }

    /**
     * Stops audio first so that no further queueAudio reaches the recorder, then the recorder,
     * then the GL objects with the EglCore last. Each reference is set to null, so a repeated call
     * does nothing.
     */
    final void releaseResources() {
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder = null;
        }

        if (movieEncoder != null) {
            movieEncoder.stop();
            movieEncoder = null;
        }

        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }

        if (textureDrawer != null) {
            textureDrawer.release(false);
            textureDrawer = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    public void stop() {

        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_STOP_ENCODER));
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_QUIT));
        }

        // run clears running once its Looper quits, so this blocks the caller, polling every 100
        // ms, until the quit message has been handled.
        while (running) {
            try {
                Thread.sleep(100L);
            } catch (Exception exception1) {
            }
        }
    }

    public void setRotation(int rotation) {
        synchronized (lock) {
            // Calls made before the encoder thread is ready are discarded.
            if (!ready)
                return;
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(
                    EncoderHandler.MSG_ROTATE, rotation, 0, null));
        }

    }

    public void queueFrame(SurfaceTexture surfaceTexture, long timestamp) {
        synchronized (lock) {
            if (!ready)
                return;
        }
        float matrix[] = new float[16];
        surfaceTexture.getTransformMatrix(matrix);

        // Frames with a zero timestamp are skipped. Message args are ints, so the 64-bit time is
        // split into two halves that EncoderHandler joins again.
        if (timestamp == 0L) {
            Log.w("CameraTextureDemo",
                    "HEY: got SurfaceTexture with timestamp of zero");
        } else {
            if (handler != null) {
                int high = (int) (timestamp >> 32); // high 32-bit
                int low = (int) timestamp; // low 32-bit

                handler.sendMessage(handler.obtainMessage(
                        EncoderHandler.MSG_FRAME_AVAILABLE, high, low,
                        matrix));

            }
        }

    }

    public void addListener(StatusListener statusListener) {
        listeners.add(statusListener);
    }

    public void startEncoding(EncoderConfig config) {
        synchronized (lock) {
            if (running) {
                Log.w("CameraTextureDemo", "Encoder thread already running");
                return;
            }
            this.config = config;

            audioPts = 0;

            startTimeNs = -1;

            ptsQueue = new LinkedList();

            audioRecorder = null;

            audioConfig = null;

            // Only a file or a second stream makes audio required; outputStream alone does not.
            if (config.outputFile == null && config.secondOutputStream == null) {
                hasOutput = false;
            } else {
                hasOutput = true;
            }

            running = true;
            new Thread(this, "TextureMovieEncoder").start();
            // Waits until run has built the handler, so the start message below is never lost.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException exception3) {
                }
            }
        }
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(
                    EncoderHandler.MSG_START_ENCODING, config));
    }

    public void updateSharedContext(EglObject eglObject) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(
                    EncoderHandler.MSG_UPDATE_SHARED_CONTEXT, eglObject));
        }
    }

    public void queueAudio(byte buffer[], int pcmSize, long audioDuration) {
        // Skipping audio while paused keeps audioPts from advancing, matching the video frames
        // dropped while paused.
        if (paused || !audioReady) {
            return;
        }
        audioPts += audioDuration;
        movieEncoder.queueAudioData(buffer, pcmSize, audioPts);
    }

    public boolean isRunning() {
        boolean running;
        synchronized (lock) {
            running = this.running;
        }
        return running;
    }

    public void notifyStopped() {

        notifyStatus(1002);

    }

    public void requestFlush() {

        if (handler != null) {
            handler.sendMessage(handler
                    .obtainMessage(EncoderHandler.MSG_REQUEST_FLUSH, 1));
        }
    }

    public long popPts() {
        long pts;
        synchronized (ptsQueue) {
            pts = (Long) ptsQueue.remove();
        }
        return pts;
    }


    public void run() {
        Looper.prepare();
        // The handler is created after Looper.prepare so it binds to this thread, and notify wakes
        // startEncoding.
        synchronized (lock) {
            handler = new EncoderHandler(this);
            ready = true;
            lock.notify();
        }
        Looper.loop();
        synchronized (lock) {
            running = false;
            ready = false;
            handler = null;
        }
    }


}
