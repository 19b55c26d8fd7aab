/*
 * Robolectric tests for the recommend block page: opening it from the home list's more button and
 * from block titles, launching it in a DetailActivity, and the banner's wrap-around paging. Each
 * test gets a StandInServer whose URL is stored under BASE_URL_KEY before any screen opens.
 * Helpers from HomeTabTest open the home tab, poll conditions, collect shown texts and find views.
 * The tall screen qualifier lets many list rows lay out at once.
 */
package com.letv.autoapk.ui.recommend;

import static com.letv.autoapk.ui.recommend.HomeTabTest.find;
import static com.letv.autoapk.ui.recommend.HomeTabTest.openHome;
import static com.letv.autoapk.ui.recommend.HomeTabTest.texts;
import static com.letv.autoapk.ui.recommend.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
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

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BlockPageTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        // Must be set before the home opens so that its first request goes to this server.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for the fragment under its tag and then for its list to have more than one child, so
     * that rows beyond a single one are laid out before texts are read.
     */
    private static RecommendBlockFragment shownPage(ContainerActivity host) throws Exception {
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("recommendVideoBlockFragment") != null);
        RecommendBlockFragment page = (RecommendBlockFragment) host.getSupportFragmentManager().findFragmentByTag("recommendVideoBlockFragment");
        waitFor(() -> page.listView != null && page.listView.getRefreshableView().getChildCount() > 1);
        return page;
    }

    @Test
    public void blockHeadersOpenTheirPageWithItsVideos() throws Exception {
        RecommendFragment home = openHome();
        ContainerActivity host = (ContainerActivity) home.getActivity();
        // findViewById returns the first more button in the list, the one the assertions below
        // expect to belong to Movies.
        home.listView.findViewById(R.id.more).performClick();
        RecommendBlockFragment movies = shownPage(host);
        // The block page is shown over the home, which stays added but hidden.
        assertTrue(home.isHidden());
        List<String> shown = texts(movies.getView());
        assertTrue(shown.toString(), shown.contains("Movies") && shown.contains("Harbour Lights") && shown.contains("Snow Line"));
        // Kitchen Hour is listed under another block, so its absence shows that only this block's
        // videos appear.
        assertTrue(!shown.contains("Kitchen Hour"));

        movies.getView().findViewById(R.id.title_left_button).performClick();
        // The fragment pop from the back button runs on the looper, so the looper is idled before
        // checking that home is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!home.isHidden());

        // Clicks the title of every block title row; the wait below expects Kitchen Hour among the
        // texts of the page shown in the main container.
        for (int i = 0; i < home.listView.getRefreshableView().getChildCount(); i++) {
            View row = home.listView.getRefreshableView().getChildAt(i);
            if (row.getTag() instanceof BlockTitleHolder) {
                row.findViewById(R.id.title).performClick();
            }
        }
        waitFor(() -> texts(host.findViewById(R.id.main_fragment_container)).contains("Kitchen Hour"));
    }

    @Test
    public void launchPageOpensTheBlockPageInADetailHost() throws Exception {
        RecommendFragment home = openHome();
        // launchPage only starts an activity, so the started DetailActivity is built here from its
        // intent.
        RecommendLauncher.launchPage(home.getActivity(), "music");
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        // The block page is expected to be the fragment in R.id.container.
        RecommendBlockFragment page = (RecommendBlockFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> page.listView != null && texts(page.getView()).contains("Street Drums"));
        assertTrue(texts(page.getView()).contains("Music"));
    }

    /** Scrolls the pager to the page as a swipe ends: it settles there, then the pager goes idle. */
    private static void swipeTo(CycleViewPager pager, int item) {
        // Passing true starts an animated scroll, which settle drives to its end.
        pager.setCurrentItem(item, true);
        settle(pager);
    }

    private static void settle(CycleViewPager pager) {
        // Sixty frames of 16 ms, about one second. Each frame idles the looper and then calls
        // computeScroll to advance the scroller, since no real drawing does it.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** A list of one banner block: swiping onto either wrap page shows the matching dot and jumps back. */
    @Test
    public void bannerOnlyListSwipesPastBothEnds() throws Exception {
        // Gives the home page's data one banner block of display type 201 with the three videos
        // hv1, hv2 and hv3.
        server.getData().find("blockPages", "pageId", "home").add("blocks", JsonParser.parseString(
                "[{\"blockName\": \"Top\", \"blockDisplayType\": 201, \"videoIds\": [\"hv1\", \"hv2\", \"hv3\"]}]"));
        RecommendFragment home = openHome();
        CycleViewPager banner = find(home.listView, CycleViewPager.class);
        // 300 ms of looper time for the banner's first layout, then any scroll is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle(banner);
        BannerHolder holder = (BannerHolder) ((View) banner.getParent()).getTag();
        // Three pages plus a wrap page at each end make items 0 to 4, so item 1 is the first real
        // page.
        assertEquals(1, banner.getCurrentItem());

        // Item 0 is the wrap copy of the last page: the dot index becomes 2 and the pager jumps to
        // item 3, the real last page.
        swipeTo(banner, 0);
        assertEquals(2, holder.pageChangeListener.getCurrentIndex());
        assertEquals(3, banner.getCurrentItem());
        // Item 4 is the wrap copy of the first page: the dot index becomes 0 and the pager jumps
        // back to item 1.
        swipeTo(banner, 4);
        assertEquals(0, holder.pageChangeListener.getCurrentIndex());
        assertEquals(1, banner.getCurrentItem());
    }
}
