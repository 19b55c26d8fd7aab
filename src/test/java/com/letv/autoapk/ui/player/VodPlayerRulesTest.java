/*
 * Robolectric tests that open a PlayerFragment4 through PlayerFragment4Test against a local
 * StandInServer and check its playback rules: the saved rate, the charge lock, the mobile-data
 * prompt, back-press and sensor orientation, the next-episode hand-off and barrage retries. Each
 * test gets a fresh server in setUp, which tearDown stops, so no test sees another's server
 * changes. Asynchronous results are awaited with VodVideoViewTest.waitFor, which polls a
 * condition. Steps that depend on elapsed time are advanced with PlayerFragment4Test.idle and a
 * millisecond count.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A server per test keeps one test's changes to data, routes or base URL out of the next
        // test.
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        // Without this, every test would leave a server running on its port.
        server.stop();
    }

    /** The rate saved under "definationtype" is played when the video has it. */
    @Test
    public void savedRateIsPlayed() throws Exception {
        // Stored before opening, so it is already in the config when the player picks its first
        // rate; the label for mp4_800 is expected to read HD.
        MyApplication.getInstance().putConfig("definationtype", "mp4_800");
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        // Waits for playback so that getLastRate reports the rate that is actually played, not a
        // pending choice.
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        assertEquals("mp4_800", player.videoView.getLastRate());
        assertEquals("HD", player.rateText.getText().toString());
    }

    /** Without a charge for the album, the paid video is stopped and locked: no buy button. */
    @Test
    public void failedChargeCheckLocksPlayer() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v2", "a9");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // The 1100 ms idle lets timed work queued after playback starts run before the charge view
        // is awaited.
        PlayerFragment4Test.idle(1100);
        VodVideoViewTest.waitFor(() -> player.chargeView.getVisibility() == View.VISIBLE);
        // chargeInfo stays null because no charge came back, and the player must be stopped with
        // the buy button hidden.
        assertNull(player.chargeInfo);
        assertFalse(player.videoView.isPlaying());
        assertEquals(View.GONE, player.chargeView.findViewById(R.id.vod_buy_vip).getVisibility());
    }

    /**
     * Fakes a move to a connected mobile network. The shadow ConnectivityManager reports
     * TYPE_MOBILE, and the player's own receiver is then handed a connectivity broadcast directly,
     * so the test does not depend on broadcast delivery.
     */
    private static void switchToMobile(PlayerFragment4 player) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        player.networkReceiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Moving to mobile data pauses and asks; continuing remembers the choice and plays on. */
    @Test
    public void mobileDataPausesAndAsks() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        switchToMobile(player);
        // The pause must happen at once on the broadcast, before any looper idling.
        assertFalse(player.videoView.isPlaying());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The positive button is the continue choice; it should store notonlywifi as true and
        // resume playback.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle gives the resume time to run before the checks.
        PlayerFragment4Test.idle(10);
        assertTrue(MyApplication.getInstance().getBoolean("notonlywifi"));
        assertTrue(player.videoView.isPlaying());
    }

    /** Back (through PlayVideoActivity's listener) first leaves landscape, then closes the player. */
    @Test
    public void backLeavesFullScreenFirst() throws Exception {
        PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        // The next assertion ties the value 2001 to a landscape request.
        player.screenHelper.setOrientation(player.baseActivity, 2001);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.baseActivity.getRequestedOrientation());
        // The first back press must be consumed by the activity's listener: the activity stays
        // open, the play rate type returns to 2000 and portrait is requested.
        player.baseActivity.onBackPressed();
        assertFalse(player.baseActivity.isFinishing());
        assertEquals(2000, player.videoDetail.getPlayRateType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.baseActivity.getRequestedOrientation());
        // The second press, now in portrait, goes through to finishing the activity.
        player.baseActivity.onBackPressed();
        assertTrue(player.baseActivity.isFinishing());
    }

    /** The sensor's first band only arms the listener; later bands turn the screen. */
    @Test
    public void sensorTurnsScreenAfterArming() throws Exception {
        PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        // The first reading only arms the listener, so the type stays at 2000.
        player.orientationListener.onOrientationChanged(270);
        assertEquals(2000, player.videoDetail.getPlayRateType());
        // After arming, a reading of 0 and then 270 counts as a turn, so the type becomes 2001
        // with landscape requested.
        player.orientationListener.onOrientationChanged(0);
        player.orientationListener.onOrientationChanged(270);
        assertEquals(2001, player.videoDetail.getPlayRateType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.baseActivity.getRequestedOrientation());
    }

    /** The video page under the player, as it receives the next episode. */
    public static class PageFragment extends BaseFragment {
        /**
         * Holds copies, because the looper recycles the original message after handling and would
         * clear its what and obj.
         */
        final List<Message> messages = new ArrayList<Message>();

        @Override
        protected View createContentView() {
            // A bare view is enough, since the page only has to exist to receive messages.
            return new View(getActivity());
        }

        @Override
        protected void onHandleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    }

    /** At the end of a video with episodes, the next one goes to the video page (message 23). */
    @Test
    public void endOfVideoHandsNextEpisodeToPage() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        final PageFragment page = new PageFragment();
        // Added under the tag PlayVodFragment, which is the tag the player must find the page by.
        player.baseActivity.getSupportFragmentManager().beginTransaction().add(page, "PlayVodFragment").commitNow();
        // the video page under the player hands over the album's episodes first (message 22)
        VodVideoViewTest.waitFor(() -> player.videoDetail.getVideoList() != null);
        PlayVideoInfo first = new PlayVideoInfo();
        first.setVideoId("v1");
        PlayVideoInfo next = new PlayVideoInfo();
        next.setVideoId("v3");
        // Replaces the list with v1 followed by v3, so the episode after the playing v1 is known
        // to be v3.
        player.videoDetail.setVideoList(Arrays.asList(first, next));
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // Idles just over 30 s of play so that the end of v1 is reached.
        PlayerFragment4Test.idle(30100);
        VodVideoViewTest.waitFor(() -> !page.messages.isEmpty());
        // The first message the page receives must be 23, with v3's PlayVideoInfo as obj.
        assertEquals(23, page.messages.get(0).what);
        assertEquals("v3", ((PlayVideoInfo) page.messages.get(0).obj).getVideoId());
    }

    /** A failed barrage load is tried again 3 s later, three more times at most. */
    @Test
    public void barrageLoadIsRetriedThreeTimes() throws Exception {
        final PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // A server that is started and stopped at once gives a base URL with nothing listening, so
        // barrage requests fail.
        StandInServer down = new StandInServer(0, new File("stubs/standin"));
        down.stop();
        // Every API request, including the barrage load, now goes to the dead address.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, down.getBaseUrl());
        // Message 26 starts a barrage load, and a failed load queues 26 again, which the loop
        // below observes.
        player.getHandler().sendEmptyMessage(26);
        // Lets the first attempt run.
        PlayerFragment4Test.idle(1);
        // Each pass waits until a retry is queued, then idles 3000 ms so that it fires; three
        // passes use up all the retries.
        for (int retry = 1; retry <= 3; retry++) {
            VodVideoViewTest.waitFor(() -> player.getHandler().hasMessages(26));
            PlayerFragment4Test.idle(3000);
        }
        // Real time for the last failing request to finish before the final idle handles its
        // result.
        Thread.sleep(300);
        PlayerFragment4Test.idle(100);
        // After the third retry no 26 is left queued, and the barrage view was never prepared.
        assertFalse(player.getHandler().hasMessages(26));
        assertFalse(player.danmakuView.isPrepared());

        // With the live server restored, a fresh request must prepare the view, so the earlier
        // failures left nothing stuck.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        player.getHandler().sendEmptyMessage(26);
        VodVideoViewTest.waitFor(() -> player.danmakuView.isPrepared());
    }
}
