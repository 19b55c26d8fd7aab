/*
 * Tests the profile tab hosted in a ContainerActivity, opened by the fragment name MainActivity
 * uses. Logged out, the header offers login and hides VIP and records. Logged in, the header's
 * nickname comes from the server's getUserInfo and is written back into the stored login info, and
 * a failed fetch falls back on the stored nickname. Records saved locally fill a grid of the
 * latest four. The record manager pushes local records to the server and then pulls the server's
 * records down. The controller is kept so that pausing and resuming can make the tab reload.
 */
package com.letv.autoapk.ui.account2;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.Envelope;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.favorite.FavoriteFragment;
import com.letv.autoapk.ui.offline.OfflineFragment;
import com.letv.autoapk.utils.SerializeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * Holds the server from VodVideoViewTest.startServer, stopped after each test.
     */
    private StandInServer server;
    /**
     * Kept so a test can pause and resume the tab's host.
     */
    private ActivityController<ContainerActivity> controller;
    private Activity tab;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The profile tab as MainActivity makes it (by name), in a host activity. */
    private void openTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra("fragmentname", ProfileFragmentNames.getProfileFragmentName());
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        tab = controller.get();
        // The nickname view appears only once the fragment has built its view.
        waitFor(() -> tab.findViewById(R.id.nickname_text) != null);
    }

    private String nickname() {
        return ((TextView) tab.findViewById(R.id.nickname_text)).getText().toString();
    }

    private GridView grid() {
        // Measure and layout run on every call, because the grid creates or updates child views
        // only in a layout pass. AT_MOST lets its height fit the rows.
        GridView grid = (GridView) tab.findViewById(R.id.play_records_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void loggedOutHeaderOpensLogin() throws Exception {
        openTab();
        // Logged out, the header shows the placeholder text, and the VIP views and record grid
        // stay hidden.
        assertEquals(tab.getString(R.string.profile_not_loged_in), nickname());
        assertEquals(View.GONE, tab.findViewById(R.id.vip_button).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.badge_vip).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.play_records_grid).getVisibility());

        tab.findViewById(R.id.avatar).performClick();
        // The login page is named by its full string.
        assertEquals("com.letv.autoapk.ui.account.LoginFragment",
                shadowOf(tab).getNextStartedActivity().getStringExtra("fragmentname"));
        tab.findViewById(R.id.like_btn).performClick();
        assertEquals(FavoriteFragment.class.getName(), shadowOf(tab).getNextStartedActivity().getStringExtra("fragmentname"));
        tab.findViewById(R.id.offline_btn).performClick();
        assertEquals(OfflineFragment.class.getName(), shadowOf(tab).getNextStartedActivity().getStringExtra("fragmentname"));
    }

    @Test
    public void gridShowsFourLatestRecordsPlaysOneAndEmptiesAfterClearing() throws Exception {
        // Five records are saved, but the grid shows only the latest four, with the last one saved
        // first.
        for (int i = 1; i <= 5; i++) {
            PlayRecordFragmentTest.saveRecord("v" + i, "Video " + i, 60);
        }
        openTab();
        waitFor(() -> grid().getVisibility() == View.VISIBLE && grid().getChildCount() == 4);
        assertEquals("Video 5", ((TextView) grid().getChildAt(0).findViewById(R.id.play_record_title)).getText().toString());

        // Position 1 is the second-latest record, v4, and its play intent carries it as "vuid".
        grid().performItemClick(grid().getChildAt(1), 1, 1);
        assertEquals("v4", shadowOf(tab).getNextStartedActivity().getStringExtra("vuid"));

        tab.findViewById(R.id.recode_btn).performClick();
        Intent records = shadowOf(tab).getNextStartedActivity();
        assertEquals(PlayRecordFragment.class.getName(), records.getStringExtra("fragmentname"));
        ((com.letv.autoapk.dao.PlayedRecordDao) MyApplication.getInstance()
                .getDao(com.letv.autoapk.dao.PlayedRecordDao.class.getName())).deleleAll();
        controller.pause().resume();
        waitFor(() -> tab.findViewById(R.id.play_records_grid).getVisibility() == View.GONE);
    }

    @Test
    public void loggedInHeaderComesFromTheServerAndOpensTheAccountPage() throws Exception {
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setToken("tok-alice-1");
        // Only the id and token are stored. The nickname shown must therefore come from the
        // server.
        SerializeUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user);
        MyApplication.getInstance().putValue("isLogin", true);
        openTab();

        assertEquals("Alice", nickname());
        assertEquals("Alice", NetUtils.getLoginInfo(tab).getNickName());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.vip_button).getVisibility());
        // Alice has no VIP membership, so the button offers to open one.
        assertEquals(tab.getString(R.string.text_vip_open), ((TextView) tab.findViewById(R.id.vip_button)).getText().toString());

        tab.findViewById(R.id.avatar).performClick();
        assertEquals(AccountFragment.class.getName(), shadowOf(tab).getNextStartedActivity().getStringExtra("fragmentname"));

        PlayRecordFragmentTest.saveRecord("v1", "Mountain Morning", 30);
        tab.findViewById(R.id.record_manager).performClick();
        // The local record first reaches the server's playRecords. The server's seeded record then
        // comes down, making two local records.
        waitFor(() -> server.getData().find("playRecords", "videoId", "v1") != null);
        // then the server's records come down into the local ones (done here, not in the next test's app)
        waitFor(() -> ((com.letv.autoapk.dao.PlayedRecordDao) MyApplication.getInstance()
                .getDao(com.letv.autoapk.dao.PlayedRecordDao.class.getName())).findAll().size() == 2);
    }

    /** A logged-in user whose info can't be fetched sees the page with the stored nickname. */
    @Test
    public void loggedInHeaderKeepsTheStoredUserWhenTheServerFails() throws Exception {
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setNickName("Alice");
        SerializeUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user);
        MyApplication.getInstance().putValue("isLogin", true);
        // This route makes getUserInfo answer with an error envelope, so the header keeps the
        // nickname stored above.
        server.route("/getUserInfo", (params, data) -> Envelope.error(1, "busy"));
        openTab();
        assertEquals("Alice", nickname());
    }
}
