// Stand-in for the renderer's GL-thread release job: releases the renderer.
package com.le.video.camcorder;

final class GlReleaseTask implements Runnable {
    private final CamcorderSettings view;

    GlReleaseTask(CamcorderSettings view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.releaseRenderer();
    }
}
