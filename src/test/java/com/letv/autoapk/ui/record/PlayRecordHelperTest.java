package com.letv.autoapk.ui.record;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordHelperTest {
    private StandInServer server;
    private Activity activity;
    private PlayedRecordDao dao;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // A plain Activity is enough as the Context that the helper and SerializeUtils take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
        PlayRecordInfo record = new PlayRecordInfo();
        record.setVideoId("v1");
        record.setVideoTitle("Mountain Morning");
        record.setLastPlayTime(30);
        dao.save(record);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(String token) {
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setToken(token);
        // The token saved here decides whether the stub server accepts the helper's calls.
        SerializeUtils.putObject(activity, "userinfo", user);
        MyApplication.getInstance().putValue("isLogin", true);
    }

    private List<String> serverVideos() {
        List<String> ids = new ArrayList<String>();
        for (JsonElement item : server.getData().list("playRecords")) {
            ids.add(item.getAsJsonObject().get("videoId").getAsString());
        }
        return ids;
    }

    private List<String> localVideos() {
        List<String> ids = new ArrayList<String>();
        for (PlayRecordInfo record : dao.findAll()) {
            ids.add(record.getVideoId());
        }
        return ids;
    }

    @Test
    public void syncUploadsLocalRecordsAndStoresTheServers() throws Exception {
        logIn("tok-alice-1");
        PlayRecordHelper.sync(activity);
        // sync does its work off the test thread, so the test waits until the server's v3 is
        // stored locally, making 2 records.
        waitFor(() -> localVideos().size() == 2);

        // The upload appends v1 after the server's v3 and carries its last play time of 30.
        assertEquals(java.util.Arrays.asList("v3", "v1"), serverVideos());
        assertEquals(30, server.getData().find("playRecords", "videoId", "v1").get("lastPlayTime").getAsLong());
        // the local play is the latest
        assertEquals(java.util.Arrays.asList("v1", "v3"), localVideos());
        assertEquals("v1", PlayRecordHelper.getLatestRecord().getVideoId());
        // City Lights is the title the server holds for v3, now copied into the local record.
        assertEquals("City Lights", dao.findAll().get(1).getVideoTitle());
    }

    @Test
    public void loggedOutOrRefusedSyncChangesNothing() throws Exception {
        // Called before logIn, so the sync must change nothing.
        PlayRecordHelper.sync(activity);
        logIn("tok-stolen");
        // These calls return their results directly, so they are checked at once: 1 from
        // syncRecords and null from loadRecords for the refused token.
        assertEquals(1, new PlayRecordHelper(null).syncRecords(activity));
        assertNull(new PlayRecordHelper(null).loadRecords(activity));

        // Neither store gained the other's record.
        assertEquals(java.util.Arrays.asList("v3"), serverVideos());
        assertEquals(java.util.Arrays.asList("v1"), localVideos());
    }
}
