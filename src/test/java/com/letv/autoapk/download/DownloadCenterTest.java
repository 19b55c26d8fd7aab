/*
 * Queues downloads through DownloadCenter against the server from VodVideoViewTest. It checks what
 * happens when the network receiver sees a connection that is not wifi, and after the app
 * restarts. restart clears the static state of DownloadCenter and LeDownloadService, so the next
 * getInstance builds both again from what was saved. The first test queues two rates of one video,
 * stops both through the receiver, restarts, and resumes only the second to success. The second
 * test checks that a video that may not be downloaded fails with no progress.
 */
package com.letv.autoapk.download;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lecloud.sdk.download.control.LeDownloadService;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.receiver.NetworkReceiver;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {
    private StandInServer server;
    private Application app;

    /** Forgets the process's download center and manager, as a new start of the app does. */
    public static void restart() throws Exception {
        for (Class<?> type : new Class<?>[] {DownloadCenter.class, LeDownloadService.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only reference statics are cleared, since set(null, null) cannot store null in a
                // primitive field.
                if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
        // Clears statics left by an earlier test before each one.
        restart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LeOfflineInfo queue(String rate) {
        LeOfflineInfo info = new LeOfflineInfo();
        // The two queued entries differ only in rate; the title set here is checked again after
        // the restart.
        info.setUu("1");
        info.setVu("v1");
        info.setRateText(rate);
        info.setVideoTitle("Mountain Morning");
        DownloadCenter.getInstance(app).downloadVideo(info);
        return info;
    }

    @Test
    public void leavingWifiStopsAndSavesDownloadsThatComeBackPausedAfterARestart() throws Exception {
        LeOfflineInfo running = queue("mp4_350");
        LeOfflineInfo waiting = queue("mp4_800");
        LeOfflineInfo again = new LeOfflineInfo();
        again.setVu("v1");
        again.setRateText("mp4_800");
        // Same vu and rate as the waiting entry, with no uu set: downloadVideo returns false and
        // adds nothing, as the two restored entries show.
        assertFalse("the same video and rate is queued once", DownloadCenter.getInstance(app).downloadVideo(again));
        // The first queued entry starts at once and the second waits behind it.
        assertEquals(LeDownloadInfo.STATE_DOWNLOADING, running.getDownloadState());
        assertEquals(LeDownloadInfo.STATE_WAIT, waiting.getDownloadState());

        // the test device is on mobile data
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver shows the suspend toast and moves both the running and the waiting entry to
        // STATE_STOP.
        assertEquals(app.getString(R.string.download_suspend), ShadowToast.getTextOfLatestToast());
        assertEquals(LeDownloadInfo.STATE_STOP, running.getDownloadState());
        assertEquals(LeDownloadInfo.STATE_STOP, waiting.getDownloadState());

        restart();
        // After the restart the list comes back in queue order, with the mp4_800 entry second and
        // still stopped.
        List<LeDownloadInfo> restored = DownloadCenter.getInstance(app).getDownloadInfoList();
        assertEquals(2, restored.size());
        assertEquals("Mountain Morning", ((LeOfflineInfo) restored.get(1)).getVideoTitle());
        assertEquals("mp4_800", restored.get(1).getRateText());
        assertEquals(LeDownloadInfo.STATE_STOP, restored.get(1).getDownloadState());

        // Only the second entry is resumed; the first stays STATE_STOP, so the restart itself
        // resumed nothing.
        DownloadCenter.getInstance(app).resumeDownload(restored.get(1));
        waitFor(() -> restored.get(1).getDownloadState() == LeDownloadInfo.STATE_SUCCESS);
        assertEquals(LeDownloadInfo.STATE_STOP, restored.get(0).getDownloadState());
    }

    @Test
    public void videoThatMayNotBeDownloadedFails() throws Exception {
        LeOfflineInfo info = new LeOfflineInfo();
        info.setUu("1");
        info.setVu("v2");
        DownloadCenter.getInstance(app).downloadVideo(info);
        waitFor(() -> info.getDownloadState() == LeDownloadInfo.STATE_FAILED);
        // The failed download's progress is still 0.
        assertEquals(0, info.getProgress());
    }
}
