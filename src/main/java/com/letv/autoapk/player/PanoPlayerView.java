/*
 * Wraps the panorama controller view so it can act as an ISurfaceView, and exposes its current
 * control mode to callers.
 */
package com.letv.autoapk.player;

import android.content.Context;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.letv.pano.PanoVideoControllerView;

public class PanoPlayerView extends PanoVideoControllerView implements ISurfaceView {

    public PanoPlayerView(Context context) {
        super(context);
    }

    public PanoVideoControllerView.PanoControllMode getPanoMode() {
        return controlMode;
    }
}
