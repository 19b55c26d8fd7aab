/*
 * Checks the two download pickers, the video list and the episode grid. Each is built from the
 * same three videos and the same list of already-downloaded ids. A pick is refused with a toast
 * when the video lacks this platform or is already downloaded. The handler passed in counts the
 * messages the adapters post when a pick changes.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The download selection lists: only videos of this platform not yet downloaded can be picked. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSelectionTest {

    /**
     * The JSON is built by string joining without escaping, so ids and platforms must be plain
     * text.
     */
    private static PlayVideoInfo video(String id, String platform) {
        return new com.google.gson.Gson().fromJson("{\"videoId\":\"" + id + "\",\"downloadPlatform\":\"" + platform + "\"}",
                PlayVideoInfo.class);
    }

    @Test
    public void onlyDownloadableVideosNotYetDownloadedAreSelected() {
        BaseActivity2 activity = Robolectric.buildActivity(BaseActivity2.class).setup().get();
        // v1 can be downloaded on 104002; v2 has an empty platform; v3 is on 104002 but appears in
        // the downloaded list passed to the adapters.
        List<PlayVideoInfo> videos = Arrays.asList(video("v1", "104002"), video("v2", ""), video("v3", "104002"));
        final int[] toggles = new int[1];
        // Counts every message the adapters post; it only runs when the main looper is idled
        // below.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                toggles[0]++;
            }
        };
        VideoListAdapter3 list = new VideoListAdapter3(activity, handler, videos, "t", Arrays.asList("v3"));
        // Of the three videos only v1 is picked, and the toast says some were left out.
        list.selectDownloadable();
        assertEquals(1, list.getSelectedCount());
        assertTrue(list.getSelected().contains(videos.get(0)));
        assertEquals(activity.getString(R.string.download_partly_unavailable), ShadowToast.getTextOfLatestToast());

        FrameLayout parent = new FrameLayout(activity);
        // v1 was selected, so a tap clears it and the count drops to 0.
        list.getView(0, null, parent).performClick();
        assertEquals(0, list.getSelectedCount());
        list.getView(1, null, parent).performClick();
        assertEquals(activity.getString(R.string.not_download_no_copyright), ShadowToast.getTextOfLatestToast());
        // Refused taps change nothing, so the count stays 0.
        list.getView(2, null, parent).performClick();
        assertEquals(activity.getString(R.string.not_download_has_download), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getSelectedCount());

        // A new adapter with its own selection, so it starts from none picked.
        EpisodeGridAdapter2 grid = new EpisodeGridAdapter2(activity, handler, videos, "t", Arrays.asList("v3"));
        View cell = grid.getView(0, null, parent);
        cell.findViewById(R.id.episode_grid_button).performClick();
        assertTrue(grid.getSelected().contains(videos.get(0)));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.episode_check_icon).getVisibility());
        // Idling delivers the posted messages: the whole sequence across both adapters must post
        // exactly two.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, toggles[0]);
    }
}
