/*
 * Plays one video through VodVideoView, from its play-info answer to seeking, with StandInServer
 * serving both the play info and the media file. The listener chains the steps: a 6000 event with
 * status 600001 yields a SaasVideo, whose default rate goes to setDataSourceByRate, and event 208
 * starts playback. startServer and waitFor are public and static so that the other player tests
 * can reuse them.
 */
package com.letv.autoapk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodVideoViewTest {
    private StandInServer server;

    /** Starts the stand-in server on loopback and points the api_base_url setting at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/standin"));
        // Stored under BASE_URL_KEY so the app's API requests address this server's port.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on pool threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s of wall time; each round idles the main looper so results posted
        // from pool threads get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs only messages that are already due and does not move the looper clock.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails with "timed out" when the deadline passes before the condition holds.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsVideoByIdFromPlayInfo() throws Exception {
        final VodVideoView view = new VodVideoView(RuntimeEnvironment.getApplication());
        final List<Integer> events = new ArrayList<Integer>();
        final SaasVideo[] video = new SaasVideo[1];
        view.setVideoViewListener(new VideoViewListener() {
            @Override
            public void onStateResult(int event, Bundle bundle) {
                events.add(event);
                // Only a successful play-info result chooses a rate; any other 6000 status is
                // recorded and otherwise ignored.
                if (event == 6000 && bundle.getInt("status_code") == 600001) {
                    video[0] = (SaasVideo) bundle.getParcelable("data");
                    view.setDataSourceByRate(video[0].getDefaultVtype());
                } else if (event == 208) {
                    view.start();
                }
            }

            @Override
            public String onGetVideoRateList(LinkedHashMap<String, String> rates) {
                // Returns null, so no rate is chosen from the list.
                return null;
            }
        });
        Bundle params = new Bundle();
        params.putString("uuid", "u1");
        params.putString("vuid", "v1");
        params.putString("businessline", "101");
        view.setDataSource(params);
        waitFor(() -> events.contains(208));

        assertEquals("Mountain Morning", video[0].getTitle());
        assertEquals("mp4_350", view.getLastRate());
        // The data source is the server's media path with the video id and the chosen rate as the
        // vu and vtype query parameters.
        assertTrue(view.getPlayer().getDataSource().endsWith("/media/sample.mp4?vu=v1&vtype=mp4_350"));
        assertTrue(view.isPlaying());
        // Opens a real connection to the URL to check that the server sends the file with its type
        // and its full length.
        java.net.HttpURLConnection clip = (java.net.HttpURLConnection) new java.net.URL(view.getPlayer().getDataSource()).openConnection();
        assertEquals("video/mp4", clip.getContentType());
        assertEquals(new File("stubs/standin/sample.mp4").length(), clip.getContentLengthLong());
        assertEquals(30000, view.getDuration());
        // While playing, moving the looper clock 500 ms moves the playback position at least as
        // far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long position = view.getCurrentPosition();
        assertTrue(position >= 500);

        view.pause();
        assertFalse(view.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // While paused, another 500 ms of clock leaves the position unchanged.
        assertEquals(position, view.getCurrentPosition());

        view.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // A 209 event follows the seek.
        assertTrue(events.contains(209));
        assertEquals(1500, view.getCurrentPosition());
    }
}
