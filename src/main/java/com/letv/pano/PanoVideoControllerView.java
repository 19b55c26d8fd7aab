package com.letv.pano;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Adds rotation-vector sensor input and gesture handling on top of PanoSurfaceView. Construction
 * registers for sensor events and builds the gesture detector, the scale detector and the touch
 * listener. Each of these is given this view so it can reach renderer, touchState and
 * tapUpListener. Touches go through onTouch to PanoTouchListener. Sensor readings move the camera
 * only in GESTURE_AND_GYRO mode and only while touchState is ACTION_UP, and the sensor listener is
 * unregistered on detach.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PanoVideoControllerView extends PanoSurfaceView implements SensorEventListener {

    public static final String TAG = PanoVideoControllerView.class.getSimpleName();

    GestureDetector gestureDetector;
    //处理缩放事件的监听器
    ScaleGestureDetector scaleDetector;
    TapUpListener tapUpListener;
    private View.OnTouchListener touchListener;
    private SensorManager sensorManager;

    public static enum PanoControllMode{
        //手势控制和陀螺仪控制
        GESTURE_AND_GYRO,
        //手势控制
        GESTURE,
    }

    /**
     * GESTURE by default, so sensor readings are ignored until setControlMode selects
     * GESTURE_AND_GYRO.
     */
    protected PanoControllMode controlMode = PanoControllMode.GESTURE;

    public PanoVideoControllerView(Context context) {
        super(context);
        init();
    }

    private void setupRenderer() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Any exception from registration is ignored so the detectors below are still created.
        try {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);
        } catch (Exception ex) {

        }
        gestureDetector = new GestureDetector(getContext(), new PanoGestureListener(this));
        scaleDetector = new ScaleGestureDetector(getContext(), new PanoScaleListener(this));
        touchListener = new PanoTouchListener(this);
    }

    private void init() {
        setupRenderer();
    }

    /**
     * Previous sensor yaw and pitch, updated on every rotation event even when gyro is not
     * applied, so each difference covers a single event rather than the time a finger was down.
     */
    double lastYaw = 0;
    double lastPitch = 0;

    public void setControlMode( PanoControllMode mode ){
        this.controlMode = mode;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR)
            return;

        if (renderer.getCamera() == null)
            return;

        float[] mtx = new float[16];
        float[] remapedMtx = new float[16];
        float[] orientation = new float[3];
        // The rotation vector becomes a matrix, the X and Z axes are remapped, and getOrientation
        // yields azimuth and pitch in radians.
        SensorManager.getRotationMatrixFromVector(mtx, event.values);
        SensorManager.remapCoordinateSystem(mtx, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapedMtx);
        SensorManager.getOrientation(remapedMtx, orientation);
        //azimuth (yaw axis) [ -pi -> +pi ]
        double yaw = orientation[0];
        //pitch (x-axis) [ -pi/2 -> pi/2 ]
        double pitch = orientation[1];


        double _currentYaw = 0;
        double _currentPitch = 0;

        if( touchState == MotionEvent.ACTION_UP && this.controlMode == PanoControllMode.GESTURE_AND_GYRO){
            //no touch in progress, read the current camera angles

            _currentYaw = renderer.getCamera().getYaw();
            _currentPitch = renderer.getCamera().getPitch();

             //only apply gyro between touches

            //compute the difference
            double diffY = yaw - lastYaw;
            double diffP = pitch - lastPitch;

            //now calculate new pitch/yaw based on the DIFF
            float calcYaw = (float)Math.toDegrees(_currentYaw - diffY );
            // Each step is subtracted from the camera's current value and converted with
            // toDegrees: current yaw 0.5, last 0.1, new 0.2 gives 0.5 - 0.1 = 0.4, about 22.9.
            float calcPitch = (float)Math.toDegrees(_currentPitch - diffP );

            // applyGyroRotation ignores input unless dragging is true, and PanoTouchListener
            // clears it when a touch ends, so the flag is raised here.
            renderer.getCamera().setDragging(true);
            renderer.getCamera().applyGyroRotation(calcYaw,calcPitch);

        }
        lastYaw = yaw;
        lastPitch = pitch;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops sensor callbacks once detached; any exception from unregistering is ignored.
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception ex) {
            }
        }
    }

    //last touch action; gyro input is only applied while no finger is down
    int touchState = MotionEvent.ACTION_UP;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards to the PanoTouchListener built in setupRenderer.
        return touchListener != null ? touchListener.onTouch(v, event) : false;
    }

    @Override
    public void setTapUpListener(TapUpListener tapUpListener) {
        this.tapUpListener = tapUpListener;
    }

}
