/*
 * Runs every encoder command on the RecordingListener's looper thread, changing that listener's
 * fields directly. Start builds frame buffers, a StreamRecorder, an EglCore sharing the caller's
 * context, a render surface and a texture drawer, then starts audio. Each frame message then draws
 * the camera texture and either swaps it into the recorder's input surface or reads it back for
 * the native H.264 encoder, depending on whether the recorder exposes a native handle. Status
 * codes go back through notifyStatus to the registered StatusListeners.
 */
package com.le.video.camcorder;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.share.opengles.ffmpeg.H264MediaRecoder;
import com.le.video.gles.EglCore;
import com.le.video.gles.FrameDrawer;
import com.le.video.gles.GlUtil;
import com.le.video.gles.OffscreenSurface;
import com.le.video.gles.ProgramType;
import com.le.video.gles.TextureProgram;
import com.le.video.gles.WindowSurface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.cocos2dx.lib.encoder.EglObject;
import org.cocos2dx.lib.encoder.EncoderUtils;

public final class EncoderHandler extends Handler {

    /**
     * Weak so a pending message does not keep a discarded RecordingListener reachable; once it is
     * collected, messages are dropped with a warning.
     */
    private WeakReference encoderRef;

    public EncoderHandler(RecordingListener encoder) {
        encoderRef = new WeakReference(encoder);
    }

