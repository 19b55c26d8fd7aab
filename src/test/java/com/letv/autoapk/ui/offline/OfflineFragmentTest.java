package com.letv.autoapk.ui.offline;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.letv.android.client.cp.sdk.player.vod.CPVodPlayer;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.download.DownloadCenterTest;
import com.letv.autoapk.download.LeOfflineInfo;
import com.letv.autoapk.player.VodVideoView;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test restarts the download center and starts its own server, so queued downloads never
 * carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest {
    private StandInServer server;
    /**
     * Set by openOfflinePage and used by row(), so row() can only be called after the page is
     * open.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The DownloadCenter singleton would otherwise keep the previous test's queue and
        // observers.
        DownloadCenterTest.restart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A download as a video's download action queues it. */
    private LeOfflineInfo download(String vu, String title) {
        LeOfflineInfo info = new LeOfflineInfo();
        info.setUu("1");
        info.setVu(vu);
        info.setP("101");
        info.setVideoTitle(title);
        // The info object passed in is the one whose state and save path the tests read later, so
        // the center updates it in place.
        DownloadCenter.getInstance(RuntimeEnvironment.getApplication()).downloadVideo(info);
        return info;
    }

    private Activity openOfflinePage() throws Exception {
        // A bare activity is only the launcher; the intent it starts is captured and built as the
        // real page.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineLauncher.openOfflinePage(main);
        Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The list is inflated by the page's fragment, so the test waits for it before looking it
        // up.
        waitFor(() -> page.findViewById(R.id.offline_list) != null);
        list = (ListView) page.findViewById(R.id.offline_list);
        return page;
    }

    private View row(int position) {
        // A ListView has no child rows until it is measured and laid out, so 480×800 is forced on
        // every call. getChildAt gives null past the last laid-out row, and the child index equals
        // the item position only while the list is scrolled to the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadShowsProgressToCompletion() throws Exception {
        openOfflinePage();
        final List<Integer> shown = new ArrayList<Integer>();
        // registered after the page: told of each progress after the page has redrawn the row
        DownloadCenter.getInstance(RuntimeEnvironment.getApplication()).registerDownloadObserver(
                (LeDownloadObserver) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {LeDownloadObserver.class}, (proxy, method, args) -> {
                            // The proxy answers equals by identity, so the center can find this
                            // observer in its list; the other calls do nothing and return null.
                            if (method.getName().equals("equals")) {
                                return proxy == args[0];
                            }
                            if (method.getName().equals("onDownloadProgress")) {
                                // Read at each progress event, after the page's own observer has
                                // updated row 0, so the list shows what the user saw.
                                shown.add(((ProgressBar) row(0).findViewById(R.id.progress)).getProgress());
                            }
                            return null;
                        }));
        LeOfflineInfo info = download("v1", "Mountain Morning");
        // Completion is taken as the row's progress bar going GONE; row(0) is null until the
        // download first shows.
        waitFor(() -> row(0) != null && row(0).findViewById(R.id.progress).getVisibility() == View.GONE);

        long size = new File("stubs/standin/sample.mp4").length();
        assertEquals(LeDownloadInfo.STATE_SUCCESS, info.getDownloadState());
        assertEquals(size, new File(info.getFileSavePath()).length());
        View row = row(0);
        assertEquals("Mountain Morning", text(row, R.id.offline_title));
        // A finished row shows the file size formatted by SystemUtils in place of progress.
        assertEquals(SystemUtils.formatFileSize(size), text(row, R.id.text));
        // At least two values with the first under 100 show that partial progress was drawn, not
        // just the end.
        assertTrue("progress shown on the way: " + shown, shown.size() > 1 && shown.get(0) < 100);
        assertEquals(100, (int) shown.get(shown.size() - 1));
    }

    /** A finished download tapped plays its file in the local-file player, under its title. */
    @Test
    public void tapPlaysAFinishedDownloadFromItsFile() throws Exception {
        Activity page = openOfflinePage();
        LeOfflineInfo info = download("v1", "Mountain Morning");
        // Only a finished download plays on tap, so the tap waits for STATE_SUCCESS.
        waitFor(() -> info.getDownloadState() == LeDownloadInfo.STATE_SUCCESS);
        list.performItemClick(row(0), 0, 0);
        ActivityController<PlayVideoActivity> host = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        // the screen turns to the landscape the player asks for
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.get().getRequestedOrientation());
        // The player requested landscape, so the configuration change recreates the activity as a
        // turned device would, and the player is read from the new instance.
        RuntimeEnvironment.setQualifiers("+land");
        PlayVideoActivity player = host.configurationChange().get();
        // The first child of video_container is taken to be the VodVideoView holding the player.
        CPVodPlayer media = ((VodVideoView) ((ViewGroup) player.findViewById(R.id.video_container)).getChildAt(0)).getPlayer();
        waitFor(() -> media.isPlaying());
        // The data source is the local save path, not a stream URL.
        assertEquals(info.getFileSavePath(), media.getDataSource());
        long start = media.getCurrentPosition();
        // Playback follows the main looper clock: 1100 ms idled must move the position by at least
        // 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(media.getCurrentPosition() >= start + 1000);
        assertEquals("Mountain Morning", text(player.findViewById(R.id.control_layout), R.id.title_text));
    }

    @Test
    public void tapPausesAWaitingDownloadAndTapAgainResumesIt() throws Exception {
        openOfflinePage();
        LeOfflineInfo first = download("v1", "Mountain Morning");
        // Same video and uu as the first, but with rate mp4_800, so it is a separate entry that
        // waits in the queue.
        LeOfflineInfo second = new LeOfflineInfo();
        second.setUu("1");
        second.setVu("v1");
        second.setRateText("mp4_800");
        second.setVideoTitle("Mountain Morning HD");
        DownloadCenter.getInstance(RuntimeEnvironment.getApplication()).downloadVideo(second);
        // the second waits behind the first: a tap pauses it
        list.performItemClick(row(1), 1, 1);
        assertEquals(LeDownloadInfo.STATE_STOP, second.getDownloadState());
        // The first finishing must not start the second: it stays STATE_STOP and its row's action
        // text reads the start string.
        waitFor(() -> first.getDownloadState() == LeDownloadInfo.STATE_SUCCESS);
        waitFor(() -> text(row(1), R.id.action).equals(RuntimeEnvironment.getApplication().getString(R.string.start)));
        assertEquals(LeDownloadInfo.STATE_STOP, second.getDownloadState());

        // A second tap on the same row resumes it, and it runs to success.
        list.performItemClick(row(1), 1, 1);
        waitFor(() -> second.getDownloadState() == LeDownloadInfo.STATE_SUCCESS);
    }
}
