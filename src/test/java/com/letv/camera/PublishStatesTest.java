/*
 * Drives StreamPublisher with ShadowRtmpPublisher taking the RTMP side and records every code its
 * publish listener reports. start configures and starts a publisher, and waitFor polls the
 * recorded codes. The asserts compare the exact code sequence, the shadow's static url and
 * connected fields, and isPublishing.
 */
package com.letv.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.le.share.streaming.rtmp.ShadowRtmpPublisher;
import com.le.video.camcorder.CamcorderSettings;
import com.letv.recorder.bean.AudioParams;
import com.letv.recorder.bean.CameraParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublishStatesTest {
    /**
     * A CopyOnWriteArrayList lets the listener append from whatever thread the publisher reports
     * on while the test thread reads and compares the list.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<Integer>();

    @Before
    public void setUp() {
        // The asserts read static fields of ShadowRtmpPublisher, which outlive a single test, so
        // they are reset before each one.
        ShadowRtmpPublisher.reset();
    }

    private StreamPublisher start(String url) {
        Context context = RuntimeEnvironment.getApplication();
        CamcorderSettings camcorder = new CamcorderSettings(context);
        // The camcorder settings are prepared before the publisher is configured and started with
        // them.
        camcorder.prepare(null);
        StreamPublisher publisher = new StreamPublisher();
        publisher.setCameraParams(new CameraParams());
        publisher.setAudioParams(new AudioParams());
        publisher.setStreamUrl(url);
        // The parameters and the stream URL are set before initPublisher.
        publisher.initPublisher();
        // The listener is attached before startPublish so the first code is recorded.
        publisher.setPublishListener((code, msg, extra) -> codes.add(code));
        publisher.startPublish(context, null, camcorder);
        return publisher;
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, without failing. If the code never arrives, the
     * assertEquals that follows reports the actual list.
     */
    private void waitFor(int code) throws InterruptedException {
        for (int i = 0; i < 100 && !codes.contains(code); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void reportsConnectedFirstFrameThenStopped() throws Exception {
        StreamPublisher publisher = start("rtmp://127.0.0.1/live/anchor");
        waitFor(104);
        // Exact list equality also proves that no other code arrived in between.
        assertEquals(Arrays.asList(101, 104), codes);
        assertEquals("rtmp://127.0.0.1/live/anchor", ShadowRtmpPublisher.url);

        publisher.stopPublish();
        waitFor(110);
        assertEquals(Arrays.asList(101, 104, 110), codes);
        assertFalse(ShadowRtmpPublisher.connected);
        assertFalse(publisher.isPublishing());
    }

    @Test
    public void reportsConnectFailure() throws Exception {
        // With an http scheme instead of rtmp, the only code reported is 100 and nothing is
        // published.
        StreamPublisher publisher = start("http://127.0.0.1/live/anchor");
        waitFor(100);
        assertEquals(Arrays.asList(100), codes);
        assertFalse(publisher.isPublishing());
    }
}
