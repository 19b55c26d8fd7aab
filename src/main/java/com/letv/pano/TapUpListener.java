/*
 * Receives single-tap-up events that PanoGestureListener forwards.
 */
package com.letv.pano;

import android.view.MotionEvent;

//用于处理轻触事件
public interface TapUpListener {

    void onTapUp(MotionEvent event);

}
