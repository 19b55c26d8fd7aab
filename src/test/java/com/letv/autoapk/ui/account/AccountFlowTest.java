package com.letv.autoapk.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.account2.ChangePasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * From the login page: register with an SMS check code, log in with phone and password, set the nickname,
 * change the password; then only the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    static final String PHONE = "13900000009";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for background work, letting the main looper run (and its clock go on: Volley delivers images late). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.call());
    }

    public static <T extends Fragment> T page(ContainerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static ContainerActivity open(Class<? extends ContainerActivity> host, Class<?> fragment) {
        Intent intent = new Intent().putExtra("fragmentname", fragment.getName());
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    public static void type(ContainerActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on a new login page; returns the page's activity once the login task has answered. */
    public static ContainerActivity login(String phone, String password) throws Exception {
        final ContainerActivity activity = open(DetailActivity.class, LoginFragment.class);
        ShadowToast.reset();
        type(activity, R.id.login_phone, phone);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_submit).performClick();
        await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void registeredUserLogsInAndChangesPassword() throws Exception {
        final ContainerActivity loginHost = open(DetailActivity.class, LoginFragment.class);
        loginHost.findViewById(R.id.login_register).performClick();
        RegisterFragment register = page(loginHost);
        type(loginHost, R.id.register_phone, PHONE);
        loginHost.findViewById(R.id.register_get_code).performClick();
        await(() -> server.getData().find("checkCodes", "phoneNumber", PHONE) != null);
        type(loginHost, R.id.register_code, server.getData().find("checkCodes", "phoneNumber", PHONE).get("code").getAsString());
        type(loginHost, R.id.register_password, "first-pass");

        // the agreement not ticked: asked first, nothing registered
        loginHost.findViewById(R.id.register_submit).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.getData().find("users", "phoneNumber", PHONE));

        ((CheckBox) loginHost.findViewById(R.id.register_agree)).setChecked(true);
        loginHost.findViewById(R.id.register_submit).performClick();
        await(loginHost::isFinishing);
        JsonObject user = server.getData().find("users", "phoneNumber", PHONE);
        assertEquals(user.get("userId").getAsString(), NetUtils.getUserId(RuntimeEnvironment.getApplication()));
        assertTrue(MyApplication.getInstance().isLoggedIn());

        // phone login; no nickname yet, so nickname setup opens
        ContainerActivity loggedIn = login(PHONE, "first-pass");
        Intent next = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(NicknameSetupFragment.class.getName(), next.getStringExtra("fragmentname"));
        assertTrue(MyApplication.getInstance().isLoggedIn());
        assertEquals(user.get("token").getAsString(), NetUtils.getAuthToken(RuntimeEnvironment.getApplication()));

        final ContainerActivity setup = open(DetailActivity.class, NicknameSetupFragment.class);
        type(setup, R.id.profile_nickname, "Carol");
        setup.findViewById(R.id.profile_save).performClick();
        await(setup::isFinishing);
        assertEquals("Carol", user.get("nickName").getAsString());
        assertEquals("Carol", NetUtils.getLoginInfo(RuntimeEnvironment.getApplication()).getNickName());

        final ContainerActivity change = open(ContainerActivity.class, ChangePasswordFragment.class);
        type(change, R.id.old_password, "first-pass");
        type(change, R.id.new_password, "second-pass");
        type(change, R.id.confirm_new_password, "second-pass");
        change.findViewById(R.id.password_submit).performClick();
        await(change::isFinishing);

        login(PHONE, "first-pass");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Login_Failed), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().isLoggedIn());

        ContainerActivity again = login(PHONE, "second-pass");
        assertTrue(again.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.for_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }
}
