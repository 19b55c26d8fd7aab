/*
 * Checks the live player's rules on a time-shifted channel opened through LivePlayerTest. The rate
 * list, the time-shift bar, the back key in full screen and the program list are each driven on
 * the PlayerFragment. The tests watch the stream URL the player switches to. setUp waits until the
 * time-shift start is known, as the bar and program checks depend on it.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.catalog.LivePlayFragment;
import com.letv.autoapk.ui.catalog.TimeShiftInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new server and a new live activity for each test, so a rate or seek from one test does not
 * carry into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerRulesTest {
    private StandInServer server;
    private PlayVideoActivity activity;
    private PlayerFragment player;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
        activity = LivePlayerTest.open("live1", "c1");
        player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // timeShiftStart stays 0 until the time-shift data is loaded, and the bar drags below need
        // it.
        LivePlayerTest.waitFor(() -> player.timeShiftStart > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rate list holds the stream's rates; a pick plays that rate, names it and keeps it as the preferred one. */
    @Test
    public void rateListComesFromTheStreams() throws Exception {
        // The recommend button opens the selector list with the rates.
        player.controlLayer.findViewById(R.id.recommend).performClick();
        ListView list = player.selectorList;
        ListAdapter rates = list.getAdapter();
        assertEquals(2, rates.getCount());
        LivePlayerTest.waitFor(() -> player.controlPanel.getVisibility() == View.VISIBLE);
        View row = rates.getView(1, null, list);
        list.performItemClick(row, 1, 1);
        // Row 1 names the 350 rate: the URL must end with vtype=350, the label reads SD and the
        // pick is stored under "definationtype".
        LivePlayerTest.waitFor(() -> player.videoView.getPlayer().getDataSource().endsWith("?live=live1&vtype=350"));
        assertEquals("SD", player.rateText.getText().toString());
        assertEquals("350", MyApplication.getInstance().getString("definationtype"));
        LivePlayerTest.waitFor(() -> player.controlPanel.getVisibility() == View.GONE);
    }

    /** A drag that ends at live stays live without a seek; a drag back by 1200 s plays from 1200 s before live. */
    @Test
    public void dragOnTheTimeShiftBar() throws Exception {
        String live = player.videoView.getPlayer().getDataSource();
        player.playerClickListener.onStartTrackingTouch(player.seekBar);
        // 7200 is where the drag counts as live: no seek happens and playerState stays at 0.
        player.seekBar.setProgress(7200);
        player.playerClickListener.onStopTrackingTouch(player.seekBar);
        assertEquals(7200, player.seekBar.getProgress());
        assertEquals(0, player.playerState.getProgress());
        assertEquals(live, player.videoView.getPlayer().getDataSource());

        player.playerClickListener.onStartTrackingTouch(player.seekBar);
        // 7200 − 6000 = 1200 s back, so the URL gets timeshift=-1200, and up to 1210 is allowed
        // for seconds passing during the test.
        player.seekBar.setProgress(6000);
        player.playerClickListener.onStopTrackingTouch(player.seekBar);
        assertTrue(player.seekBar.getProgress() < 7200);
        assertEquals(player.seekBar.getProgress(), player.playerState.getProgress());
        LivePlayerTest.waitFor(() -> player.videoView.getPlayer().getDataSource().contains("timeshift=-"));
        String source = player.videoView.getPlayer().getDataSource();
        // 11 is the length of "timeshift=-"; parseLong needs the number to be the last thing in
        // the URL.
        long back = Long.parseLong(source.substring(source.indexOf("timeshift=-") + 11));
        assertTrue(back >= 1200 && back <= 1210);
    }

    /** The full-screen button turns the screen to landscape; back then returns to portrait, and a second back closes. */
    @Test
    public void backLeavesFullScreenFirst() throws Exception {
        // Full screen asks for landscape, and the first back returns to portrait without finishing
        // the activity.
        player.controlLayer.findViewById(R.id.player_full_screen).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A tap on a program still to come does not seek. */
    @Test
    public void comingProgramIsNotSeekable() throws Exception {
        final LivePlayFragment programs = (LivePlayFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayTVLiveFragment");
        LivePlayerTest.waitFor(() -> LivePlayerTest.programsList(programs) != null);
        ListAdapter adapter = LivePlayerTest.programsList(programs);
        // Items with progress 101 count as headers, two expected. A coming program has status 0
        // and a start after now, and coming keeps the last such index.
        int headers = 0;
        int coming = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            TimeShiftInfo item = (TimeShiftInfo) adapter.getItem(i);
            if (item.getProgress() == 101) {
                headers++;
            } else if (item.getStatus() == 0 && item.getStartTime() > System.currentTimeMillis()) {
                coming = i;
            }
        }
        assertEquals(2, headers);
        assertTrue(coming > 0);
        String live = player.videoView.getPlayer().getDataSource();
        // The tap on a coming program must leave the live URL as it was, with no timeshift added.
        adapter.getView(coming, null, new android.widget.FrameLayout(activity)).performClick();
        LivePlayerTest.waitFor(() -> true);
        assertEquals(live, player.videoView.getPlayer().getDataSource());
        assertFalse(live.contains("timeshift"));
    }
}
