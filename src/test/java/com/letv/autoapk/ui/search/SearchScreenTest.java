/*
 * Drives the search screen through Robolectric against a StandInServer, whose base URL each test
 * stores in MyApplication before the screen is opened. open starts the screen the way
 * SearchLauncher does and returns the SearchFragment in R.id.container. enter, or a tapped
 * suggestion, pushes a KeywordSearchFragment whose list results reads, and the tests pop it before
 * the next search. Background work is flushed by settle, a fixed wait that idles the main looper.
 * The history is checked again after reopening the screen and after restart, which drops cached
 * DAOs but keeps the stored tables.
 */
package com.letv.autoapk.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.SearchHistoryInfo;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The search screen as the search icons open it, against the stand-in server: suggestions while
 * typing, keyword results, the history (newest first, kept in the table, not hidden by the
 * suggestion layer), clearing it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed and the real address is read back through getBaseUrl. The base URL must
        // be stored before open so the screen's requests reach this server.
        server = new StandInServer(0, new File("stubs/standin"));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Stopping the server here lets every test run against its own instance.
        server.stop();
    }

    /**
     * Waits about 1.2 s in total (60 rounds of 20 ms), idling the main looper after each sleep so
     * results posted by background requests are delivered. It always waits the full time, and
     * nothing fails if work takes longer.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen the way the search icons do. */
    private SearchFragment open() throws InterruptedException {
        // This first activity only serves as the caller. The screen under test is built from the
        // intent SearchLauncher starts, which getNextStartedActivity also removes from the queue.
        ContainerActivity caller = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        SearchLauncher.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        settle();
        return (SearchFragment) ((ContainerActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void enter(SearchFragment search, String keyword) throws InterruptedException {
        // Setting the text alone only drives suggestions; the ENTER key event below is what
        // submits the keyword.
        search.searchInput.setText(keyword);
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /**
     * Turns adapter items into strings so whole lists compare with one assertEquals: video titles
     * for results and suggestions, history titles for the history grid, and toString for anything
     * else.
     */
    private static List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DisplayVideoInfo) {
                texts.add(((DisplayVideoInfo) item).getVideoTitle());
            } else if (item instanceof SearchHistoryInfo) {
                // Every U+3000 character is removed from history titles so they compare with
                // keywords as typed. Null items are skipped, so the list can be shorter than
                // getCount.
                texts.add(((SearchHistoryInfo) item).getSarchTitle().replace("\u3000", ""));
            } else if (item != null) {
                texts.add(item.toString());
            }
        }
        return texts;
    }

    /** The history grid shows, and the suggestion layer lies over no part of it. */
    private static boolean historySeen(SearchFragment search, GridView grid) {
        // Both arrays receive window x and y, and only index 1 (y) is compared. For example, a
        // header at y 100 with height 40 ends at 140, so a grid at y 150 passes and a grid at y
        // 120 does not.
        int[] layer = new int[2];
        int[] history = new int[2];
        search.historyHeader.getLocationInWindow(layer);
        grid.getLocationInWindow(history);
        return grid.isShown() && grid.getHeight() > 0
                && (!search.historyHeader.isShown() || layer[1] + search.historyHeader.getHeight() <= history[1]);
    }

    /** Forgets the process's DAOs, as a new start of the app does; the tables stay on disk. */
    private static void restart() throws Exception {
        // Reaches MyApplication's private daos map by reflection; getDeclaredField throws if the
        // field is renamed. Clearing it before the next open makes the screen build new DAOs and
        // read the history back from the tables.
        Field daos = MyApplication.class.getDeclaredField("daos");
        daos.setAccessible(true);
        ((Map<?, ?>) daos.get(MyApplication.getInstance())).clear();
    }

    private static List<String> results(SearchFragment search) {
        // The results fragment exists only after a keyword was entered and before the back stack
        // is popped; otherwise the lookup yields null and getView throws.
        KeywordSearchFragment results = (KeywordSearchFragment) search.getFragmentManager().findFragmentById(R.id.root_layout);
        return texts(((ListView) results.getView().findViewById(R.id.keyword_search_list)).getAdapter());
    }

    @Test
    public void twoSearchesShowTheirResultsAndStayInHistoryUntilCleared() throws Exception {
        SearchFragment search = open();
        // Typing without ENTER must show the clear button and the suggestion list only.
        search.searchInput.setText("glac");
        settle();
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        assertEquals("[Glacier Blue]", texts(search.suggestionList.getAdapter()).toString());

        enter(search, "glacier");
        assertEquals("[Glacier Blue]", results(search).toString());
        // Each results fragment is popped before the next search so the search screen is on top
        // again and enter reaches its input.
        search.getFragmentManager().popBackStackImmediate();
        enter(search, "bamboo");
        assertEquals("[Bamboo Grove]", results(search).toString());
        search.getFragmentManager().popBackStackImmediate();
        GridView grid = (GridView) search.getView().findViewById(R.id.history_grid);
        // Newest first: bamboo was entered after glacier.
        assertEquals("[bamboo, glacier]", texts(grid.getAdapter()).toString());

        // A second open builds a new activity in the same process, so the history must come from
        // what was saved, not from the old fragment.
        search = open();
        grid = (GridView) search.getView().findViewById(R.id.history_grid);
        assertEquals("[bamboo, glacier]", texts(grid.getAdapter()).toString());
        assertTrue(historySeen(search, grid));

        // restart runs before open so the new screen cannot reuse a cached DAO.
        restart();
        search = open();
        grid = (GridView) search.getView().findViewById(R.id.history_grid);
        assertEquals("[bamboo, glacier]", texts(grid.getAdapter()).toString());
        assertTrue(historySeen(search, grid));

        // Clearing needs the confirm dialog's positive button. The grid is the one from the last
        // open, and its adapter must be emptied in place.
        search.getView().findViewById(R.id.delete_record_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(search.loadHistory().isEmpty());
        assertEquals(0, grid.getAdapter().getCount());

        // A whitespace-only keyword is not searched; only the input_empty toast appears.
        enter(search, "  ");
        assertEquals(search.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        // The back button must finish the hosting activity, not just pop a fragment.
        search.getView().findViewById(R.id.search_back_button).performClick();
        assertTrue(search.getActivity().isFinishing());
    }

    /**
     * A two-word keyword, typed or a tapped suggestion, finds only its video; the suggestion is
     * saved; the history shows the newest eight, a repeat on top.
     */
    @Test
    public void twoWordKeywordTypedOrTappedFindsOnlyItsVideoAndHistoryKeepsNewestEight() throws Exception {
        SearchFragment search = open();
        // Both words must match together, so only one of the two velvet titles is found.
        enter(search, "velvet orchard");
        assertEquals("[Velvet Orchard]", results(search).toString());
        search.getFragmentManager().popBackStackImmediate();
        // Nine more saves, k1 to k9, push the typed keyword below the eight shown entries.
        for (int i = 1; i <= 9; i++) {
            SearchHistoryInfo info = new SearchHistoryInfo();
            info.setSarchTitle("k" + i);
            search.saveHistory(info);
        }
        search.searchInput.setText("velvet");
        settle();
        assertEquals("[Velvet Orchard, Velvet Night]", texts(search.suggestionList.getAdapter()).toString());
        // getView(0, null, list) builds a fresh row for the click, so no laid-out child is needed.
        search.suggestionList.performItemClick(
                search.suggestionList.getAdapter().getView(0, null, search.suggestionList), 0, 0);
        settle();
        assertEquals("[Velvet Orchard]", results(search).toString());
        SearchHistoryInfo again = new SearchHistoryInfo();
        again.setSarchTitle("k2");
        // Save order: velvet orchard, k1 to k9, Velvet Orchard from the tap, then k2 again. Newest
        // first, the repeated k2 moves to the top rather than appearing twice, and only eight
        // show, so k3, k1 and the first keyword drop out.
        search.saveHistory(again);
        assertEquals("[k2, Velvet Orchard, k9, k8, k7, k6, k5, k4]", texts(
                ((GridView) search.getView().findViewById(R.id.history_grid)).getAdapter()).toString());
    }
}
