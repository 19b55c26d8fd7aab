/*
 * Plays live and multi-camera action streams through CPLiveVideoView and CPActionLiveVideoView
 * against the local server, recording every state event in last by its code. A test sets the
 * listener, passes a Bundle of ids to setDataSource, and waits for event 208 before reading the
 * data source the player was given. Clearing last[208] before a second switch makes the next wait
 * see only the new event.
 */
package com.lecloud.sdk.videoview.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.autoapk.standin.StandInServer;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoViewTest {
    private StandInServer server;
    /**
     * Indexed by event code, each slot holding the latest bundle for that code; 7000 slots cover
     * every code read here, up to 6003.
     */
    private final Bundle[] last = new Bundle[7000];

    private final VideoViewListener listener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            // Codes outside 0..6999 are dropped rather than indexing past the array.
            if (event >= 0 && event < last.length) {
                last[event] = bundle;
            }
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> rates) {
            // No rate is picked here; the tests check which rate the view ends on by itself.
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveIdGetsItsStreamsAndPlaysTheDefaultRate() throws Exception {
        CPLiveVideoView view = new CPLiveVideoView(RuntimeEnvironment.getApplication());
        view.setVideoViewListener(listener);
        Bundle params = new Bundle();
        params.putString("liveid", "live1");
        params.putString("businessline", "102");
        view.setDataSource(params);
        waitFor(() -> last[208] != null);

        LiveInfo info = last[6001].getParcelable("data");
        assertEquals(2, info.getStreams().size());
        assertTrue(info.enableTimeShift());
        assertEquals("720p", view.getLastRate());
        assertTrue(view.getPlayer().getDataSource().endsWith("?live=live1&vtype=720p"));

        last[208] = null;
        long twoMinutesAgo = System.currentTimeMillis() - 120000;
        // Seeking to 120000 ms before now must restart the stream with timeshift=-120: the offset
        // in seconds, negative for the past.
        view.seekTimeShift(twoMinutesAgo);
        waitFor(() -> last[208] != null);
        assertTrue(view.getPlayer().getDataSource().endsWith("&timeshift=-120"));
    }

    @Test
    public void actionLiveSwitchesCamera() throws Exception {
        CPActionLiveVideoView view = new CPActionLiveVideoView(RuntimeEnvironment.getApplication());
        view.setVideoViewListener(listener);
        Bundle params = new Bundle();
        params.putString("actionId", "action1");
        params.putString("businessline", "102");
        view.setDataSource(params);
        // Both the action data (6003) and a started stream (208) must arrive; the first camera,
        // cam1, plays by default.
        waitFor(() -> last[6003] != null && last[208] != null);
        ActionInfo action = last[6003].getParcelable("data");
        assertEquals(2, action.getLiveInfos().size());
        assertTrue(view.getPlayer().getDataSource().endsWith("?live=cam1&vtype=720p"));

        last[208] = null;
        // Switching to the second live id must keep the 720p rate while the live parameter changes
        // to cam2.
        view.setDataSourceByLiveId(action.getLiveInfo(1).getLiveId());
        waitFor(() -> last[208] != null);
        assertTrue(view.getPlayer().getDataSource().endsWith("?live=cam2&vtype=720p"));
    }
}
