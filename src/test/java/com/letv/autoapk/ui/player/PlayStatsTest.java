/*
 * Robolectric tests that play a VOD video and a live channel and check the statistics reports the
 * server records. awaitPlay first waits for an env report, then polls the /cloud_pl/ reports until
 * one with the given action arrives, and requires every play report to carry the env report's app
 * run id. find picks a report by action and, optionally, by live id. StatsRoutes is cleared in
 * setUp, but a player from an earlier test may still send reports afterwards.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.standin.StatsRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayStatsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
        StatsRoutes.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The play reports so far, once one with action ac has come; each carries the env report's app run id. */
    private static List<Map<String, String>> awaitPlay(String ac) throws InterruptedException {
        // Waits up to 10 s for at least one env report and takes the run id from the first.
        String apprunid = StatsRoutes.await("/env/", 1, 10000).get(0).get("apprunid");
        assertTrue(apprunid.matches("\\d+"));
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s, rereading received each round to pick up new reports.
        while (find(StatsRoutes.received("/cloud_pl/"), ac) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<Map<String, String>> plays = StatsRoutes.received("/cloud_pl/");
        assertTrue("no " + ac, find(plays, ac) != null);
        // Every play report must share the run id, not only the one awaited.
        for (Map<String, String> play : plays) {
            assertEquals(apprunid, play.get("apprunid"));
        }
        return plays;
    }

    private static Map<String, String> find(List<Map<String, String>> plays, String ac) {
        return find(plays, ac, null);
    }

    /** The first report of action ac and, when lid is given, of that live id. */
    private static Map<String, String> find(List<Map<String, String>> plays, String ac, String lid) {
        for (Map<String, String> play : plays) {
            if (ac.equals(play.get("ac")) && (lid == null || lid.equals(play.get("lid")))) {
                return play;
            }
        }
        return null;
    }

    /** A video opened from a list sends env and play stats, a time report after 15 s of play and the end report. */
    @Test
    public void vodPlaySendsPlayTimeAndEndStats() throws Exception {
        // Every source reports a length of 20,000 ms, so play reaches its end 20 s in.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        Map<String, String> play = find(awaitPlay("play"), "play");
        assertEquals("0", play.get("ty"));
        assertEquals("mp4_350", play.get("vt"));

        // After 15 s of simulated play, the time report gives pt 15; 5 s more reaches 20,000 ms,
        // the end, so end and finish reports follow.
        PlayerFragment4Test.idle(15000);
        assertEquals("15", find(awaitPlay("time"), "time").get("pt"));
        PlayerFragment4Test.idle(5000);
        awaitPlay("end");
        awaitPlay("finish");
    }

    /** A live channel opened from a list sends env and play stats for its live id. */
    @Test
    public void livePlaySendsPlayStats() throws Exception {
        PlayVideoActivity activity = LivePlayerTest.open("live1", "c1");
        final PlayerFragment player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        LivePlayerTest.waitFor(() -> player.videoView.isPlaying());
        // a VOD player of an earlier test may still be reporting: take this live id's play
        LivePlayerTest.waitFor(() -> find(StatsRoutes.received("/cloud_pl/"), "play", "live1") != null);
        // Filtering on lid keeps an earlier test's play report from being picked up.
        Map<String, String> play = find(awaitPlay("play"), "play", "live1");
        assertEquals("1", play.get("ty"));
        assertEquals("live1", play.get("lid"));
        awaitPlay("init");
    }
}
