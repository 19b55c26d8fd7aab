/*
 * Runs RefreshTokenRequest directly against StandInServer, with a user stored through
 * SerializeUtils under "userinfo". execute(0) returns a code at once: 0 on success, 1 when the
 * server refuses, and CODE_NETWORK_ERROR when the server cannot be reached. The callback form
 * reports through the main looper. Each test checks where the tokens end up: the auth token as
 * NetUtils reads it, and the refresh token under MyApplication's "refreshToken".
 */
package com.letv.autoapk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetCallback2;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RefreshTokenRequestTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        context = RuntimeEnvironment.getApplication();
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        // User 10001 with token tok-alice-1 matches a user in the server's data;
        // NetUtils.getAuthToken reads this stored object.
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setToken("tok-alice-1");
        SerializeUtils.putObject(context, "userinfo", user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int refresh(String refreshToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("refreshToken", refreshToken);
        return new RefreshTokenRequest(context).setParams(params).execute(0);
    }

    /** The refresh token (set by the caller) and the clientId (added by the request) reach the server in the query. */
    @Test
    public void refreshStoresNewTokens() {
        assertEquals(0, refresh("ref-alice-1"));
        String token = NetUtils.getAuthToken(context);
        String refreshToken = MyApplication.getInstance().getValue("refreshToken");
        // The stored token must have changed and must equal the server's record for 10001. The new
        // refresh token must map back to that same user.
        assertNotEquals("tok-alice-1", token);
        assertEquals(token, server.getData().find("users", "userId", "10001").get("token").getAsString());
        assertEquals("10001", server.getData().find("users", "refreshToken", refreshToken).get("userId").getAsString());
        // the used refresh token is spent
        assertEquals(1, refresh("ref-alice-1"));
    }

    @Test
    public void refusedRefreshKeepsTokensAndReportsFailure() throws Exception {
        // The stored refresh token is set to the same unknown value so the test can show that a
        // refusal leaves it untouched.
        MyApplication.getInstance().putValue("refreshToken", "ref-unknown");
        // An array, because the anonymous callback can only capture effectively final locals. Slot
        // 0 holds the code and slot 1 the message, and a null code means onFail has not run yet.
        final Object[] failure = new Object[2];
        Map<String, String> params = new HashMap<String, String>();
        params.put("refreshToken", "ref-unknown");
        new RefreshTokenRequest(context).setParams(params).execute(0, new NetCallback2() {
            @Override
            public void onSuccess(Object[] outputs) {
            }

            @Override
            public void onFail(int code, String message) {
                failure[0] = code;
                failure[1] = message;
            }
        });
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, about 5 s. The callback is posted
        // to the main looper, so it only runs during idle.
        for (int i = 0; i < 500 && failure[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failure[0]);
        assertEquals("invalid refresh token", failure[1]);
        assertEquals("tok-alice-1", NetUtils.getAuthToken(context));
        assertEquals("ref-unknown", MyApplication.getInstance().getValue("refreshToken"));
    }

    @Test
    public void serverDownGivesNetworkError() {
        // Stopped before the request. setUp never stored a refresh token, so the value stays null
        // after the failure.
        server.stop();
        assertEquals(BaseApiRequest.CODE_NETWORK_ERROR, refresh("ref-alice-1"));
        assertEquals("tok-alice-1", NetUtils.getAuthToken(context));
        assertNull(MyApplication.getInstance().getValue("refreshToken"));
    }
}
