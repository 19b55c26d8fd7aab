/*
 * Robolectric tests that drive PlayerFragment4 inside a PlayVideoActivity against a local
 * StandInServer that is started before each test and stopped after it. open() starts playback the
 * way a list does: CommonUtils.playVideo queues an intent, the test takes that intent from the
 * shadow application, and the test builds the activity itself. The controller is kept in the
 * static host, so a test can pause and resume it. Time moves only through idle(), which advances
 * the main looper's clock, so playback position, trial limits and danmaku scrolling are checked in
 * exact milliseconds. VodVideoViewTest.waitFor polls for results that depend on requests to the
 * server.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.boss.PackageListFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.account.LoginFragment;
import com.letv.autoapk.utils.SerializeUtils;
import com.letv.lepaysdk.PayTestSupport;
import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragment4Test {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Static so the static open() can be reused from other test classes. Each call to open
     * overwrites it, so it always refers to the most recently opened player activity.
     */
    static ActivityController<PlayVideoActivity> host;

    /** Opens the player as a list does (CommonUtils.playVideo). */
    static PlayerFragment4 open(String videoId, String albumId) {
        Application app = RuntimeEnvironment.getApplication();
        DisplayVideoInfo video = new DisplayVideoInfo();
        video.setVideoId(videoId);
        video.setAlbumId(albumId);
        video.setVideoTitle("Title " + videoId);
        CommonUtils.playVideo(app, video);
        // Robolectric records started activities but does not launch them, so the intent playVideo
        // produced is taken here and turned into a real activity on the next line.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume to visible, so the fragment
        // is attached and its views exist before the cast below.
        host = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        return (PlayerFragment4) host.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void idle(long ms) {
        // Advances the paused main looper by ms and runs every task that falls due in that span.
        // For example, idle(1100) runs a one-second tick once and leaves 100 ms of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The play info comes from the server, the default rate is prepared and plays; pause and seek act on it. */
    @Test
    public void playsPausesAndSeeks() throws Exception {
        final PlayerFragment4 player = open("v1", "a1");
        // Play info is fetched from the server in the background, so the test polls instead of
        // asserting at once.
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // The default rate mp4_350 is the one prepared, and the definition label shows it as "SD".
        assertEquals("mp4_350", player.videoView.getLastRate());
        assertEquals("SD", player.definitionView.getText().toString());
        // The title comes from the server's play info and replaces the "Title v1" placed in the
        // intent.
        assertEquals("Mountain Morning", player.titleView.getText().toString());
        idle(1100);
        long position = player.videoView.getCurrentPosition();
        assertTrue(position >= 1000);
        // Bounds progress by position: each progress unit is 30 ms. With position 1000, 1000 / 30
        // = 33, so progress must be exactly 33. The same ratio gives the 7500 ms seek target
        // below.
        assertTrue(player.seekBar.getProgress() >= 33 && player.seekBar.getProgress() <= position / 30);
        // The current time is shown as mm:ss, so 1000–1099 ms reads "00:01".
        assertEquals("00:01", player.currentTimeView.getText().toString());

        View play = player.contentView.findViewById(R.id.vod_play);
        // Calls the listener directly with the play button's view, rather than clicking it, to
        // toggle playback.
        player.listener.togglePlay(play);
        assertFalse(player.videoView.isPlaying());
        idle(500);
        // The position is unchanged after 500 ms of clock time, which shows the pause stopped the
        // player's clock.
        assertEquals(position, player.videoView.getCurrentPosition());

        // setProgress alone does not seek. Only stopSeek converts the bar into a position: 250
        // units × 30 ms = 7500 ms.
        player.seekBar.setProgress(250);
        player.listener.stopSeek(player.seekBar);
        // Lets the posted seek run before the position is read.
        idle(10);
        assertEquals(7500, player.videoView.getCurrentPosition());
        player.listener.togglePlay(play);
        assertTrue(player.videoView.isPlaying());
    }

    /** A paid video stops at its trial time; the album's charge is fetched and the buy panel shows. */
    @Test
    public void paidVideoStopsAtTrialEndWithBuyPanel() throws Exception {
        // v2 is the paid video in the server data. The same album a1 is used as for v1.
        final PlayerFragment4 player = open("v2", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        // needBuy is 1 for a video that must be bought, and the trial tip is visible from the
        // start of playback.
        assertEquals(1, player.needBuy);
        assertEquals(View.VISIBLE, player.trialTipView.getVisibility());
        // The trial ends within this second of clock time. The charge request then runs in the
        // background, which is why the panel is polled for.
        idle(1100);
        VodVideoViewTest.waitFor(() -> player.chargeView.getVisibility() == View.VISIBLE);
        assertFalse(player.videoView.isPlaying());
        // Playback is blocked as well as paused, so a later play toggle is expected not to restart
        // it.
        assertTrue(player.videoDetail.isPlaybackBlocked());
        assertEquals(View.VISIBLE, player.chargeView.findViewById(R.id.vod_buy_vip).getVisibility());
        assertNotNull(player.chargeInfo);
    }

    /** The trial-end Buy: login while logged out; logged in, the purchase page, which ends unpaid; the video stays stopped. */
    @Test
    public void buyOpensLoginThenThePurchasePage() throws Exception {
        final PlayerFragment4 player = open("v2", "a1");
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        idle(1100);
        VodVideoViewTest.waitFor(() -> player.chargeView.getVisibility() == View.VISIBLE);
        player.chargeView.findViewById(R.id.vod_buy_vip).performClick();
        // The first Buy goes to login because no user is stored yet. The login intent names
        // LoginFragment and carries loginAim 2.
        Intent login = shadowOf(player.baseActivity).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragmentname"));
        assertEquals(2, login.getIntExtra("loginAim", 0));

        // Writes the user info and isLogin flag where the app reads login state, standing in for a
        // completed login.
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setToken("tok-alice-1");
        SerializeUtils.putObject(player.baseActivity, "userinfo", user);
        MyApplication.getInstance().putValue("isLogin", true);
        // Pausing and resuming the activity lets the fragment pick up the new login state before
        // Buy is clicked again.
        host.pause().resume();
        player.chargeView.findViewById(R.id.vod_buy_vip).performClick();
        // Logged in, Buy opens a DetailActivity hosting the package list. PayTestSupport builds
        // that next activity from the player's activity.
        DetailActivity page = PayTestSupport.startNextFrom(player.baseActivity, DetailActivity.class);
        final PackageListFragment packages = (PackageListFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        VodVideoViewTest.waitFor(() -> packages.getView().findViewById(R.id.buttonBuy) != null);
        // Registers a payment app package with the shadow package manager before Buy, so the
        // purchase flow sees it as installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(page.getPackageManager()).installPackage(alipay);
        packages.getView().findViewById(R.id.buttonBuy).performClick();
        VodVideoViewTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        final CashierAcitivity cashier = PayTestSupport.startNext(CashierAcitivity.class);
        // Waits until the cashier's pay-type list is inflated before pressing its OK button.
        VodVideoViewTest.waitFor(() -> cashier.findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_list")) != null);
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "lepay_pay_ok")).performClick();
        // String.valueOf turns a missing toast into "null", so polling does not fail before the
        // cashier's result toast appears.
        VodVideoViewTest.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("CANCEL"));
        // After the cancelled payment, the user is still not VIP, and the player stays stopped and
        // blocked with the buy panel shown.
        assertFalse(NetUtils.isVip(page));
        assertFalse(player.videoView.isPlaying());
        assertTrue(player.videoDetail.isPlaybackBlocked());
        assertEquals(View.VISIBLE, player.chargeView.getVisibility());
    }

    /** The texts the view draws now. */
    static List<String> drawnTexts(View view) {
        // Records each string passed to the four-argument drawText(String, float, float, Paint).
        // Text drawn through other Canvas overloads still goes to the bitmap and is not listed.
        // The 400×300 bitmap matches the layout the danmaku test gives the view.
        final List<String> texts = new ArrayList<String>();
        view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** With danmaku on, the server's comments for the video scroll over it. */
    @Test
    public void showsServerDanmaku() throws Exception {
        // The flag is set before open, so the fragment sees danmaku enabled when it starts.
        MyApplication.getInstance().putFlag("danmakuenable", true);
        final PlayerFragment4 player = open("v1", "a1");
        VodVideoViewTest.waitFor(() -> player.danmakuView.isPrepared());
        assertTrue(player.videoDetail.isDanmakuEnabled());
        // One second of clock time lets the server's comments come into view.
        idle(1000);
        // Gives the view bounds. Without a layout pass it would have zero size when drawn.
        player.danmakuView.layout(0, 0, 400, 300);
        // Both comments for v1 are drawn, in the server's order.
        assertEquals(java.util.Arrays.asList("first!", "nice view"), drawnTexts(player.danmakuView));
    }
}
