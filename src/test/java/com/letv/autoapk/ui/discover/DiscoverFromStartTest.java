/*
 * Starts the app from WelcomeActivity, moves on to MainActivity and selects the third tab. The
 * test polls until both Discover pages have loaded the server's data, then checks their item
 * counts. Finally it checks that the search icon in the title bar of the fragment that owns those
 * pages opens SearchFragment. The server is fresh for each test, and its base URL is set before
 * the splash is built.
 */
package com.letv.autoapk.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.discover.view.DiscoverTabView;
import com.letv.autoapk.ui.main.MainActivity;
import com.letv.autoapk.ui.main.WelcomeActivity;
import com.letv.autoapk.ui.search.SearchFragment;
import com.letv.autoapk.widgets.FragmentTabIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** From the splash: tab 2 shows the server's carousel and list; its search icon opens the search screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFromStartTest {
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

    @Test
    public void discoverTabShowsCarouselAndListAndOpensSearch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper by 2100 ms lets the splash's delayed start of MainActivity
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // MainActivity is built from the splash's own intent, so it receives whatever extras the
        // splash sets.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        ((FragmentTabIndicator) main.findViewById(R.id.indicator)).getChildAt(2).performClick();
        // The pager view may not be attached yet, so it is looked up again on each pass.
        DiscoverTabView pages = null;
        // The loop polls at most 100 times. Each pass sleeps so the network threads can answer and
        // then idles the looper so their callbacks run, and it stops once the carousel items and
        // the list adapter are both filled.
        for (int i = 0; i < 100 && (pages == null || ((DiscoverFragment) pages.getItem(1)).adapter == null
                || ((DiscoverTopFragment) pages.getItem(0)).items.isEmpty()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pages = (DiscoverTabView) main.findViewById(R.id.attachment);
        }
        // Both pages are expected to show the 20 items the stubs/standin data provides.
        assertEquals(20, ((DiscoverTopFragment) pages.getItem(0)).items.size());
        assertEquals(20, ((DiscoverFragment) pages.getItem(1)).adapter.getCount());

        // The carousel's parent fragment owns the title bar that holds the search icon.
        DiscoverFragment2 tab = (DiscoverFragment2) ((DiscoverTopFragment) pages.getItem(0)).getParentFragment();
        tab.getView().findViewById(R.id.title_right_button).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertTrue(search.getStringExtra("fragmentname").equals(SearchFragment.class.getName()));
    }
}
