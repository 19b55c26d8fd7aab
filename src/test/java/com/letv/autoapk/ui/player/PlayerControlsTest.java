/*
 * Robolectric tests of the VOD player's controls: play and pause, seek-bar seeking, rate switching
 * and sending danmaku, each on a video opened through PlayerFragment4Test. Actions are made by
 * clicks on the fragment's views or by calling the listener directly, and each result is checked
 * after a short looper idle.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The play button pauses and resumes; a seek-bar drag seeks. */
    @Test
    public void playButtonAndSeekBar() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // The same button toggles: the first click pauses and the second resumes.
        player.contentView.findViewById(R.id.vod_play).performClick();
        assertFalse(player.videoView.isPlaying());
        player.contentView.findViewById(R.id.vod_play).performClick();
        assertTrue(player.videoView.isPlaying());
        PlayerFragment4Test.idle(10);
        player.seekBar.setProgress(500);
        // setProgress alone does not seek; calling onStopTrackingTouch on a new
        // PlayerControlListener does, as at the end of a drag.
        new PlayerControlListener(player).onStopTrackingTouch(player.seekBar);
        PlayerFragment4Test.idle(10);
        // 50 ms of slack covers the play time that passes during the idles.
        assertEquals(15000, player.videoView.getCurrentPosition(), 50);
    }

    /** A rate picked from the rate list at 6 s plays on from 6 s. */
    @Test
    public void rateSwitchGoesOnWhereItWas() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("hv2", "ha1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        PlayerFragment4Test.idle(6000);
        player.contentView.findViewById(R.id.vod_rate).performClick();
        View hd = player.listView.getAdapter().getView(1, null, player.listView);
        // Row 1 of the rate list is built and clicked with position and id 1, and the new source
        // must carry mp4_800.
        player.listView.performItemClick(hd, 1, 1);
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying() && player.videoView.getCurrentPosition() > 0);
        assertTrue(player.videoView.getPlayer().getDataSource().endsWith("vu=hv2&vtype=mp4_800"));
        // 100 ms of slack around the 6000 ms reached before the switch.
        assertEquals(6000, player.videoView.getCurrentPosition(), 100);
    }

    /** A logged-in user's danmaku is shown at once over the video. */
    @Test
    public void sentDanmakuShowsLocally() throws Exception {
        // Both are set before the fragment opens, so it starts with danmaku enabled for a
        // logged-in user.
        MyApplication.getInstance().putFlag("danmakuenable", true);
        MyApplication.getInstance().putValue("isLogin", true);
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        VodVideoViewTest.waitFor(() -> player.danmakuView.isPrepared());
        player.contentView.findViewById(R.id.vod_danmaku_input).performClick();
        PlayerFragment4Test.idle(10);
        ((EditText) player.danmakuManager.getDialog().findViewById(R.id.danmaku_text)).setText("hello there");
        player.danmakuManager.getDialog().findViewById(R.id.danmaku_send).performClick();
        PlayerFragment4Test.idle(1500);
        // The view is given a 400 by 300 size so drawnTexts can draw; the two danmaku from the
        // server come first, then the one just sent.
        player.danmakuView.layout(0, 0, 400, 300);
        assertEquals(Arrays.asList("first!", "nice view", "hello there"), PlayerFragment4Test.drawnTexts(player.danmakuView));
    }
}
