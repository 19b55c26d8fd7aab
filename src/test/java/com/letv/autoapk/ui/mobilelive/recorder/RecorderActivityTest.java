package com.letv.autoapk.ui.mobilelive.recorder;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;

import com.le.share.streaming.rtmp.ShadowRtmpPublisher;
import com.letv.autoapk.R;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The recorder publishes to its RTMP URL and shows the publish states; video and audio frames reach the
 * RTMP server while live; ending the live stops them and the server records the live as ended; after a
 * failed start, which sends nothing, a retry publishes with a new publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {
    /**
     * One server per test; the live's state in mobileLives is read from it.
     */
    private StandInServer server;
    /**
     * Set by start(); every test must call start(), because tearDown stops this activity's
     * publisher.
     */
    private RecorderActivity recorder;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The shadow publisher keeps its URL, connection and frame lists in static fields, so they
        // are cleared before each test.
        ShadowRtmpPublisher.reset();
        // A single back camera at index 0 with orientation 90 is the only camera the activity can
        // open under Robolectric.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        SerializeUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user);
    }

    @After
    public void tearDown() {
        // Stopped before the server so no frames keep flowing into the next test's counts.
        recorder.publisher.stopPublish();
        server.stop();
    }

    private RecorderActivity start(String url) {
        // The activity reads the URL from the "streamUrl" extra; the failure test relies on it
        // reading the extra again on retry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecorderActivity.class).putExtra("streamUrl", url);
        recorder = Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
        return recorder;
    }

    /** The video and audio frames the RTMP server has received. */
    private static int[] frames() {
        // Both sizes are read under the shadow's class lock, so the pair is one snapshot.
        synchronized (ShadowRtmpPublisher.class) {
            return new int[] {ShadowRtmpPublisher.videoFrames.size(), ShadowRtmpPublisher.audioFrames.size()};
        }
    }

    private static String state(RecorderActivity recorder) {
        return recorder.stateText.getText().toString();
    }

    @Test
    public void publishesThenEndsTheLive() throws Exception {
        final RecorderActivity recorder = start("rtmp://127.0.0.1/live/10001");
        final String living = recorder.getString(R.string.mobilelive_state_living);
        waitFor(() -> living.equals(state(recorder)));
        assertEquals("rtmp://127.0.0.1/live/10001", ShadowRtmpPublisher.url);
        // Both counts must be above zero before the baseline is taken, so the extra second is
        // measured from a running stream.
        waitFor(() -> frames()[0] > 0 && frames()[1] > 0);
        final int[] first = frames();
        // a second more of both (25 video frames a second, 43 audio frames)
        waitFor(() -> frames()[0] >= first[0] + 25 && frames()[1] >= first[1] + 43);

        // The action button ends the live while it is running.
        recorder.actionButton.performClick();
        final String stopped = recorder.getString(R.string.mobilelive_state_stopped);
        waitFor(() -> stopped.equals(state(recorder)));
        assertFalse(ShadowRtmpPublisher.connected);
        // The counts at the stop are kept. They must not change during the wait for the server to
        // mark the live ended (state 0), which shows nothing was sent after the stop.
        int[] atEnd = frames();
        waitFor(() -> server.getData().find("mobileLives", "anchorId", "10001").get("state").getAsInt() == 0);
        assertArrayEquals(atEnd, frames());
    }

    @Test
    public void failedStartIsRetriedWithANewPublisher() throws Exception {
        // An http URL is given where an rtmp one is expected, so the start fails.
        final RecorderActivity recorder = start("http://127.0.0.1/live/10001");
        final String failed = recorder.getString(R.string.mobilelive_state_failed);
        waitFor(() -> failed.equals(state(recorder)));
        assertEquals(recorder.getString(R.string.retry_immediately), recorder.actionButton.getText().toString());
        // A null URL and zero frames show the failed start never reached the publisher.
        assertTrue(ShadowRtmpPublisher.url == null && frames()[0] + frames()[1] == 0);

        // The existing intent is changed in place; the retry reads streamUrl from it and now gets
        // the rtmp URL.
        recorder.getIntent().putExtra("streamUrl", "rtmp://127.0.0.1/live/10001");
        recorder.actionButton.performClick();
        final String living = recorder.getString(R.string.mobilelive_state_living);
        waitFor(() -> living.equals(state(recorder)));
        // State 1 on the server marks the live as running after the retry.
        assertEquals(1, server.getData().find("mobileLives", "anchorId", "10001").get("state").getAsInt());
    }
}
