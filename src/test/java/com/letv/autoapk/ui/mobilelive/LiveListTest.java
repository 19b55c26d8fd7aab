/*
 * Uses VodVideoViewTest's startServer and waitFor to open the live list through
 * ActivityLauncher.startDetail. It checks paging, the play intent for a row, the stream URL the
 * player gets and the retry button's login check. Started activities are read from the
 * application's shadow, where these launches appear.
 */
package com.letv.autoapk.ui.mobilelive;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The live list opened by ActivityLauncher.startDetail shows the server's lives on air, 10 a page; a tap
 * plays that anchor's live; the retry button needs a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The list loads asynchronously, so openList waits until the adapter exists and has at least
     * one row before handing the fragment over.
     */
    private LiveListFragment openList() throws Exception {
        ContainerActivity from = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ActivityLauncher.startDetail(from, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        final LiveListFragment list = (LiveListFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.adapter != null && list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void showsTheServersLivesPageByPageAndATapPlaysOne() throws Exception {
        final LiveListFragment list = openList();
        assertEquals(10, list.adapter.getCount());
        assertEquals("Alice's live", list.items.get(0).getTitle());

        // Calls the pull-up handler through a new ListRefreshListener. The second page adds 2
        // lives, so the count goes from 10 to 12.
        new ListRefreshListener(list).onPullUpToRefresh(list.listView);
        waitFor(() -> list.adapter.getCount() == 12);
        assertEquals("Lin's live", list.items.get(11).getTitle());

        // getView renders row 0 without a layout pass. Its click must start PlayVideoActivity with
        // the first anchor's id, 10001.
        View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
        row.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("10001", play.getStringExtra("anchorId"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        final LiveVideoFragment video = (LiveVideoFragment) player.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> video.videoView.getPlayer().getDataSource() != null);
        // The player's data source must end with the anchor's live id and the 720p type, so the
        // fragment builds the URL from the intent.
        assertTrue(video.videoView.getPlayer().getDataSource().endsWith("?live=10001&vtype=720p"));
        waitFor(() -> video.videoView.isPlaying());
    }

    @Test
    public void retryNeedsLoginThenReloadsTheFirstPage() throws Exception {
        final LiveListFragment list = openList();
        // With isLogin false, retry only shows please_login_first and starts the login page named
        // in "fragmentname".
        MyApplication.getInstance().putValue("isLogin", false);
        list.retryButton.performClick();
        assertEquals(list.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.letv.autoapk.ui.account.LoginFragment", login.getStringExtra("fragmentname"));

        MyApplication.getInstance().putValue("isLogin", true);
        // State 0 takes anchor 10001 off air, so the reloaded first page starts with Bao and still
        // holds a full 10.
        server.getData().find("mobileLives", "anchorId", "10001").addProperty("state", 0);
        list.retryButton.performClick();
        // Waits until the first row changes, which shows that retry reloaded page 1 from the
        // server.
        waitFor(() -> !"10001".equals(list.items.get(0).getAnchorId()));
        assertEquals("Bao's live", list.items.get(0).getTitle());
        assertEquals(10, list.adapter.getCount());
    }
}
