// Stand-in for the LeCloud SDK surface interface: the view a video renders into.
package com.lecloud.sdk.surfaceview;

public interface ISurfaceView {
}
