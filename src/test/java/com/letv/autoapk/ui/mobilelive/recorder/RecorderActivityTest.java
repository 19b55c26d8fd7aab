package com.letv.autoapk.ui.mobilelive.recorder;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * The recorder publishes to its RTMP URL and shows the publish states; ending the live stops it and the
 * server records the live as ended; after a failed start a retry publishes with a new publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        ShadowRtmpPublisher.reset();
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
        server.stop();
    }

    private RecorderActivity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecorderActivity.class).putExtra("streamUrl", url);
        return Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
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

        recorder.actionButton.performClick();
        final String stopped = recorder.getString(R.string.mobilelive_state_stopped);
        waitFor(() -> stopped.equals(state(recorder)));
        assertFalse(ShadowRtmpPublisher.connected);
        waitFor(() -> server.getData().find("mobileLives", "anchorId", "10001").get("state").getAsInt() == 0);
    }

    @Test
    public void failedStartIsRetriedWithANewPublisher() throws Exception {
        final RecorderActivity recorder = start("http://127.0.0.1/live/10001");
        final String failed = recorder.getString(R.string.mobilelive_state_failed);
        waitFor(() -> failed.equals(state(recorder)));
        assertEquals(recorder.getString(R.string.retry_immediately), recorder.actionButton.getText().toString());

        recorder.getIntent().putExtra("streamUrl", "rtmp://127.0.0.1/live/10001");
        recorder.actionButton.performClick();
        final String living = recorder.getString(R.string.mobilelive_state_living);
        waitFor(() -> living.equals(state(recorder)));
        assertEquals(1, server.getData().find("mobileLives", "anchorId", "10001").get("state").getAsInt());
    }
}
