/*
 * Robolectric tests that open live and action-live videos the way a list does, then check the
 * player, its program list, camera previews, time-shift seeking and comment sending against a
 * local server. Each test starts the server in setUp and stops it in tearDown. The static helpers
 * open and waitFor are shared with PlayStatsTest. Loading and playback run across background
 * threads and the paused main looper, so every check of asynchronous state goes through waitFor
 * rather than a single assertion.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.catalog.LivePlayFragment;
import com.letv.autoapk.ui.catalog.TimeShiftInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Reuses VodVideoViewTest's server start, so all player tests in this package answer
        // requests the same way.
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a live channel item (detail type 31) as a list does. */
    static PlayVideoActivity open(String liveId, String cid) {
        // No activity is started by hand: playVideo fires an intent, the shadow application
        // records it, and the activity is built from that intent, so its extras are exactly those
        // the list path sends.
        Application app = RuntimeEnvironment.getApplication();
        DisplayVideoInfo video = new DisplayVideoInfo();
        video.setVideoId(liveId);
        video.setAlbumId(cid);
        video.setVideoTitle("News Channel");
        video.setDetailType(31);
        CommonUtils.playVideo(app, video);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() drives the activity through create, start and resume, so its fragments exist
        // when the caller looks them up.
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
    }

    /** Runs the main looper with its clock (the time-shift ticks come each second) until the condition holds. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, because the looper's clock moves only when it is
        // idled.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the paused main looper 50 ms on and runs timers and posted work due
            // in that span, such as the once-a-second time-shift ticks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The short real sleep lets background threads, such as server responses, make
            // progress between rounds.
            Thread.sleep(5);
        }
        // Checks once more after the loop, so a condition met on the last round passes; otherwise
        // it fails after about 10 s.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Returns the first item from the top with progress 102 and status 1, or null if there is
     * none, which waitFor treats as not ready yet.
     */
    static TimeShiftInfo playing(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            TimeShiftInfo item = (TimeShiftInfo) adapter.getItem(i);
            if (item.getProgress() == 102 && item.getStatus() == 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * The channel plays with time shift (bar of 7200 s at live, rates from the streams); its program list marks
     * the program on air; a tap on the program before it seeks back and the list then marks that one.
     */
    @Test
    public void liveChannelPlaysAndItsProgramListSeeksBack() throws Exception {
        PlayVideoActivity activity = open("live1", "c1");
        // The cast fails if detail type 31 led to a fragment other than PlayerFragment.
        final PlayerFragment player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // timeShiftStart turns positive once the time-shift data has arrived, so the bar and rate
        // checks below run only after that.
        waitFor(() -> player.timeShiftStart > 0);
        assertTrue(player.videoView.getPlayer().getDataSource().endsWith("?live=live1&vtype=720p"));
        // Max and progress are both 7200, so the thumb sits at the right end of a two-hour bar.
        assertEquals(7200, player.seekBar.getMax());
        assertEquals(7200, player.seekBar.getProgress());
        assertEquals("HD", player.rateText.getText().toString());
        assertEquals(2, player.playerState.getRateTypes().size());

        // The program list is found by tag, so this string must match the tag the fragment is
        // added with.
        LivePlayFragment programs = (LivePlayFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayTVLiveFragment");
        // programsList stays null until the fragment's view and list exist, and playing stays null
        // until the list is loaded and marked, so both are polled.
        waitFor(() -> programsList(programs) != null && playing(programsList(programs)) != null);
        ListAdapter adapter = programsList(programs);
        TimeShiftInfo onAir = playing(adapter);
        long now = System.currentTimeMillis();
        assertTrue(onAir.getStartTime() <= now && now <= onAir.getEndTime());

        // Steps to the item just above the on-air one, and one further up if that item has
        // progress 101; the index is not checked against 0.
        int index = indexOf(adapter, onAir) - 1;
        if (((TimeShiftInfo) adapter.getItem(index)).getProgress() == 101) {
            index--;
        }
        final TimeShiftInfo before = (TimeShiftInfo) adapter.getItem(index);
        assertEquals(2, before.getStatus());
        // getView builds a row with a throwaway FrameLayout as parent, and the click goes to that
        // row as a tap on the list would.
        adapter.getView(index, null, new android.widget.FrameLayout(activity)).performClick();
        // Waits both for the new stream, whose URL now has a negative timeshift, and for the list
        // to give the tapped program status 1.
        waitFor(() -> player.videoView.getPlayer().getDataSource().contains("timeshift=-")
                && before.getStatus() == 1);
        // Whole seconds from the program's start to now; a program that began 3600.4 s before now
        // gives back = 3600.
        long back = (now - before.getStartTime()) / 1000;
        String source = player.videoView.getPlayer().getDataSource();
        // Parses everything after the 11 characters of "timeshift=-", so timeshift must be the
        // URL's last parameter.
        long asked = Long.parseLong(source.substring(source.indexOf("timeshift=-") + 11));
        // Up to 5 s extra is allowed because the request is made a little after now; back = 3600
        // accepts 3600 to 3605.
        assertTrue(asked >= back && asked <= back + 5);
        assertEquals(0, onAir.getStatus());
    }

    /**
     * An action live plays its first camera; its camera panel plays one muted preview per camera, and a tap on
     * the second preview switches the main stream to that camera.
     */
    @Test
    public void actionLiveSwitchesCameraOnPreviewTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DisplayVideoInfo video = new DisplayVideoInfo();
        video.setVideoId("action1");
        video.setVideoTitle("Concert");
        video.setDetailType(32);
        CommonUtils.playVideo(app, video);
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final PlayerFragment3 player = (PlayerFragment3) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Playback alone is not enough, because the action info must also be present before the
        // camera panel is opened.
        waitFor(() -> player.videoView.isPlaying() && player.playerState.getActionInfo() != null);
        assertTrue(player.videoView.getPlayer().getDataSource().endsWith("?live=cam1&vtype=720p"));

        // Opening the panel creates one preview item per camera, two here.
        player.playerLayout.findViewById(R.id.play_pvr_control).performClick();
        final LiveSourcePanel panel = player.liveListController;
        assertEquals(2, panel.items.size());
        waitFor(() -> panel.items.get(0).available && panel.items.get(1).available);
        for (PreviewItem item : panel.items) {
            assertTrue(item.player.isPlaying());
            // Reads the private leftVolume field of each preview's player by reflection; 0 means
            // the preview plays silently.
            java.lang.reflect.Field volume = item.player.getPlayer().getClass().getDeclaredField("leftVolume");
            volume.setAccessible(true);
            assertEquals(0f, volume.getFloat(item.player.getPlayer()), 0f);
        }
        // The click goes to the second preview's whole row, and the wait ends only once cam2 is
        // both the source and playing.
        panel.items.get(1).rootView.performClick();
        waitFor(() -> player.videoView.getPlayer().getDataSource().endsWith("?live=cam2&vtype=720p")
                && player.videoView.isPlaying());
    }

    /** Watching an action live 110 minutes back, a tap on a program 20 minutes later moves the time-shift bar on by 1200 s. */
    @Test
    public void programTapMovesTheActionBarOnByTheSkip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DisplayVideoInfo video = new DisplayVideoInfo();
        video.setVideoId("action1");
        video.setDetailType(32);
        CommonUtils.playVideo(app, video);
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PlayerFragment3 player = (PlayerFragment3) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Sets the times directly instead of waiting for real data: the position watched is
        // 6,600,000 ms (110 minutes) behind now, with the bar at 600 s.
        player.beginTime = System.currentTimeMillis();
        player.currentTime = player.beginTime - 6600000L;
        player.timeShiftSeekBar.setProgress(600);
        TimeShiftInfo program = new TimeShiftInfo();
        // The program starts 1,200,000 ms (1200 s) after the watched position and lasts 30
        // minutes.
        program.setStartTime(player.currentTime + 1200000L);
        program.setEndTime(program.getStartTime() + 1800000L);
        // Message what 32 with the program as obj goes straight to SeekHandler, bypassing the list
        // tap; the bar should move from 600 by 1200 to 1800.
        new SeekHandler(player).handleMessage(android.os.Message.obtain(null, 32, program));
        assertEquals(1800, player.timeShiftSeekBar.getProgress());
    }

    /** A comment written on a live channel goes to the comment server over the web socket, as JSON. */
    @Test
    public void liveCommentIsSentOverTheSocket() throws Exception {
        // The peer's URL is stored before the player opens, so the player's web socket connects to
        // this peer.
        com.letv.autoapk.standin.LiveCommentPeer peer = com.letv.autoapk.standin.LivePlayRoutes.commentPeer(server);
        com.letv.autoapk.context.MyApplication app = com.letv.autoapk.context.MyApplication.getInstance();
        app.putValue(LiveCommentSocket.URL_KEY, peer.getUrl());
        app.putBoolean("isLogin", true);
        PlayVideoActivity activity = open("live1", "c1");
        final PlayerFragment player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> player.webSocket.isOpen() && player.videoView.isPlaying());
        // danmaku_btn and then definition are clicked in this order; the comment text is typed
        // into the dialog held by definitionDialog.
        player.controlLayer.findViewById(R.id.danmaku_btn).performClick();
        player.controlLayer.findViewById(R.id.definition).performClick();
        waitFor(() -> player.definitionDialog.getDialog() != null);
        android.app.Dialog dialog = player.definitionDialog.getDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.danmaku_text)).setText("Great goal");
        dialog.findViewById(R.id.danmaku_send).performClick();
        // The same JsonArray is polled, so the server must append to this instance rather than
        // replace it.
        final com.google.gson.JsonArray comments = server.getData().list("liveComments");
        waitFor(() -> comments.size() == 1);
        com.google.gson.JsonObject comment = comments.get(0).getAsJsonObject();
        assertEquals("Great goal", comment.get("content").getAsString());
        assertEquals("live", comment.get("type").getAsString());
        // The title is the one open sets, carried into the comment.
        assertEquals("News Channel", comment.get("title").getAsString());
        assertEquals(2, comment.get("clientType").getAsInt());
    }

    /**
     * Returns null while the fragment has no view or no R.id.a4v, so callers can poll it;
     * otherwise returns the adapter of the pull-to-refresh view's inner list.
     */
    static ListAdapter programsList(LivePlayFragment programs) {
        if (programs.getView() == null) {
            return null;
        }
        com.handmark.pulltorefresh.library.PullToRefreshListView view =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) programs.getView().findViewById(R.id.a4v);
        return view == null ? null : view.getRefreshableView().getAdapter();
    }

    /**
     * Compares by identity, so it finds the very object that playing returned; returns -1 when
     * absent.
     */
    static int indexOf(ListAdapter adapter, Object item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