    @Override
    public final void handleMessage(Message message) {

        int what = message.what;
        Object obj = message.obj;
        RecordingListener encoder = (RecordingListener) encoderRef.get();

        if (encoder == null) {
            Log.w("CameraTextureDemo",
                    "EncoderHandler.handleMessage: encoder is null");
            return;
        }

        switch (what) {
            case MSG_START_ENCODING:

                EncoderConfig encoderConfig = (EncoderConfig) obj;

                encoder.paused = false;

                // Audio is prepared only when a file or second stream is configured. A failed
                // preparation reports 1001 and returns before any video setup.
                if (encoder.hasOutput) {
                    encoder.audioRecorder = AudioSource.getInstance();
                    encoder.audioReady = encoder.audioRecorder.prepareAudio();
                    if (!encoder.audioReady) {
                        // audio recorder could not be prepared
                        encoder.notifyStatus(1001);
                        return;
                    }
                    encoder.audioConfig = encoder.audioRecorder.getConfig();
                }

                try {
                    try {
                        // Each buffer holds one frame: 4 bytes per pixel for the RGBA readback and
                        // 1.5 for the converted frame. At 1280x720, sz is 921600, giving 3686400
                        // and 1382400 bytes.
                        int sz = encoderConfig.width * encoderConfig.height;
                        encoder.rgbBuffer = ByteBuffer.allocateDirect(sz << 2);

                        encoder.yuvBuffer = ByteBuffer.allocateDirect(sz * 3 / 2);

                        encoder.movieEncoder = new StreamRecorder(encoderConfig.width,
                                encoderConfig.height, encoderConfig.bitRate,
                                encoder.audioConfig, encoderConfig.outputFile,
                                encoderConfig.outputStream,
                                encoderConfig.secondOutputStream, encoder);

                        // A nonzero handle selects the readback path below and in every later
                        // frame; zero uses the recorder's input surface.
                        encoder.encoderHandle = encoder.movieEncoder.getEncoderHandle();

                    } catch (IOException ioe) {

                        throw new RuntimeException(ioe);

                    } catch (Exception ioe) {

                        throw new RuntimeException(ioe);

                    }

                    // Audio starts only after movieEncoder exists, because queueAudio passes
                    // samples straight to it.
                    if (encoder.audioRecorder != null)
                        encoder.audioRecorder.start(encoder);


                    encoder.eglCore = new EglCore(encoderConfig.sharedContext, 1);

                    if (encoder.encoderHandle == 0) {
                        encoder.encoderSurface = new WindowSurface(encoder.eglCore,
                                encoder.movieEncoder.getInputSurface());
                    } else {
                        encoder.encoderSurface = new OffscreenSurface(encoder.eglCore,
                                encoder.config.width, encoder.config.height);
                    }

                    // The surface must be current before the drawer is built, so that its GL
                    // program is created in the encoder's context.
                    encoder.encoderSurface.makeCurrent();

                    if (encoder.encoderHandle == 0) {
                        encoder.textureDrawer = new FrameDrawer(new TextureProgram(
                                ProgramType.TEXTURE_2D));
                    } else {
                        encoder.textureDrawer = new FrameDrawer(new TextureProgram(
                                ProgramType.TEXTURE_2D_UPDOWN_FLIP));

                    }
                } catch (Exception ex) {
                    // encoder setup failed
                    encoder.paused = true;
                    // Any setup failure, including the rethrown recorder exceptions, lands here:
                    // encoding stays paused, whatever was built is released and 1003 is reported.
                    // Success reports 1000.
                    encoder.releaseResources();
                    encoder.notifyStatus(1003);
                    return;
                }

                encoder.notifyStatus(1000);

                break;

            case MSG_ROTATE: {

                encoder.rotation = message.arg1;
                break;

            }

            case MSG_FRAME_AVAILABLE: {

                // Rebuilds the 64-bit timestamp that queueFrame split. The mask stops the sign of
                // the low half from filling the high bits, since a low half of 0xFFFFFFFF arrives
                // as -1.
                long timestamp = (((long) message.arg1) << 32) | (((long) message.arg2) & 0xffffffffL);

                float[] transform = (float[]) obj;

                // Paused frames, and frames that arrive before audio is ready when output is
                // expected, are dropped before a pts is queued, so the queue holds only accepted
                // frames.
                if (encoder.paused)
                    return;

                if (encoder.hasOutput && !encoder.audioReady)
                    return;

                long pts = 0;

                // The first accepted frame fixes startTimeNs and gets pts 0. Later pts are
                // nanosecond offsets divided down to milliseconds, so 33366000 ns gives 33.
                if (encoder.startTimeNs < 0) {
                    encoder.startTimeNs = timestamp;
                } else {
                    pts = (timestamp - encoder.startTimeNs) / 1000000;
                }

                new StringBuilder("video pts ").append(pts);

                synchronized (encoder.ptsQueue) {
                    encoder.ptsQueue.add(pts);

                }

                encoder.textureDrawer.drawFrame(encoder.rotation, transform,
                        encoder.config.width, encoder.config.height);

                // The recorder receives the audio clock, in microseconds, built up by queueAudio.
                encoder.movieEncoder.setTimeOffsetUs(encoder.audioPts);
                // Native path: read the drawn frame into rgbBuffer, rewind it for the converter,
                // convert it into yuvBuffer, then hand that array to the H.264 encoder. Otherwise
                // swapBuffers submits the frame to the recorder's input surface.
                if (encoder.encoderHandle != 0) {

                    GLES20.glReadPixels(0, 0, encoder.config.width, encoder.config.height,
                            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                            encoder.rgbBuffer);

                    GlUtil.checkGlError("glReadPixels");
                    encoder.rgbBuffer.rewind();

                    EncoderUtils.a(encoder.rgbBuffer, encoder.yuvBuffer,
                            encoder.config.width, encoder.config.height);

                    H264MediaRecoder.h264_encoder_set_yuv(
                            encoder.encoderHandle, encoder.yuvBuffer.array(),
                            encoder.config.width, encoder.config.height);

                } else {
                    encoder.encoderSurface.swapBuffers();
                }
                break;

            }

            case MSG_QUIT: {

                // Ending the loop lets RecordingListener.run clear running, ready and handler,
                // which stop waits on.
                Looper.myLooper().quit();
                break;
            }

            case 6:
                // ignored
                break;

            case MSG_REQUEST_FLUSH: {

                Integer res = (Integer) message.obj;

                // requestFlush sends 1, so listeners see 2001.
                encoder.notifyStatus(2000 + res);

                break;

            }

            case MSG_PAUSE: {

                encoder.paused = true;
                break;
            }

            case MSG_RESUME: {

                encoder.paused = false;
                break;
            }

            case MSG_STOP_ENCODER: {

                encoder.releaseResources();
                break;
            }

            case MSG_UPDATE_SHARED_CONTEXT:

                EglObject glctx = (EglObject) message.obj;
                new StringBuilder("handleUpdatedSharedContext ").append(glctx);

                // Everything tied to the old EGL context is released before a new EglCore is built
                // on the given shared context. The window surface is recreated around its existing
                // target, while the offscreen surface is replaced.
                encoder.encoderSurface.releaseEglSurface();
                encoder.textureDrawer.release(false);
                encoder.eglCore.release();

                encoder.eglCore = new EglCore(glctx, 1);

                if (encoder.encoderHandle == 0) {
                    encoder.encoderSurface.recreate(encoder.eglCore);
                } else {
                    encoder.encoderSurface = new OffscreenSurface(encoder.eglCore,
                            encoder.config.width, encoder.config.height);
                }

                encoder.encoderSurface.makeCurrent();

                if (encoder.encoderHandle == 0) {
                    encoder.textureDrawer = new FrameDrawer(new TextureProgram(
                            ProgramType.TEXTURE_2D));
                } else {
                    encoder.textureDrawer = new FrameDrawer(new TextureProgram(
                            ProgramType.TEXTURE_2D_UPDOWN_FLIP));
                }

                break;

            default:
                // Unknown what values throw on the encoder thread.
                throw new RuntimeException("Unhandled msg what=" + what);

            case MSG_CHANGE_ENCODER: {

                // Rebuilds the whole pipeline for a new config. Setup errors here are rethrown
                // without being caught, and releaseResources has just set audioRecorder to null,
                // so the audio start below does not run on this path.
                encoderConfig = (EncoderConfig) message.obj;

                encoder.releaseResources();

                try {
                    int sz = encoderConfig.width * encoderConfig.height;
                    encoder.rgbBuffer = ByteBuffer.allocateDirect(sz << 2);

                    encoder.yuvBuffer = ByteBuffer.allocateDirect(sz * 3 / 2);

                    encoder.movieEncoder = new StreamRecorder(encoderConfig.width,
                            encoderConfig.height, encoderConfig.bitRate,
                            encoder.audioConfig, encoderConfig.outputFile,
                            encoderConfig.outputStream,
                            encoderConfig.secondOutputStream, encoder);

                    encoder.encoderHandle = encoder.movieEncoder.getEncoderHandle();

                } catch (IOException ioe) {

                    throw new RuntimeException(ioe);

                } catch (Exception ioe) {

                    throw new RuntimeException(ioe);

                }

                if (encoder.audioRecorder != null)
                    encoder.audioRecorder.start(encoder);


                encoder.eglCore = new EglCore(encoderConfig.sharedContext, 1);

                if (encoder.encoderHandle == 0) {
                    encoder.encoderSurface = new WindowSurface(encoder.eglCore,
                            encoder.movieEncoder.getInputSurface());
                } else {
                    encoder.encoderSurface = new OffscreenSurface(encoder.eglCore,
                            encoder.config.width, encoder.config.height);
                }

                encoder.encoderSurface.makeCurrent();

                if (encoder.encoderHandle == 0) {
                    encoder.textureDrawer = new FrameDrawer(new TextureProgram(
                            ProgramType.TEXTURE_2D));
                } else {
                    encoder.textureDrawer = new FrameDrawer(new TextureProgram(
                            ProgramType.TEXTURE_2D_UPDOWN_FLIP));

                }

                break;

            }

        }

    }

    static final int MSG_START_ENCODING = 0;
    static final int MSG_STOP_ENCODER = 1;
    static final int MSG_FRAME_AVAILABLE = 2;
    static final int MSG_ROTATE = 3;
    static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    static final int MSG_QUIT = 5;
    static final int MSG_PAUSE = 7;
    static final int MSG_RESUME = 8;
    static final int MSG_CHANGE_ENCODER = 9;
    static final int MSG_REQUEST_FLUSH = 10;
}
