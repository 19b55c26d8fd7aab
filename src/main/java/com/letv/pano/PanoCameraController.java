/*
 * Turns touch drags and gyro angles into the value held in rotationHolder, which the overridden
 * b() combines into its result along with two factors taken from the target's j(). onTouchDown
 * records the start point. Each onTouchMove rebuilds the drag from the total offset since that
 * start, on top of accumRotation. commitDrag then folds the last deltaRotation into accumRotation
 * so the next drag continues from there. Drag and gyro updates only take effect while dragging is
 * true.
 */
package com.letv.pano;

import android.content.Context;
import android.view.View;

import com.letv.pano.rajawali3d.c_2;
import com.letv.pano.rajawali3d.math.vector.Vector3;

public class PanoCameraController extends com.letv.pano.rajawali3d.b.a {
	private Vector3 tmpVector;
	private c_2 target;
	private com.letv.pano.rajawali3d.math.c tmpMatrix;
	private com.letv.pano.rajawali3d.math.vector.a touchStart;
	private com.letv.pano.rajawali3d.math.vector.a touchLast;
	private boolean dragging;
	private com.letv.pano.rajawali3d.math.d accumRotation;
	private com.letv.pano.rajawali3d.math.d deltaRotation;
	private c_2 rotationHolder;

	private double fieldOfView;

	private boolean suspended;

	private double sensitivityX;
	private double sensitivityY;

	private double touchStartX;
	private double touchStartY;

	/**
	 * Rotation produced by a drag across one full w span (X) or this.x span (Y); with w = 1200,
	 * sensitivityX is 120 / 1200 = 0.1.
	 */
	private final double rangeX = 120.0f;
	private final double rangeY = 90.0f;

	public PanoCameraController(Context context, View view, c_2 sphere) {
		super(context, view, sphere);
		this.target = sphere;
		initState();
		this.sensitivityX = rangeX / w;
		this.sensitivityY = rangeY / x;
	}

	private void initState() {
		// Seeds fieldOfView from the inherited v so getFieldOfView has a value before any pinch
		// calls a(double).
		fieldOfView = v;
		j = true;
		b( 0.0, 0.0, 0.0 );

		rotationHolder = new c_2();
		tmpMatrix = new com.letv.pano.rajawali3d.math.c();
		tmpVector = new Vector3();
		touchStart = new com.letv.pano.rajawali3d.math.vector.a();
		touchLast = new com.letv.pano.rajawali3d.math.vector.a();
		accumRotation = new com.letv.pano.rajawali3d.math.d();
		deltaRotation = new com.letv.pano.rajawali3d.math.d();
	}
	
	@Override
	public void a(int width, int height) {
		super.a( width, height);
	}

	/**
	 * Maps x onto -1..1 across w and y onto 1..-1 across this.x; with w = 1000, x = 250 gives (500
	 * - 1000) / 1000 = -0.5.
	 */
	private void setNormalizedPoint( float x, float y, com.letv.pano.rajawali3d.math.vector.a vect ){
		vect.a( ( 2.0f * x - w ) / w );
		vect.b( -( 2.0f * y - this.x ) / this.x );	
	}

	public void onTouchDown( float x, float y ){
		setNormalizedPoint(x, y, touchStart);
		touchLast.a(touchStart.a(), touchStart.b());
		dragging = true;
		//save the starting x and y
		this.touchStartX = x;
		this.touchStartY = y;
	}

	public void onTouchMove( float x, float y ){
		setNormalizedPoint(x, y, touchLast);
		updateDrag( x, y );
	}

	/**
	 * Needs dragging true, which onSensorChanged sets just before calling this; it overwrites
	 * deltaRotation, so a following commitDrag folds this gyro value into accumRotation.
	 */
	public void applyGyroRotation( double yaw, double pitch ){
		if( dragging ){
			deltaRotation.a( yaw, pitch, 0 ); 
			deltaRotation.b(); 
		
			rotationHolder.c( deltaRotation );
		}
	}
	
	public void updateDrag( float x, float y ){
		
		// Recomputed here so later changes to w or this.x are used.
		sensitivityX = rangeX / w;
		sensitivityY = rangeY / this.x;
		
		//Take the difference from where we had started
		double dx = x - touchStartX;
		// Offsets are measured from the drag start, not the last move: with sensitivityX 0.1, a
		// finger 300 right of the start gives rotY = 30 however many moves it took.
		double rotY = sensitivityX * dx;
		double dy = y - touchStartY;
		double rotX = sensitivityY * dy ;
		
		if( dragging ){
			deltaRotation.a( rotY, rotX, 0 ); 
			deltaRotation.b(); 
			// Works on a copy so accumRotation keeps the pre-drag state until commitDrag.
			com.letv.pano.rajawali3d.math.d accumulatedRotation = new com.letv.pano.rajawali3d.math.d( this.accumRotation );
			accumulatedRotation.b( deltaRotation );
			
			rotationHolder.c( accumulatedRotation );
		}
	
	}

	public void commitDrag(){
		accumRotation.b( deltaRotation );
		deltaRotation = new com.letv.pano.rajawali3d.math.d();
	}
	
	@Override
	public com.letv.pano.rajawali3d.math.c b() {
		com.letv.pano.rajawali3d.math.c mat = super.b();
		if (target != null) {
			tmpMatrix.a();
			tmpMatrix.a(target.j());
			mat.b(tmpMatrix);
		}
		// Apply camera rotation
		tmpMatrix.a();
		tmpMatrix.a(rotationHolder.p());
		mat.b(tmpMatrix);
		if (target != null) {
			tmpVector.b(target.j());
			tmpVector.b();
			tmpMatrix.a();
			tmpMatrix.a(tmpVector);
			mat.b(tmpMatrix);
		}
		return mat;
	}

	@Override
	public void a(double fov) {
		synchronized (q) {
			fieldOfView = fov;
			super.a(fov);
		}
	}

	public boolean isDragging() {
		return dragging;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public double getFieldOfView() {
		return this.fieldOfView;
	}

	public double getYaw(){
		return rotationHolder.o();
	}

	public double getPitch(){
		return rotationHolder.n();
	}
}
