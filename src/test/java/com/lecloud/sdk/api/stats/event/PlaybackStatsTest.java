/*
 * Exercises PlaybackStats end to end. Each test points the app's base URL at a fresh
 * StandInServer, clears the StatsRoutes record, feeds the lifecycle callbacks through start, and
 * then reads back the query parameters each stats endpoint received. Time is driven by idling
 * Robolectric's main looper, while StatsRoutes.await blocks until the asynchronous HTTP sends
 * arrive. The Playing provider returns fixed progress, so the reports are repeatable.
 */
package com.lecloud.sdk.api.stats.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.standin.StatsRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStatsTest {
    private StandInServer server;
    private PlaybackStats stats;

    /** A player that is playing 90 s into a 600 s video. */
    static class Playing implements StatsProvider {
        boolean paused;
        public long getDuration() { return 600000; }
        public long getPosition() { return 90000; }
        public long getBufferPosition() { return 0; }
        public long getBufferDuration() { return 0; }
        public int getPlayerState() { return 0; }
        public boolean isPaused() { return paused; }
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        // Cleared before the PlaybackStats is built, so await counts only this test's reports.
        StatsRoutes.clear();
        stats = new PlaybackStats(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start(String... extraPairs) {
        start(new Playing(), extraPairs);
    }

    private void start(Playing progress, String... extraPairs) {
        Bundle extras = new Bundle();
        // extraPairs is read as key, value, key, value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extraPairs.length; i += 2) {
            extras.putString(extraPairs[i], extraPairs[i + 1]);
        }
        stats.setExtras(extras);
        stats.setProgressSource(progress);
        // Extras and the progress source go in before start. Then comes the playback order: stats
        // start, URL set, play start and first rendered frame.
        stats.start();
        stats.onSetUrl();
        stats.onPlayStart();
        stats.onRenderStart();
    }

    /**
     * Sorts the values because the sends arrive in no fixed order; the sort is by string, so "60"
     * sorts after "180".
     */
    private static List<String> values(List<Map<String, String>> calls, String key) {
        List<String> values = new ArrayList<String>();
        for (Map<String, String> call : calls) {
            values.add(call.get(key));
        }
        Collections.sort(values);
        return values;
    }

    /**
     * start sends the env report, play start and first frame the init and play reports; "time"
     * reports follow at 15 and 75 s, then every 180 s, each with the seconds played since the last;
     * all carry the app run id.
     */
    @Test
    public void playReportsTimeTicksAndApprunid() throws Exception {
        start("uuid", "u1", "vuid", "v1", "businessline", "102");
        // 435 s covers the ticks at 15, 75, 255 and 435 s, so four time reports arrive, with pt
        // 15, 60, 180 and 180. Together with init and play that makes six.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(435));

        String apprunid = StatsRoutes.await("/env/", 1, 5000).get(0).get("apprunid");
        assertTrue(apprunid.matches("\\d+"));
        List<Map<String, String>> plays = StatsRoutes.await("/cloud_pl/", 6, 5000);
        assertEquals(6, plays.size());
        List<Map<String, String>> times = new ArrayList<Map<String, String>>();
        for (Map<String, String> play : plays) {
            assertEquals(apprunid, play.get("apprunid"));
            if ("time".equals(play.get("ac"))) {
                times.add(play);
            }
        }
        assertEquals(java.util.Arrays.asList("init", "play", "time", "time", "time", "time"), values(plays, "ac"));
        assertEquals(java.util.Arrays.asList("15", "180", "180", "60"), values(times, "pt"));

        // 179 s more brings the clock to 614 s, one short of the next tick at 615 s, so the count
        // must stay at six; the sleep gives any stray send time to arrive before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        Thread.sleep(300);
        assertEquals(6, StatsRoutes.received("/cloud_pl/").size());
    }

    /**
     * A live player error goes to /er/ with its status code and the app run id; a request error with
     * a stats code goes to the feedback log.
     */
    @Test
    public void errorsAreReported() throws Exception {
        start("liveid", "live1");
        Bundle error = new Bundle();
        error.putInt("status_code", 500006);
        stats.onPlayError(error);
        Bundle requestError = new Bundle();
        requestError.putInt("stats_code", 153);
        requestError.putString("error_code", "10002");
        stats.onRequestError(requestError);

        Map<String, String> er = StatsRoutes.await("/er/", 1, 5000).get(0);
        assertEquals("500006", er.get("err"));
        // ty is 1 because the extras carry a liveid; the on-demand case below, with uuid and vuid
        // only, expects 0.
        assertEquals("1", er.get("ty"));
        assertEquals(StatsRoutes.await("/env/", 1, 5000).get(0).get("apprunid"), er.get("apprunid"));
        Map<String, String> log = StatsRoutes.await("/sdk/epl", 1, 5000).get(0);
        assertEquals("153", log.get("ec"));
        assertTrue(log.get("logcontent").contains("errorCode:10002"));
    }

    /** An on-demand error before the media data has set the video is still reported. */
    @Test
    public void vodErrorWithoutVideoIsReported() throws Exception {
        start("uuid", "u1", "vuid", "v1");
        Bundle error = new Bundle();
        error.putInt("status_code", 500006);
        stats.onPlayError(error);

        Map<String, String> er = StatsRoutes.await("/er/", 1, 5000).get(0);
        assertEquals("500006", er.get("err"));
        assertEquals("0", er.get("ty"));
    }

    /** With the player paused, the CDN collector reports init, first frame and stop. */
    @Test
    public void pausedPlayerSendsCdnInitThenEnd() throws Exception {
        Playing paused = new Playing();
        paused.paused = true;
        start(paused, "uuid", "u1", "vuid", "v1");
        // onStop right after the first frame, with isPaused true, must yield exactly three CDN
        // reports; sorted, their act values read end, init, play.
        stats.onStop();

        List<Map<String, String>> cdn = StatsRoutes.await("/3/cdn/", 3, 5000);
        assertEquals(java.util.Arrays.asList("end", "init", "play"), values(cdn, "act"));
    }
}
