// Stand-in for the GL helper's EGL surface base (GPU code outside the project).
package com.le.video.gles;

public abstract class RenderSurface {
    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void release() {
    }

    public void releaseEglSurface() {
    }

    public void recreate(EglCore core) {
    }
}
