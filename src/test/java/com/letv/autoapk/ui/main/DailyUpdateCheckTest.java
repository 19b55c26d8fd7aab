/*
 * Starts MainActivity twice against StandInServer and watches ShadowDialog for the update offer.
 * The first start must show a dialog and store "updateversion" as a millisecond time that falls
 * within today. The second start in the same test must show no dialog because that value is
 * already stored.
 */
package com.letv.autoapk.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen asks for a new version at most once a day: an offered version is remembered
 * with its day, and the next start that day does not ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyUpdateCheckTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        // The app stamps the offer with the wall clock; Android's isToday reads the emulated one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * ShadowDialog is reset first so a dialog from an earlier start cannot count. The loop then
     * polls up to 100 times (a 20 ms sleep plus a looper idle each, about 2 s), stops as soon as a
     * dialog exists and returns null if none came.
     */
    private static Dialog startMainAndWait() throws InterruptedException {
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offeredVersionIsNotAskedForAgainThatDay() throws Exception {
        assertNull(MyApplication.getInstance().getValue("updateversion"));
        Dialog offer = startMainAndWait();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        // The stored value must parse as a long time in milliseconds; isToday checks it against
        // the emulated clock that setUp aligned with the wall clock.
        assertTrue(android.text.format.DateUtils.isToday(Long.parseLong(MyApplication.getInstance().getValue("updateversion"))));

        // The second start sees the "updateversion" value the first start stored in MyApplication,
        // so no dialog may come.
        assertNull(startMainAndWait());
    }
}
