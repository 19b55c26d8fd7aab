/*
 * Drives live play-info requests through f against a local StandInServer and checks the Bundle its
 * listener receives. requestLive builds the params, registers a listener that stores the event
 * bundle in result, fires the request and blocks in waitFor until that bundle arrives. Each test
 * starts its own server before calling requestLive, and tearDown stops it.
 */
package com.lecloud.sdk.api.md.request;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.a.f;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivePlayInfoRequestTest {
    private StandInServer server;
    /**
     * One-element array so the anonymous listener can hand its bundle back to the test thread;
     * waitFor polls it for non-null.
     */
    private final Bundle[] result = new Bundle[1];

    @After
    public void tearDown() {
        server.stop();
    }

    private void requestLive(String liveId) throws Exception {
        f mediaData = new f(RuntimeEnvironment.getApplication());
        Bundle params = new Bundle();
        params.putString("liveid", liveId);
        mediaData.setMediaDataParams(params);
        mediaData.setMediaDataListener(new IMediaDataListener() {
            @Override
            public void onMediaDataEvent(int event, Bundle bundle) {
                // Any event other than 6001 fails this assertion inside the callback.
                assertEquals(6001, event);
                result[0] = bundle;
            }
        });
        mediaData.requestLive();
        waitFor(() -> result[0] != null);
    }

    @Test
    public void answerWithoutValueEnvelopeIsReadAsIs() throws Exception {
        server = startServer();
        // The answer is bare JSON with no wrapping value field, so the parser must accept the
        // object as it stands; its only stream's rateType, 350, becomes the default.
        server.route("/v3/rtmp/rtmplive/playInfo",
                (params, data) -> "{\"liveId\":\"plain\",\"activityState\":1,\"streams\":[{\"rateType\":\"350\",\"rateName\":\"SD\"}]}");
        requestLive("plain");

        assertEquals(600001, result[0].getInt("status_code"));
        LiveInfo info = result[0].getParcelable("data");
        assertEquals("plain", info.getLiveId());
        assertEquals("350", info.getDefaultVtype());
    }

    @Test
    public void unknownLiveIsAnError() throws Exception {
        server = startServer();
        // No route is added here, so only the server's default answers apply; the id nope must
        // yield status 600003 even though HTTP itself reports 200.
        requestLive("nope");

        assertEquals(600003, result[0].getInt("status_code"));
        assertEquals(200, result[0].getInt("http_code"));
    }
}
