// Stand-in for the native H.264 encoder entry; encodes nothing.
package com.android.share.opengles.ffmpeg;

public final class H264MediaRecoder {
    public static void h264_encoder_set_yuv(int handle, byte[] yuv, int width, int height) {
    }
}
