// Stand-in for the GL helper's full-frame texture drawer.
package com.le.video.gles;

public final class FrameDrawer {
    public FrameDrawer(TextureProgram program) {
    }

    public void drawFrame(int rotation, float[] matrix, int width, int height) {
    }

    public void release(boolean doEglCleanup) {
    }
}
