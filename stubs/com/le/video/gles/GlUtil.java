// Stand-in for the GL helper's error check.
package com.le.video.gles;

public final class GlUtil {
    public static void checkGlError(String op) {
    }
}
