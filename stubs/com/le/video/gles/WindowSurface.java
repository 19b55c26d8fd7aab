// Stand-in for the GL helper's window surface on an encoder input Surface.
package com.le.video.gles;

import android.view.Surface;

public final class WindowSurface extends RenderSurface {
    public WindowSurface(EglCore core, Surface surface) {
    }
}
