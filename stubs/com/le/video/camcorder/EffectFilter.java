// Stand-in for the GPU picture filter given to the renderer.
package com.le.video.camcorder;

public class EffectFilter {
}
