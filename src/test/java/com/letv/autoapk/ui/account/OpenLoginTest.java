package com.letv.autoapk.ui.account;

import static com.letv.autoapk.ui.account.AccountFlowTest.await;
import static com.letv.autoapk.ui.account.AccountFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.LoginCredentials;
import com.letv.autoapk.open.OpenLoginActivity;
import com.letv.autoapk.open.OpenSdkManager;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Third-party sign-in through OpenLoginActivity and the platforms' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OpenLoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        await(() -> MyApplication.getInstance().getOpenSdkManager().isInitialized());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A QQ sign-in ends logged in at the app's server. */
    @Test
    public void qqLoginEndsLoggedIn() throws Exception {
        ContainerActivity loginHost = open(DetailActivity.class, LoginFragment.class);
        loginHost.findViewById(R.id.login_qq).performClick();
        ShadowActivity.IntentForResult request = shadowOf(loginHost).getNextStartedActivityForResult();
        assertEquals(OpenLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.intent.getIntExtra("type", 0));
        shadowOf(loginHost).getNextStartedActivity();

        final OpenLoginActivity qq = Robolectric.buildActivity(OpenLoginActivity.class, request.intent).setup().get();
        await(qq::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qq).getResultCode());
        Intent result = shadowOf(qq).getResultIntent();
        assertTrue(result.getBooleanExtra("login", false));

        shadowOf(loginHost).receiveResult(request.intent, Activity.RESULT_OK, result);
        await(() -> shadowOf(loginHost).peekNextStartedActivity() != null);
        JsonObject user = server.getData().find("users", "openId", "2:qq-qq-app-id-user");
        assertNotNull(user);
        assertEquals(user.get("userId").getAsString(), NetUtils.getUserId(RuntimeEnvironment.getApplication()));
        assertTrue(MyApplication.getInstance().isLoggedIn());
        // a new QQ account has no nickname yet
        assertEquals(NicknameSetupFragment.class.getName(), shadowOf(loginHost).getNextStartedActivity().getStringExtra("fragmentname"));
    }

    /** WeChat answers with an auth code as "wxresp"; the code buys a token at the token endpoint. */
    @Test
    public void weChatReplyIsExchangedForAToken() throws Exception {
        // as the main screen does when it starts
        MyApplication.getInstance().getOpenSdkManager().getAuthObject(OpenSdkManager.API_WX);
        ActivityController<OpenLoginActivity> controller = Robolectric.buildActivity(OpenLoginActivity.class,
                new Intent().putExtra("type", 3)).setup();
        final OpenLoginActivity wx = controller.get();
        await(() -> shadowOf(wx).peekNextStartedActivity() != null);
        Intent reply = shadowOf(wx).getNextStartedActivity();
        assertTrue(reply.hasExtra("wxresp"));
        controller.newIntent(reply);
        await(wx::isFinishing);
        Intent result = shadowOf(wx).getResultIntent();
        assertTrue(result.getBooleanExtra("login", false));
        assertEquals(3, result.getIntExtra("type", 0));
        assertEquals("mm-wx-app-id-user", LoginCredentials.fromJson(result.getStringExtra("data")).openId);
    }
}
