/*
 * Tests the pre-roll ads PlayerFragment4 plays before a VOD video. They are run against the local
 * server, which also serves the ad list and collects tracking pings. setUp stores the server's
 * base URL under AdHost.BASE_URL_KEY in the default shared preferences, so ad requests go to that
 * server. It uses commit(), which writes synchronously, so the value is in place before the player
 * opens. Each test opens the player through PlayerFragment4Test.open and reads recorded pings from
 * the server's "adTracking" list.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonElement;
import com.lecloud.sdk.api.ad.util.AdHost;
import com.letv.autoapk.R;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreRollTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
        // commit() rather than apply(), so the preference is written before the test opens the
        // player.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AdHost.BASE_URL_KEY, server.getBaseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** v1's two pre-rolls (15 s, 10 s) play first with a countdown, their events reach the tracking endpoint, then the video. */
    @Test
    public void preRollCountsDownThenTheVideoPlays() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        // Both conditions are needed: the ad player is created once the ad list arrives, and
        // isPlaying shows the combined stream has started.
        VodVideoViewTest.waitFor(() -> player.adPlayer != null && player.videoView.isPlaying());
        assertTrue(player.adPlayer.isShowingAd());
        // Seeking is disabled while an ad plays.
        assertFalse(player.seekBar.isEnabled());
        // The ads play as one combined m3u8 stream, not as the video's own media.
        assertTrue(player.videoView.getPlayer().getDataSource().contains("/m3u8api/combined.m3u8"));
        // the countdown (7007) each second until the ad's end (7006)
        List<String> countdown = new ArrayList<String>();
        // Samples the countdown text once per second, for at most 30 seconds. The loop stops as
        // soon as adPlayer becomes null at the ads' end.
        for (int i = 0; i < 30 && player.adPlayer != null; i++) {
            PlayerFragment4Test.idle(1000);
            // Checked again after idling, because the ads may have ended during that second.
            if (player.adPlayer != null) {
                countdown.add(player.adText.getText().toString());
            }
        }
        List<String> expected = new ArrayList<String>();
        // The two ads total 15 + 10 = 25 s. After the first second, 24 s remain, down to 1 s.
        // After the 25th second adPlayer is gone, so there are exactly 24 samples.
        for (int left = 24; left > 0; left--) {
            expected.add(left + player.getString(R.string.second_short));
        }
        assertEquals(expected, countdown);
        // Once the ads end, the countdown is hidden and seeking is enabled again.
        assertEquals(View.GONE, player.adText.getVisibility());
        assertTrue(player.seekBar.isEnabled());
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // The data source switches to the video's media URL, with its vu and default vtype.
        assertTrue(player.videoView.getPlayer().getDataSource().endsWith("/media/sample.mp4?vu=v1&vtype=mp4_350"));
        // Tracking pings are sent in the background, so the test waits until at least the four
        // start and end events have arrived.
        VodVideoViewTest.waitFor(() -> trackedStartsAndEnds().size() >= 4);
        assertEquals(Arrays.asList("201 spring-sale.m3u8", "204 spring-sale.m3u8", "201 tea-house.m3u8",
                "204 tea-house.m3u8"), trackedStartsAndEnds());
    }

    /** The ad start (201) and end (204) pings the tracking endpoint got: "event ad-file". */
    private List<String> trackedStartsAndEnds() {
        List<String> pings = new ArrayList<String>();
        // Locks the data while iterating, because the server thread can append pings while this
        // list is read.
        synchronized (server.getData()) {
            for (JsonElement p : server.getData().list("adTracking")) {
                String ad = p.getAsJsonObject().get("ad").getAsString();
                String event = p.getAsJsonObject().get("event").getAsString();
                // Drops every "217" event, leaving only the start and end pings.
                if (!event.equals("217")) {
                    // Keeps the event code and only the file name after the last '/', so the ad's
                    // host and path do not affect the comparison.
                    pings.add(event + " " + ad.substring(ad.lastIndexOf('/') + 1));
                }
            }
        }
        return pings;
    }

    /** v2 has no pre-roll: the video plays at once, no ad event. */
    @Test
    public void videoWithoutPreRollPlaysAtOnce() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v2", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        assertTrue(player.videoView.getPlayer().getDataSource().endsWith("/media/sample.mp4?vu=v2&vtype=mp4_350"));
        assertEquals(View.GONE, player.adText.getVisibility());
        // adPlayer is never created when the ad list is empty.
        assertNull(player.adPlayer);
        // The ad list is empty, so no ad event may reach the tracking list.
        assertEquals(0, server.getData().list("adTracking").size());
    }
}
