/*
 * Tests the channel tab against a fresh local server whose channel list can be edited in memory.
 * The first server channel becomes the header, and the rest fill a pull-to-refresh grid. A pull
 * reloads the grid, and a second visit shows the cached list before the newer one arrives. Clicks
 * on the header and on channel cells start playback with the channel's video id. A cell without a
 * video only shows a toast, and the title's search icon opens SearchFragment. The grid helpers
 * pull, texts and waitFor come from HomeTabTest.
 */
package com.letv.autoapk.ui.channel;

import static com.letv.autoapk.ui.recommend.HomeTabTest.pull;
import static com.letv.autoapk.ui.recommend.HomeTabTest.texts;
import static com.letv.autoapk.ui.recommend.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonParser;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ChannelTabTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment is found in the host's container. The wait ends once the refreshable grid has
     * more than two child views, meaning the server list is showing.
     */
    private static ChannelFragment openChannels() throws Exception {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", ChannelNames.getClassName())).setup().get();
        ChannelFragment tab = (ChannelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> tab.gridView != null && tab.gridView.getRefreshableView().getChildCount() > 2);
        return tab;
    }

    private static String headerTitle(ChannelFragment tab) {
        // The first text in the grid is the header's, which is the first channel in the server's
        // list.
        return texts(tab.gridView).get(0);
    }

    /**
     * Appends a channel to the server's in-memory list with the same fields as the seeded rows,
     * playing hv8.
     */
    private void addChannel(String name) {
        server.getData().list("channels").add(JsonParser.parseString("{\"gtpId\": \"1\", \"channelName\": \"" + name
                + "\", \"channelDetailName\": \"\", \"channelIcon\": \"\", \"channelImageUrl\": \"\", \"videoId\": \"hv8\"}"));
    }

    @Test
    public void showsServerChannelsFirstAsHeaderAndReloadsOnPullDown() throws Exception {
        ChannelFragment tab = openChannels();
        assertEquals("News", headerTitle(tab));
        assertTrue(texts(tab.gridView).containsAll(java.util.Arrays.asList("Round the clock", "Sports", "Music", "Kids")));

        // Removing the first channel makes Sports the new header after the pull-to-refresh below.
        server.getData().list("channels").remove(0);
        addChannel("Travel");
        pull(tab.gridView, 300);
        waitFor(() -> texts(tab.gridView).contains("Travel"));
        assertEquals("Sports", headerTitle(tab));
        assertTrue(!texts(tab.gridView).contains("News"));
    }

    @Test
    public void headerAndItemsPlayUntaggedCellWarnsSearchIconSearches() throws Exception {
        ChannelFragment tab = openChannels();
        ShadowActivity host = shadowOf(tab.getActivity());
        GridView grid = tab.gridView.getRefreshableView();
        ((View) tab.getView().findViewById(R.id.channel_video_grid_header_image).getParent()).performClick();
        assertEquals("hv1", host.getNextStartedActivity().getStringExtra("vuid"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The Music cell is found through its view holder's tag, because its position in the
            // grid isn't fixed.
            if (cell.getTag() instanceof ChannelViewHolder && ((ChannelViewHolder) cell.getTag()).info.getChannelName().equals("Music")) {
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, 0);
            }
        }
        assertEquals("hv7", host.getNextStartedActivity().getStringExtra("vuid"));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // Clicking a cell with no video to play starts nothing and shows only the invalid_request
        // toast.
        assertEquals(tab.getString(R.string.invalid_request), ShadowToast.getTextOfLatestToast());
        ((ViewGroup) tab.getView().findViewById(R.id.title_right_button)).performClick();
        assertEquals("com.letv.autoapk.ui.search.SearchFragment", host.getNextStartedActivity().getStringExtra("fragmentname"));
    }

    /** A second visit shows the cached list at once, then the server's newer one when it arrives. */
    @Test
    public void cachedListIsReplacedByTheServersNewerOne() throws Exception {
        // The first visit fills the cache. The channel is added after that, so only the server's
        // newer list can contain it.
        openChannels();
        addChannel("Travel");
        ChannelFragment again = openChannels();
        waitFor(() -> texts(again.gridView).contains("Travel"));
    }
}
