// Stand-in for the native rtmp library (librtmp JNI methods of RtmpPublisher), bound by Robolectric as a shadow.
package com.le.share.streaming.rtmp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the server end in memory: a connect to an rtmp:// URL succeeds, sends succeed (1) while
 * connected, and what arrived is kept for inspection.
 */
@Implements(value = RtmpPublisher.class, isInAndroidSdk = false)
public class ShadowRtmpPublisher {
    public static String url;
    public static boolean connected;
    public static final List<int[]> videoFrames = new ArrayList<int[]>();
    public static final List<int[]> audioFrames = new ArrayList<int[]>();

    @Implementation
    protected static synchronized int rtmpconnect(String target) {
        if (target == null || !target.startsWith("rtmp://")) {
            return -1;
        }
        url = target;
        connected = true;
        return 0;
    }

    @Implementation
    protected static synchronized void rtmpclose() {
        connected = false;
    }

    @Implementation
    protected static void openvideo(byte[] sps, int spsSize, byte[] pps, int ppsSize) {
    }

    @Implementation
    protected static void openaudio(int sampleRate, int depth, int channels) {
    }

    @Implementation
    protected static synchronized int sendvideo(byte[] data, int size, boolean keyFrame, int timestamp) {
        if (!connected) {
            return 0;
        }
        videoFrames.add(new int[] {size, timestamp});
        return 1;
    }

    @Implementation
    protected static synchronized int sendaudio(byte[] data, int size, int timestamp) {
        if (!connected) {
            return 0;
        }
        audioFrames.add(new int[] {size, timestamp});
        return 1;
    }

    @Resetter
    public static synchronized void reset() {
        url = null;
        connected = false;
        videoFrames.clear();
        audioFrames.clear();
    }
}
