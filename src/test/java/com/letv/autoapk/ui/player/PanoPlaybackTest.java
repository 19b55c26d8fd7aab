/*
 * Robolectric tests of 360-degree playback: a video opened through PlayerFragment4Test plays on a
 * PanoPlayerView, and synthetic touch and rotation-sensor events are checked against the camera of
 * its renderer. The touch helper builds multi-pointer MotionEvents and dispatches them to target,
 * which each touch test sets to the fragment's content view before its first touch. downTime
 * carries from a DOWN to the later events of the same gesture. The camera is reached through the
 * view's private renderer field by reflection.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.letv.autoapk.player.PanoPlayerView;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.pano.PanoCameraController;
import com.letv.pano.PanoVideoControllerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PanoPlaybackTest {
    private StandInServer server;
    /**
     * Must be set before touch is called, because every event is dispatched to it.
     */
    private View target;
    private long downTime;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void touch(int action, float... xy) {
        // xy holds x,y pairs, one per pointer; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the index the callers shift into ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Only ACTION_DOWN takes a new time; the other actions reuse it, so a gesture's events
        // share one down time.
        downTime = action == MotionEvent.ACTION_DOWN ? SystemClock.uptimeMillis() : downTime;
        // The trailing arguments are metaState, buttonState, x and y precision of 1, deviceId,
        // edgeFlags, source and flags.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        target.dispatchTouchEvent(event);
        // Recycled after dispatch because obtain draws from a shared pool.
        event.recycle();
        // Idles the looper 20 ms, so camera and control updates are in place before the next event
        // or assertion.
        PlayerFragment4Test.idle(20);
    }

    /** A 360° video of the list plays on the panorama surface; a drag turns the view, a pinch keeps fov in 30..54, a tap hides the controls. */
    @Test
    public void panoVideoPlaysOnPanoSurfaceAndFollowsTouches() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("p1", "pa1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        assertTrue(player.playerView.isPanoMode());
        PanoPlayerView pano = (PanoPlayerView) player.playerView.getSurfaceView();
        // The plain surface's callbacks never run here: a display surface comes only from the pano texture.
        assertNotNull(ReflectionHelpers.getField(player.videoView.getPlayer(), "surface"));
        assertEquals(PanoVideoControllerView.PanoControllMode.GESTURE, pano.getPanoMode());

        target = player.contentView;
        PanoCameraController camera = ReflectionHelpers.<com.letv.pano.PanoRenderer>getField(pano, "renderer").getCamera();
        assertEquals(0.0, camera.getYaw(), 0);
        touch(MotionEvent.ACTION_DOWN, 100, 110);
        touch(MotionEvent.ACTION_MOVE, 130, 110);
        touch(MotionEvent.ACTION_MOVE, 160, 110);
        touch(MotionEvent.ACTION_MOVE, 200, 110);
        touch(MotionEvent.ACTION_UP, 200, 110);
        // 120 degrees span the full width, counted from the first MOVE at x 130 to 200, which is
        // 70 px; on a 1080 px view that gives 120*70/1080 ≈ 7.78 degrees.
        assertEquals(Math.toRadians(120.0 * 70 / pano.getWidth()), camera.getYaw(), 1e-9);

        touch(MotionEvent.ACTION_DOWN, 300, 300);
        // The shifted 1 marks pointer index 1 going down; the fingers start 300 px apart.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 600, 300);
        touch(MotionEvent.ACTION_MOVE, 300, 300, 650, 300);
        // Spreading the fingers to 1050 px apart zooms in, and fov stops at its lower bound of 30.
        touch(MotionEvent.ACTION_MOVE, 300, 300, 1350, 300);
        assertEquals(30.0, camera.getFieldOfView(), 0);
        // Closing them back to 350 px moves fov the other way, up to its upper bound of 54.
        touch(MotionEvent.ACTION_MOVE, 300, 300, 650, 300);
        assertEquals(54.0, camera.getFieldOfView(), 0);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 650, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);

        // A short tap with no movement switches the control bar from visible to invisible.
        assertEquals(View.VISIBLE, player.controlBar.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 100, 110);
        touch(MotionEvent.ACTION_UP, 100, 110);
        assertEquals(View.INVISIBLE, player.controlBar.getVisibility());
    }

    /** A tap between two drags does not turn the view: the second drag goes on from where the first ended. */
    @Test
    public void tapBetweenDragsDoesNotTurnTheView() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("p1", "pa1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        PanoPlayerView pano = (PanoPlayerView) player.playerView.getSurfaceView();
        PanoCameraController camera = ReflectionHelpers.<com.letv.pano.PanoRenderer>getField(pano, "renderer").getCamera();
        target = player.contentView;
        // Each round is a drag 100→130→200 followed by a tap elsewhere; as in the first test, only
        // the 70 px after the first MOVE count.
        for (int drag = 0; drag < 2; drag++) {
            touch(MotionEvent.ACTION_DOWN, 100, 110);
            touch(MotionEvent.ACTION_MOVE, 130, 110);
            touch(MotionEvent.ACTION_MOVE, 200, 110);
            touch(MotionEvent.ACTION_UP, 200, 110);
            touch(MotionEvent.ACTION_DOWN, 300, 300);
            touch(MotionEvent.ACTION_UP, 300, 300);
        }
        // Two drags of 70 px make 140 px, and the taps add nothing, so the second drag goes on
        // from the yaw the first left.
        assertEquals(Math.toRadians(120.0 * 140 / pano.getWidth()), camera.getYaw(), 1e-9);
    }

    /** The rotation-vector sensor turns the view between touches only in gesture-and-gyro mode. */
    @Test
    public void rotationSensorAppliesOnlyInGestureAndGyroMode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Built on a bare activity with no video, since only the sensor path is under test.
        PanoPlayerView pano = new PanoPlayerView(activity);
        activity.setContentView(pano);
        PanoCameraController camera = ReflectionHelpers.<com.letv.pano.PanoRenderer>getField(pano, "renderer").getCamera();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Upright (90 degrees about x), then also turned 60 degrees about the vertical.
        float[] upright = {0.7071068f, 0f, 0f};
        float[] turned = {0.6123724f, 0.3535534f, 0.3535534f};
        // Both events arrive in the default gesture mode, so yaw stays 0.
        pano.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(upright).build());
        pano.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(turned).build());
        assertEquals(0.0, camera.getYaw(), 0);

        pano.setControlMode(PanoVideoControllerView.PanoControllMode.GESTURE_AND_GYRO);
        pano.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(upright).build());
        // One upright sample after the turned one gives a 60-degree yaw; only its magnitude is
        // asserted, and 1e-3 allows for the 7-digit float inputs.
        assertEquals(Math.toRadians(60), Math.abs(camera.getYaw()), 1e-3);
    }
}
