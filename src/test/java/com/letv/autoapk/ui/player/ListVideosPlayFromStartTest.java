package com.letv.autoapk.ui.player;

import static com.letv.autoapk.ui.main.HomeAndChannelTabsFromStartTest.shown;
import static com.letv.autoapk.ui.recommend.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lecloud.sdk.api.ad.util.AdHost;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.channel.ChannelNames;
import com.letv.autoapk.ui.main.MainActivity;
import com.letv.autoapk.ui.main.WelcomeActivity;
import com.letv.autoapk.ui.recommend.RecommendLauncher;
import com.letv.autoapk.widgets.FragmentTabIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** From the splash with the shipped data: a video tapped on each list (home, channels, discover, search) plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ListVideosPlayFromStartTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before the splash so the first data requests reach it.
        server = VodVideoViewTest.startServer();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash starts the main activity after a delay; 2100 ms of looper time is taken to
        // cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The player that the tap on the screen opened. */
    private static PlayerFragment4 opened(Activity from) {
        // Takes the next intent the given activity started, so it must be called right after the
        // tap that opens the player.
        Intent intent = shadowOf(from).getNextStartedActivity();
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        return (PlayerFragment4) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The opened video plays its own stream and its position advances. */
    private static void plays(PlayerFragment4 player, String videoId) throws Exception {
        VodVideoViewTest.waitFor(() -> player.videoView.isPlaying());
        long position = player.videoView.getCurrentPosition();
        // 500 ms of looper time must move the position forward, so a player that merely reports
        // playing would fail.
        idle(500);
        assertTrue(player.videoView.getCurrentPosition() > position);
        // The trailing & stops a short id from matching a longer one, such as hv1 inside a URL for
        // hv10.
        assertTrue(player.videoView.getPlayer().getDataSource().contains("vu=" + videoId + "&"));
    }

    @Test
    public void homeVideoCountsDownItsPreRollThenPlays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(AdHost.BASE_URL_KEY, server.getBaseUrl()).commit();
        String home = RecommendLauncher.getFragmentName();
        waitFor(() -> shown(main, home) != null && shown(main, home).findViewById(R.id.first_image) != null);
        shown(main, home).findViewById(R.id.first_image).performClick();
        PlayerFragment4 player = opened(main);
        // Both the ad player and the video view report playing while the pre-roll runs.
        VodVideoViewTest.waitFor(() -> player.adPlayer != null && player.videoView.isPlaying());
        idle(1000);
        // One second in the count reads 9. Ten more seconds take it past zero, after which
        // adPlayer is cleared and the main video plays.
        assertEquals("9" + player.getString(R.string.second_short), player.adText.getText().toString());
        idle(10000);
        assertNull(player.adPlayer);
        plays(player, "hv1");
    }

    @Test
    public void channelDiscoverAndSearchVideosPlay() throws Exception {
        FragmentTabIndicator tabs = (FragmentTabIndicator) main.findViewById(R.id.indicator);
        // Tab 1 opens the channels page.
        tabs.getChildAt(1).performClick();
        String channels = ChannelNames.getClassName();
        waitFor(() -> shown(main, channels) != null && shown(main, channels).findViewById(R.id.channels_api_gridview) != null);
        GridView grid = ((PullToRefreshGridView) shown(main, channels).findViewById(R.id.channels_api_gridview)).getRefreshableView();
        // A tag on the child means its data is bound, so the tap has a video to open.
        waitFor(() -> grid.getChildCount() > 2 && grid.getChildAt(2).getTag() != null);
        // The adapter position is the child index plus the first visible position, since the two
        // differ once the grid scrolls.
        grid.performItemClick(grid.getChildAt(2), grid.getFirstVisiblePosition() + 2, 0);
        plays(opened(main), "hv2");

        // Tab 2 opens discover; the first item_img found in the window is tapped.
        tabs.getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.item_img) != null);
        main.findViewById(R.id.item_img).performClick();
        plays(opened(main), "d01");

        // Search is reached from the home tab's title bar, whose first child opens it.
        tabs.getChildAt(0).performClick();
        waitFor(() -> shown(main, RecommendLauncher.getFragmentName()) != null);
        ((ViewGroup) shown(main, RecommendLauncher.getFragmentName()).findViewById(R.id.title_right_button)).getChildAt(0).performClick();
        ContainerActivity search = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("kitchen");
        // Enter on the input starts the search; more than one row must arrive before the first is
        // tapped.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> search.findViewById(R.id.keyword_search_list) != null
                && ((ListView) search.findViewById(R.id.keyword_search_list)).getAdapter().getCount() > 1);
        ListView results = (ListView) search.findViewById(R.id.keyword_search_list);
        // A freshly built row view is passed, since the item click only needs a view for position
        // 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        plays(opened(search), "hv5");
    }
}
