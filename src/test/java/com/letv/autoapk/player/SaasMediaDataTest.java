/*
 * Tests SaasMediaData's VOD play-info request against a StandInServer, either as started or with
 * its /v1/mms/play route replaced by a fixed body. request builds the parameter bundle, registers
 * a listener that expects event 6000 and records each bundle, and calls requestVod. waitFor then
 * pumps the main looper until a result arrives. The tests observe three status codes: 600001 for a
 * usable answer, 600003 once retries run out, and 600004 for an unreadable body.
 */
package com.letv.autoapk.player;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.letv.autoapk.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaasMediaDataTest {
    private StandInServer server;
    private final List<Bundle> results = new ArrayList<Bundle>();
    /**
     * Counts calls to the fixed-body route, so the number of retries can be checked.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @After
    public void tearDown() {
        server.stop();
        // System properties last for the whole JVM, so the clock offset is cleared to keep it out
        // of later tests.
        System.clearProperty("standin.clock.offset");
    }

    /** A play-info server that always answers with the given body. */
    private void answerAlways(final String body) throws Exception {
        server = startServer();
        // The handler ignores params and data and returns the same body on every call.
        server.route("/v1/mms/play", (params, data) -> {
            requests.incrementAndGet();
            return body;
        });
    }

    private SaasMediaData request(String vuid) {
        SaasMediaData mediaData = new SaasMediaData(RuntimeEnvironment.getApplication());
        Bundle params = new Bundle();
        params.putString("uuid", "u1");
        params.putString("vuid", vuid);
        params.putString("businessline", "101");
        mediaData.setMediaDataParams(params);
        mediaData.setMediaDataListener(new IMediaDataListener() {
            @Override
            public void onMediaDataEvent(int event, Bundle bundle) {
                // Every result in these tests is event 6000; the status_code inside the bundle
                // tells the outcome.
                assertEquals(6000, event);
                results.add(bundle);
            }
        });
        mediaData.requestVod();
        return mediaData;
    }

    @Test
    public void clockOffRetriesWithServerTimestamp() throws Exception {
        // StandInServer reads this property, so its clock runs 3600 s off from the client's and
        // the first time token is off.
        System.setProperty("standin.clock.offset", "3600");
        server = startServer();
        SaasMediaData mediaData = request("v2");
        waitFor(() -> !results.isEmpty());

        // Exactly one result: the retry happens inside SaasMediaData, and the listener hears only
        // the final outcome.
        assertEquals(1, results.size());
        assertEquals(600001, results.get(0).getInt("status_code"));
        SaasVideo video = results.get(0).getParcelable("data");
        assertEquals(1, video.getNeedbuy());
        // the server's clock reads the wall clock per answer: the retry's answer may come a second later
        assertEquals(video.getTimestamp(), Long.parseLong(mediaData.timeToken), 1);
        assertEquals("v2", mediaData.getVideoId());
    }

    @Test
    public void givesUpAfterTwoRetries() throws Exception {
        // Code 10071 with a timestamp is the answer that causes a retry; returning it every time
        // forces the give-up path.
        answerAlways("{\"code\":10071,\"message\":\"time out of sync\",\"timestamp\":100}");
        request("v1");
        waitFor(() -> !results.isEmpty());

        // Three requests: the first one plus two retries.
        assertEquals(3, requests.get());
        assertEquals(600003, results.get(0).getInt("status_code"));
        // The server's numeric code is passed on as a string under error_code.
        assertEquals("10071", results.get(0).getString("error_code"));
    }

    @Test
    public void answerWithoutPictureOrLogoIsPlayable() throws Exception {
        // Both playerinfo and medialist are empty, yet the result is still 600001.
        answerAlways("{\"code\":0,\"data\":{\"playerinfo\":{},\"videoinfo\":{\"vid\":\"v1\",\"medialist\":[]}}}");
        SaasMediaData mediaData = request("v1");
        waitFor(() -> !results.isEmpty());

        assertEquals(600001, results.get(0).getInt("status_code"));
        assertEquals("v1", mediaData.getVideoId());
    }

    @Test
    public void unreadableAnswerIsReported() throws Exception {
        // A body that is not JSON at all.
        answerAlways("<html>busy</html>");
        request("v1");
        waitFor(() -> !results.isEmpty());

        assertEquals(600004, results.get(0).getInt("status_code"));
    }
}
