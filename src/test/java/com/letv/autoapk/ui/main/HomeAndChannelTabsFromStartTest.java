/*
 * Runs from the splash into MainActivity on a tall 2400dp screen so that long lists lay out enough
 * rows for their texts to be found. It borrows pull, texts and waitFor from HomeTabTest. It checks
 * the home tab's blocks and one block's page, then the channel tab's order. Last, it checks that
 * pulling the channel grid shows a channel added to the server's data after the first load.
 */
package com.letv.autoapk.ui.main;

import static com.letv.autoapk.ui.recommend.HomeTabTest.pull;
import static com.letv.autoapk.ui.recommend.HomeTabTest.texts;
import static com.letv.autoapk.ui.recommend.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonParser;
import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.channel.ChannelNames;
import com.letv.autoapk.ui.recommend.RecommendLauncher;
import com.letv.autoapk.widgets.FragmentTabIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** From the splash: tab 0 shows the server's blocks and opens a block's page; tab 1 shows the channels and reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeAndChannelTabsFromStartTest {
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
     * Returns the root view of the fragment with that class name only when that fragment is not
     * hidden and has a view, and null otherwise. waitFor can therefore poll until the tab is
     * actually on screen.
     */
    public static View shown(MainActivity main, String fragmentName) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(fragmentName) && !fragment.isHidden() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void homeThenChannelTabShowTheServersLists() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2100 ms passes the splash's 2 s delay, so the next started intent is the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        String home = RecommendLauncher.getFragmentName();
        waitFor(() -> shown(main, home) != null && texts(shown(main, home)).contains("Kitchen Hour"));
        // "more" opens the block's page in main_fragment_container, after which shown finds no
        // visible home fragment.
        shown(main, home).findViewById(R.id.more).performClick();
        waitFor(() -> texts(main.findViewById(R.id.main_fragment_container)).contains("Snow Line"));
        assertEquals(null, shown(main, home));
        // Pops the block's page so the screen is back to its tab state before the next tab is
        // chosen.
        main.getSupportFragmentManager().popBackStack();

        ((FragmentTabIndicator) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
        String channels = ChannelNames.getClassName();
        waitFor(() -> shown(main, channels) != null && texts(shown(main, channels)).contains("Kids"));
        List<String> first = texts(shown(main, channels));
        // The whole list is the failure message, so a wrong order shows in full; News must come
        // before Sports.
        assertTrue(first.toString(), first.indexOf("News") < first.indexOf("Sports"));

        // Added to the server's live data after the first load, so "Travel" can only appear if the
        // pull really reloads from the server.
        server.getData().list("channels").add(JsonParser.parseString(
                "{\"gtpId\": \"1\", \"channelName\": \"Travel\", \"channelDetailName\": \"\", \"channelIcon\": \"\", \"channelImageUrl\": \"\"}"));
        pull(shown(main, channels).findViewById(R.id.channels_api_gridview), 300);
        waitFor(() -> texts(shown(main, channels)).contains("Travel"));
    }
}
