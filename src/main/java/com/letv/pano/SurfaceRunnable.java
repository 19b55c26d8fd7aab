/*
 * Delivers one surface to the view's listener when run; PanoSurfaceView.setSurface posts it to the
 * UI thread.
 */
package com.letv.pano;

import android.view.Surface;

class SurfaceRunnable implements Runnable {

    final PanoSurfaceView surfaceView;
    private final Surface surface;

    SurfaceRunnable(PanoSurfaceView surfaceView,Surface surface) {
        this.surfaceView = surfaceView;
        this.surface = surface;
    }

    public void run() {
    	 surfaceView.listener.setSurface(this.surface);
    }

}
