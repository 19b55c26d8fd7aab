// Stand-in for the GL helper's pbuffer surface.
package com.le.video.gles;

public final class OffscreenSurface extends RenderSurface {
    public OffscreenSurface(EglCore core, int width, int height) {
    }
}
