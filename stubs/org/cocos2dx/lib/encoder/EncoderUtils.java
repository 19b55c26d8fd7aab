// Stand-in for the native colour converter (RGBA to YUV); converts nothing.
package org.cocos2dx.lib.encoder;

import java.nio.ByteBuffer;

public final class EncoderUtils {
    public static void b() {
    }

    public static void a(ByteBuffer rgba, ByteBuffer yuv, int width, int height) {
    }
}
