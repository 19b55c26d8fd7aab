/*
 * Delivers view callbacks that CamcorderSettings posts from other threads, running them on the
 * thread whose Looper built this handler. Each message goes to the matching listener or to the
 * renderer according to its what code.
 */
package com.le.video.camcorder;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;

import com.le.share.streaming.StreamSink;

import java.lang.ref.WeakReference;

final class ViewHandler extends Handler {
    /**
     * Weak so queued messages do not keep a discarded view alive; messages that arrive after it is
     * collected are ignored.
     */
    private WeakReference viewRef;

    ViewHandler(CamcorderSettings handlerView) {
        viewRef = new WeakReference(handlerView);
    }

    @Override
    public final void handleMessage(Message message) {
        CamcorderSettings view = (CamcorderSettings) viewRef.get();
        if (view == null)
            return;
        switch (message.what) {
            case REL_VIEW_HANDLE_ZOOM:
                // Listeners are optional, and a null listener drops the event. obj is the boxed
                // Integer posted by notifyZoom or onStatus.
                if (view.zoomListener != null)
                    view.zoomListener.onZoomChanged((Integer) message.obj);
                break;

            case REL_VIEW_HANDLE_STATUS:
                if (view.statusListener != null)
                    view.statusListener.onStatus((Integer) message.obj);
                break;

            case REL_VIEW_ON_GL_SURFACE_CREATED: {
                SurfaceTexture surfaceTexture = (SurfaceTexture) message.obj;
                StringBuilder stringbuilder = (new StringBuilder(
                        "onGLSurfaceCreatedListener "))
                        .append(view.surfaceListener);

                if (view.surfaceListener != null)
                    view.surfaceListener.onSurfaceTextureReady(surfaceTexture);
                break;
            }
            case REL_VIEW_CAPTURE_OK: {
                Object bmp = message.obj;
                if (view.audioSink != null) {
                    StreamSink sink = view.audioSink;
                }
                break;
            }

            case RECORD_SHOW_LOAD_FILTER_RESOURCE_FINISH:
                // obj must be a Boolean; anything else fails the cast.
                boolean param = ((Boolean) message.obj).booleanValue();
                CamcorderSettings.doNothing();
                break;

            case REL_VIEW_CAPTURE_DRAW_OK: {
                Object obj = message.obj;
                if (view.videoSink != null) {
                    StreamSink sink = view.videoSink;
                }
                break;
            }

            case REL_VIEW_REQUEST_RENDER:
                // Relies on prepare having created renderer.
                view.renderer.handleRenderRequest();
                break;

            default:
                break;
        }

        // Handled messages still reach Handler.handleMessage, whose default does nothing.
        super.handleMessage(message);
    }

    /**
     * The what codes share one numbering; CamcorderSettings posts its status, surface-created,
     * capture and zoom messages with these.
     */
    static final int REL_VIEW_HANDLE_STATUS = 0;
    static final int REL_VIEW_ON_GL_SURFACE_CREATED = 1;
    static final int REL_VIEW_REQUEST_RENDER = 2;
    static final int REL_VIEW_CAPTURE_OK = 3;
    static final int RECORD_SHOW_LOAD_FILTER_RESOURCE_FINISH = 4;
    static final int REL_VIEW_CAPTURE_DRAW_OK = 5;
    static final int REL_VIEW_HANDLE_ZOOM = 6;
}
