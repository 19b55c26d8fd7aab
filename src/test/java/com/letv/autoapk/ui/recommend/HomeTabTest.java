/*
 * Robolectric tests for the home recommend tab, together with static helpers that other test
 * classes import: a polling wait, looper settling, fake pull gestures, text collection and view
 * search. openHome builds a ContainerActivity that names the recommend fragment, then waits until
 * rows reports block rows. Each test has its own StandInServer, whose URL is stored before the
 * home opens. The tests cover paging on pulls, recovery from a failed page, row reuse, the banner
 * timer, the last-played bar, the title icons and video taps.
 */
package com.letv.autoapk.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.Envelope;
import com.letv.autoapk.standin.HomeRoutes;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTabTest {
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

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 600 times, each round with 10 ms of real sleep and 1 ms of looper time, so
        // about 6 s in all. The sleep lets background requests finish, and the idle runs what they
        // posted to the main thread.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        // Checks the condition again after the loop, so that a timeout fails as an assertion.
        assertTrue(condition.call());
    }

    public static void settle() throws Exception {
        // A fixed 30 rounds with the same sleep and idle, for cases where nothing can be awaited,
        // such as checking that a pull changed nothing.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    /**
     * Sends a down, two moves and an up from the view's centre, dy pixels in total. The tests use
     * negative dy to load the next page and positive dy to refresh.
     */
    public static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, which is what dispatchTouchEvent on that view
        // expects.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static void texts(View view, List<String> out) {
        // Walks depth-first, so texts come out in child order; subclasses of TextView are
        // collected too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        texts(view, out);
        return out;
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself is tested before its children, so the first match in depth-first order
        // is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof in the condition ends the loop at once for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecommendFragment openHome() throws Exception {
        // fragmentname tells ContainerActivity which fragment to put in R.id.container.
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", RecommendLauncher.getFragmentName())).setup().get();
        final RecommendFragment home = (RecommendFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> home.listView != null && rows(home) > 0);
        return home;
    }

    static int rows(RecommendFragment home) {
        ListAdapter adapter = home.listView.getRefreshableView().getAdapter();
        // Footers are subtracted so the count covers block rows only; the result is 0 before an
        // adapter is set.
        return adapter == null ? 0 : adapter.getCount() - home.listView.getRefreshableView().getFooterViewsCount();
    }

    @Test
    public void homeShowsServerBlocksAndPagesOnPulls() throws Exception {
        final RecommendFragment home = openHome();
        // The stub's first page gives 9 rows.
        assertEquals(9, rows(home));
        List<String> shown = texts(home.listView);
        assertTrue(shown.toString(), shown.contains("Harbour Lights") && shown.contains("Movies") && shown.contains("Kitchen Hour"));

        // An upward pull loads the next page, taking the count from 9 to 12.
        pull(home.listView, -300);
        waitFor(() -> rows(home) == 12);
        // A second pull adds nothing, so after settling the count stays at 12.
        pull(home.listView, -300);
        settle();
        assertEquals(12, rows(home));

        // A downward pull refreshes and drops back to the first page's 9 rows.
        pull(home.listView, 300);
        settle();
        waitFor(() -> rows(home) == 9);
    }

    /** A next page that fails to load, as on a network error, can be pulled for again. */
    @Test
    public void failedNextPageCanBePulledForAgain() throws Exception {
        final RecommendFragment home = openHome();
        // Every getBlocks call now answers error 1, so the next-page request fails.
        server.route("/getBlocks", (params, data) -> Envelope.error(1, "busy"));
        pull(home.listView, -300);
        settle();
        assertEquals(9, rows(home));
        // Registering HomeRoutes again restores the normal getBlocks route.
        new HomeRoutes().register(server);
        // A pull after the failure must still page, so the failure did not block further loads.
        pull(home.listView, -300);
        waitFor(() -> rows(home) == 12);
    }

    /** A row shown for a block of two videos, then reused for a block of three, shows all three. */
    @Test
    public void reusedRowShowsEveryVideoOfItsBlock() throws Exception {
        RecommendFragment home = openHome();
        ArrayList<DisplayBlockInfo> blocks = new ArrayList<DisplayBlockInfo>();
        // Builds two blocks of display type 502, with 2 and then 3 videos, titled Video 1 up to
        // Video n.
        for (int count = 2; count <= 3; count++) {
            DisplayBlockInfo block = new DisplayBlockInfo();
            block.setBlockDisplayType(502);
            for (int i = 1; i <= count; i++) {
                DisplayVideoInfo video = new DisplayVideoInfo();
                video.setVideoTitle("Video " + i);
                block.addVideoListInfo(video);
            }
            blocks.add(block);
        }
        BlockAdapter adapter = new BlockAdapter(home.baseActivity, home, blocks, null);
        ViewGroup list = home.listView.getRefreshableView();
        // Row 0 is built fresh and passed as the convertView for row 1, so the three-video block
        // reuses a row laid out for two; a third slot left hidden would fail the checks.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.third_image).getVisibility());
        assertEquals("Video 3", ((TextView) row.findViewById(R.id.third_title)).getText().toString());
    }

    @Test
    public void bannerMovesOnEveryFourSecondsWhileShown() throws Exception {
        RecommendFragment home = openHome();
        CycleViewPager banner = find(home.listView, CycleViewPager.class);
        // 300 ms for the banner to start its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int first = banner.getCurrentItem();
        // After 4 s the banner must have moved exactly one item on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(first + 1, banner.getCurrentItem());
        // After onPause, 8 s, or two periods, bring no move, so pausing stops the timer.
        home.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(first + 1, banner.getCurrentItem());
    }

    @Test
    public void lastPlayedBarShowsLatestRecordThenHides() throws Exception {
        // Two records are saved with playedAt values 1000 and 1001, so Snow Line is the latest.
        PlayedRecordDao records = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
        String[][] played = {{"hv2", "Desert Road"}, {"hv4", "Snow Line"}};
        for (int i = 0; i < played.length; i++) {
            PlayRecordInfo record = new PlayRecordInfo();
            record.setVideoId(played[i][0]);
            record.setVideoTitle(played[i][1]);
            record.setPlayedAt(1000 + i);
            records.save(record);
        }
        RecommendFragment home = openHome();
        assertEquals(View.VISIBLE, home.titleBar.getVisibility());
        TextView title = (TextView) home.titleBar.findViewById(R.id.recommend_list_title_text);
        assertEquals("Snow Line", title.getText().toString());
        // The bar hides by itself within waitFor's time limit.
        waitFor(() -> home.titleBar.getVisibility() == View.GONE);

        // A second home shows the bar again, and this time its button closes it.
        RecommendFragment other = openHome();
        other.titleBar.findViewById(R.id.recommend_list_title_button).performClick();
        assertEquals(View.GONE, other.titleBar.getVisibility());
    }

    @Test
    public void titleIconsAndFooterOpenRecordsAndSearch() throws Exception {
        RecommendFragment home = openHome();
        ShadowActivity host = shadowOf(home.getActivity());
        ViewGroup right = (ViewGroup) home.getView().findViewById(R.id.title_right_button);
        // The right title button opens play records and its first child opens search; each click
        // starts a ContainerActivity whose fragmentname is checked.
        right.performClick();
        assertEquals("com.letv.autoapk.ui.account2.PlayRecordFragment", host.getNextStartedActivity().getStringExtra("fragmentname"));
        right.getChildAt(0).performClick();
        assertEquals("com.letv.autoapk.ui.search.SearchFragment", host.getNextStartedActivity().getStringExtra("fragmentname"));
        // The footer's more button also opens search.
        home.footerView.findViewById(R.id.recommendfragment_footer_more).performClick();
        assertEquals("com.letv.autoapk.ui.search.SearchFragment", host.getNextStartedActivity().getStringExtra("fragmentname"));
    }

    @Test
    public void bannerPageAndRowVideoTapsPlayTheirVideo() throws Exception {
        RecommendFragment home = openHome();
        ShadowActivity host = shadowOf(home.getActivity());
        CycleViewPager banner = find(home.listView, CycleViewPager.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((BannerHolder) ((View) banner.getParent()).getTag()).pageViews.get(banner.getCurrentItem()).performClick();
        // vuid carries the video id of the video to play.
        assertEquals("hv1", host.getNextStartedActivity().getStringExtra("vuid"));
        // findViewById returns the first match in the list, so these taps hit the first row that
        // has these ids.
        home.listView.findViewById(R.id.first_image).performClick();
        assertEquals("hv1", host.getNextStartedActivity().getStringExtra("vuid"));
        home.listView.findViewById(R.id.third_image).performClick();
        assertEquals("hv2", host.getNextStartedActivity().getStringExtra("vuid"));
    }
}
