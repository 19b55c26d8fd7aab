/*
 * Checks UpdateManager.checkUpdate against the appVersions data of a StandInServer. check runs one
 * request and records in outcome which UpdateCallback method fired, and the test edits the
 * server's live data between two checks.
 */
package com.letv.autoapk.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version check offers the server's newest version only when it is newer than the installed one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private StandInServer server;
    private Context context;
    /**
     * Written by the callback and polled by check; null means no answer has come yet.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        context = RuntimeEnvironment.getApplication();
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String check() throws InterruptedException {
        // Reset first so a result from the previous check cannot end the wait early.
        outcome = null;
        new UpdateManager().checkUpdate(context, new UpdateCallback() {
            @Override
            public void onNoUpdate() {
                outcome = "none";
            }

            @Override
            public void onNewVersion(String url, String versionName) {
                outcome = versionName + " " + url;
            }
        });
        // Tries up to 250 rounds of 20 ms, about 5 s, idling the main looper so a callback posted
        // there runs. If nothing fires, check returns null and the assertEquals fails.
        for (int i = 0; i < 250 && outcome == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void newerServerVersionIsOfferedOtherwiseNone() throws Exception {
        assertEquals("2.0 http://127.0.0.1:8765/download/autoapk-2.0.apk", check());
        // Setting the first appVersions entry's versionCode to 0 makes the server's version no
        // newer than the installed one. The server reads this changed data for its next answer, so
        // the same request now ends in onNoUpdate.
        server.getData().list("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 0);
        assertEquals("none", check());
    }
}
