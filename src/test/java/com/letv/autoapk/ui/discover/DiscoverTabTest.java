/*
 * Drives the discover tab through Robolectric against a StandInServer loaded from the
 * stubs/standin directory. The app's base URL is pointed at that server before any activity
 * exists. setUp builds an OpenShareActivity that hosts the tab fragment and lets network replies
 * and main-looper work finish through settle. It then takes the carousel page and the list page
 * out of the tab's pager so each test can call into them directly. Tests find carousel cards by
 * the item object tagged on their count views and read praise counts straight from the server's
 * live data.
 */
package com.letv.autoapk.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.discover.view.DiscoverTabView;
import com.letv.autoapk.ui.offline.OfflineLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The discover tab (as MainActivity hosts it, in a share-capable screen) against the stand-in
 * server: carousel and list, paging, praise, share without login, the jump back to the top page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    /**
     * Built fresh for each test and stopped in tearDown, so data changed by one test never reaches
     * the next.
     */
    private StandInServer server;
    private DiscoverFragment2 tab;
    private DiscoverTopFragment top;
    private DiscoverFragment list;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        // Stored before the activity is built so that the loads started during setup already go to
        // this server.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        // The "fragmentname" extra names the fragment the host shows in R.id.container. setUp then
        // casts that fragment to DiscoverFragment2, so DiscoverTags.getClassName must name that
        // class.
        Intent intent = new Intent().putExtra("fragmentname", DiscoverTags.getClassName());
        OpenShareActivity activity = Robolectric.buildActivity(OpenShareActivity.class, intent).setup().get();
        settle();
        tab = (DiscoverFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        DiscoverTabView pages = (DiscoverTabView) tab.getView().findViewById(R.id.attachment);
        // Page 0 of the tab's pager is the carousel and page 1 the list; every test relies on this
        // order.
        top = (DiscoverTopFragment) pages.getItem(0);
        list = (DiscoverFragment) pages.getItem(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fifty rounds of a 20 ms real sleep, each followed by 100 ms of emulated main-looper time:
     * about 1 s of wall time and 5 s of looper time. The sleeps let the HTTP threads get their
     * replies and post them; the idleFor then runs those posts and any delayed UI work. A slower
     * reply needs more rounds.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The count view of the carousel card showing the item. */
    private TextView card(DiscoverItem item) {
        // Only the pager's attached children are searched, so an item whose card the ViewPager has
        // not created fails with an AssertionError.
        ViewPager pager = (ViewPager) top.getView().findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView count = (TextView) pager.getChildAt(i).findViewById(R.id.count);
            // This is an identity check: the adapter must tag each count view with the very
            // DiscoverItem it shows. After a reload, cards must therefore be looked up with the
            // new item objects.
            if (count.getTag() == item) {
                return count;
            }
        }
        throw new AssertionError("no card for " + item.getVideoInfo().getVideoId());
    }

    private int serverCount(String videoId) {
        // Reads the server's own record, so assertions see what the request changed rather than
        // the count the client shows.
        return server.getData().find("videos", "videoId", videoId).get("praiseCount").getAsInt();
    }

    @Test
    public void carouselAndListLoadAndPage() throws Exception {
        // The first page holds 20 items, and the carousel list, the pager adapter and the list
        // adapter all show that same page.
        assertEquals(20, top.items.size());
        assertEquals(20, ((ViewPager) top.getView().findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(20, list.listView.getRefreshableView().getAdapter().getCount());

        // Calls the pull-up handler directly instead of sending a gesture. The second page adds 5
        // rows (20 + 5 = 25), and its last row carries id d01, the same id as the first carousel
        // item.
        list.onPullUp(list.listView);
        settle();
        assertEquals(25, list.listView.getRefreshableView().getAdapter().getCount());
        assertEquals("d01", list.items.get(24).getVideoInfo().getVideoId());
    }

    @Test
    public void praiseRaisesTheCountAtOnceOnTheServerAndAfterReload() throws Exception {
        DiscoverItem first = top.items.get(0);
        int before = first.getPraiseCount();
        // A tap on the count view is the praise action. The new text is checked before settle, so
        // the view must raise the count itself before the server replies.
        card(first).performClick();
        assertEquals(String.valueOf(before + 1), card(first).getText().toString());
        settle();
        assertEquals(before + 1, serverCount("d01"));

        // startTask reloads the carousel from the server and replaces top.items, so the card is
        // looked up again through the new list.
        top.startTask();
        settle();
        assertEquals(before + 1, top.items.get(0).getPraiseCount());
        assertEquals(String.valueOf(before + 1), card(top.items.get(0)).getText().toString());
    }

    @Test
    public void shareWithoutLoginAsksToLogIn() throws Exception {
        View share = ((View) card(top.items.get(0)).getParent()).findViewById(R.id.share);
        // No login is stored in this test, so the share tap ends in the R.string.pleasewait toast
        // instead of a share.
        share.performClick();
        assertEquals(top.getString(R.string.pleasewait), ShadowToast.getTextOfLatestToast());
    }

    /** A second download tap on the video keeps one entry; the offline page shows it under its album's name. */
    @Test
    public void cardImagePlaysAndPlayQueuesTheDownloadOnceUnderItsAlbum() throws Exception {
        // Two getParent steps up from the count view reach the card root that holds item_img and
        // play; this depends on the nesting of the card layout.
        View card = (View) card(top.items.get(0)).getParent().getParent();
        card.findViewById(R.id.item_img).performClick();
        // Checked without settle: the image tap starts the player at once, passing the video id in
        // "vuid".
        Intent started = shadowOf(top.getActivity()).getNextStartedActivity();
        assertEquals("com.letv.autoapk.base.activity.PlayVideoActivity", started.getComponent().getClassName());
        assertEquals("d01", started.getStringExtra("vuid"));

        card.findViewById(R.id.play).performClick();
        List<LeDownloadInfo> downloads = DownloadCenter.getInstance(top.getActivity()).getDownloadInfoList();
        // Polls until the first download has finished. The second tap therefore hits an already
        // finished download, and the list must still hold one entry.
        VodVideoViewTest.waitFor(() -> downloads.get(0).getDownloadState() == LeDownloadInfo.STATE_SUCCESS);
        card.findViewById(R.id.play).performClick();
        assertEquals(1, downloads.size());

        // openOfflinePage only starts an intent; the test builds the ContainerActivity from that
        // intent itself.
        OfflineLauncher.openOfflinePage(top.getActivity());
        Activity offline = Robolectric.buildActivity(ContainerActivity.class, shadowOf(top.getActivity()).getNextStartedActivity()).setup().get();
        settle();
        ListView rows = (ListView) offline.findViewById(R.id.offline_list);
        // getView renders row 0 without a layout pass. "Discover Picks" is the album's name in the
        // server data, not the video's title.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Discover Picks", ((TextView) row.findViewById(R.id.offline_title)).getText().toString());
    }

    @Test
    public void jumpOnTheListTurnsBackToTheTopPage() throws Exception {
        DiscoverTabView pages = (DiscoverTabView) tab.getView().findViewById(R.id.attachment);
        // Switches to the list page first so the drag below lands on the list.
        pages.setCurrentItem(1, false, true, 0);
        long t = SystemClock.uptimeMillis();
        // A synthetic downward drag from y=10 to y=400 over 100 ms, starting at the top of the
        // list. The tab answers it by turning back to page 0.
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        settle();
        assertEquals(0, pages.getCurrentItem());
    }

    /** A praised item stays praised after a reload: a second tap only says so and sends nothing. */
    @Test
    public void praisedItemCannotBePraisedAgainAfterReload() throws Exception {
        // Praises d02 and reloads, so isPraised below comes from the server's data rather than
        // from the local tap.
        card(top.items.get(1)).performClick();
        settle();
        top.startTask();
        settle();
        DiscoverItem second = top.items.get(1);
        assertTrue(second.isPraised());
        int count = serverCount("d02");
        card(second).performClick();
        settle();
        assertEquals(top.getString(R.string.play_prise_repeat_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(count, serverCount("d02"));
    }

    /** On the last page a pull-up asks for nothing more and turns pulling up off. */
    @Test
    public void pullUpOnTheLastPageStopsPaging() throws Exception {
        // The first pull-up loads page 2 (25 items). The second pull-up finds the last page
        // already loaded, so the page number stays 2 and the size stays 25.
        list.onPullUp(list.listView);
        settle();
        list.onPullUp(list.listView);
        settle();
        assertEquals(25, list.items.size());
        assertEquals(2, list.api.getCurrentPage());
    }
}
