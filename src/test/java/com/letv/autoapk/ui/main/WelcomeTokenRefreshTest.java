/*
 * Starts WelcomeActivity with a logged-in user who has refresh token ref-alice-1 and token
 * tok-alice-1. A reachable server must leave the server's new token pair stored on the device. A
 * stopped server must still let the splash open MainActivity, with the old pair untouched.
 */
package com.letv.autoapk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * A logged-in start refreshes the access token at the stand-in server and stores the new pair; with the server
 * down the splash still opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTokenRefreshTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        context = RuntimeEnvironment.getApplication();
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        MyApplication.getInstance().putValue("isLogin", true);
        MyApplication.getInstance().putValue("refreshToken", "ref-alice-1");
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setToken("tok-alice-1");
        SerializeUtils.putObject(context, "userinfo", user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to `waits` rounds of a 10 ms sleep plus a looper idle, but only while the stored
     * refresh token is still the old one, so it returns early once a refresh lands. It then
     * advances 2000 ms so the splash's delayed start fires. With the server down the value never
     * changes, so the caller passes a small count (20) to keep the test short.
     */
    private Intent start(int waits) throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < waits && "ref-alice-1".equals(MyApplication.getInstance().getValue("refreshToken")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void loggedInStartStoresRefreshedTokens() throws Exception {
        assertEquals(MainActivity.class.getName(), start(300).getComponent().getClassName());
        String refreshToken = MyApplication.getInstance().getValue("refreshToken");
        assertNotEquals("ref-alice-1", refreshToken);
        // Both stored values must match the server's record for user 10001, so the refreshed pair
        // came from the server.
        assertEquals(refreshToken, server.getData().find("users", "userId", "10001").get("refreshToken").getAsString());
        assertEquals(server.getData().find("users", "userId", "10001").get("token").getAsString(),
                NetUtils.getAuthToken(context));
    }

    @Test
    public void serverDownStillOpensMainScreen() throws Exception {
        server.stop();
        Intent next = start(20);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tok-alice-1", NetUtils.getAuthToken(context));
        assertEquals("ref-alice-1", MyApplication.getInstance().getValue("refreshToken"));
        // Built only to show that the main screen sets up with the old login; nothing beyond a
        // clean setup is checked.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
