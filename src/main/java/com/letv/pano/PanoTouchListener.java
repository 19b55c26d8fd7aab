package com.letv.pano;

import android.view.MotionEvent;
import android.view.View;

/**
 * Entry point for raw touches: tracks touchState, feeds the pinch and gesture detectors, and
 * commits the drag when the finger lifts.
 */
class PanoTouchListener implements View.OnTouchListener {
	
	final PanoVideoControllerView controllerView;
	
	PanoTouchListener(PanoVideoControllerView controllerView) {
			this.controllerView = controllerView;
	}
	
	public boolean onTouch(View view, MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			controllerView.touchState = MotionEvent.ACTION_DOWN;
            if (controllerView.renderer.getCamera() != null) {
                
                controllerView.renderer.getCamera().setDragging(false);                
            }
		}
		// The scale detector sees each event first so onScaleBegin can set suspended before the
		// gesture detector would get the same event.
		controllerView.scaleDetector.onTouchEvent(event);
        if (controllerView.renderer.getCamera() != null && !controllerView.renderer.getCamera().isSuspended()) {
            controllerView.gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (controllerView.touchState != MotionEvent.ACTION_DOWN) {
                    return false;
                } else {
                    // Folding the drag into accumRotation here makes the next drag start from the
                    // current view, and setting touchState to ACTION_UP re-enables gyro input.
                    controllerView.renderer.getCamera().commitDrag();
                    controllerView.renderer.getCamera().setDragging(false);
                    controllerView.touchState = MotionEvent.ACTION_UP;
                }
            }
            return true;
        } 
       
        return true;
	}

	
}
