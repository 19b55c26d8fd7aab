/*
 * Checks the static player helpers in CommonUtils. playVideo builds the player intent, and
 * isFastClick refuses a second tap within the interval. The download helpers queue a video or
 * refuse it by its download platform list. Toasts and the started intent are read from Robolectric
 * shadows, and the looper clock is moved by hand to cross the click interval.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.download.DownloadCenterTest;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /** A tap on a list video opens the player activity with the VOD player fragment and the video's ids. */
    @Test
    public void playVideoOpensVodPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        DisplayVideoInfo video = new DisplayVideoInfo();
        video.setVideoId("v100");
        video.setAlbumId("a1");
        video.setVideoTitle("Clip");
        CommonUtils.playVideo(app, video);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.letv.autoapk.base.activity.PlayVideoActivity", intent.getComponent().getClassName());
        assertEquals("com.letv.autoapk.ui.player.PlayerFragment4", intent.getStringExtra("fragmentname"));
        assertEquals("v100", intent.getStringExtra("vuid"));
        assertEquals("a1", intent.getStringExtra("albumId"));
        assertEquals("Clip", intent.getStringExtra("videoTitle"));
        // playMode is asserted as 10000 exactly; the other extras carry the video's id, album and
        // title as given.
        assertEquals(10000, intent.getIntExtra("playMode", 0));
    }

    /** A second tap within a second is refused; one after the interval passes. */
    @Test
    public void fastSecondTapIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // The clock is moved 5 s first, then 1.2 s before the third call. The second call comes
        // with no time passed, so it is refused, and 1200 ms is past the one-second interval, so
        // the third is allowed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(CommonUtils.isFastClick(app));
        assertTrue(CommonUtils.isFastClick(app));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        assertFalse(CommonUtils.isFastClick(app));
    }

    /** Download queues a video offered to this platform once; others are refused. */
    @Test
    public void downloadQueuesOnlyThisPlatformsVideos() throws Exception {
        // Stopped in finally so a failed assertion still frees the server for the next test.
        StandInServer server = VodVideoViewTest.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Restarted so the list size of 1 counts only this test's download.
            DownloadCenterTest.restart();
            DownloadCenter center = DownloadCenter.getInstance(app);
            DisplayVideoInfo video = new DisplayVideoInfo();
            video.setVideoId("v1");
            // A platform list holding 104002 is accepted; the list with 104001 alone below is
            // refused.
            video.setDownloadPlatform("104001,104002");
            CommonUtils.download(null, app, video, center, true);
            assertEquals(app.getString(R.string.vod_download_started), ShadowToast.getTextOfLatestToast());
            assertEquals(1, center.getDownloadInfoList().size());
            assertEquals("v1", center.getDownloadInfoList().get(0).getVu());
            // downloadVideo on a video already queued toasts that it exists.
            CommonUtils.downloadVideo(null, app, video, center, true);
            assertEquals(app.getString(R.string.vod_download_exists), ShadowToast.getTextOfLatestToast());

            DisplayVideoInfo other = new DisplayVideoInfo();
            other.setVideoId("v2");
            other.setDownloadPlatform("104001");
            CommonUtils.download(null, app, other, center, true);
            assertEquals(app.getString(R.string.vod_download_refused), ShadowToast.getTextOfLatestToast());
            // The refused video adds nothing, so the list still holds only v1.
            assertEquals(1, center.getDownloadInfoList().size());
        } finally {
            server.stop();
        }
    }
}
