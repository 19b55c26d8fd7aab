/*
 * Runs account screens inside ContainerActivity hosts against a StandInServer, whose stored data
 * the tests read back through getData().find. The helpers are static and shared. open builds a
 * host for a fragment named in the fragmentname extra, page returns the fragment in
 * R.id.container, type fills an EditText, await pumps the looper with a moving clock, and login
 * drives a whole login page. Tests depend on data the server loads from stubs/standin, such as the
 * user with id 10001. Within one test, later steps depend on app state left by earlier ones, such
 * as MyApplication's login flag and the stored login info.
 */
package com.letv.autoapk.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.account2.ChangePasswordFragment;
import com.letv.autoapk.ui.account2.ProfileFragmentNames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * From the login page: register with an SMS check code, log in with phone and password, set the nickname
 * (the profile tab shows it), change the password; then only the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * Used only by the registration test; no user with this phone may exist beforehand, as the
     * check after the refused submit shows.
     */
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
        // Up to 3000 rounds of a 10 ms sleep plus 10 ms of looper clock, about 30 s before it
        // gives up.
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The condition is checked once more after the loop, so a success in the last round still
        // passes.
        assertTrue("timed out", done.call());
    }

    public static <T extends Fragment> T page(ContainerActivity activity) {
        // Idling first runs pending fragment transactions, so a page that a click has just swapped
        // in can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked and resolves to whatever T the caller assigns, so a wrong page
        // type fails with ClassCastException at the caller.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static ContainerActivity open(Class<? extends ContainerActivity> host, Class<?> fragment) {
        Intent intent = new Intent().putExtra("fragmentname", fragment.getName());
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    public static void type(ContainerActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on a new login page; returns the page's activity once the login task has answered. */
    public static ContainerActivity login(String phone, String password) throws Exception {
        // Each call builds a new host, so no state from an earlier login page carries over.
        final ContainerActivity activity = open(DetailActivity.class, LoginFragment.class);
        // Reset so the toast checked after login belongs to this login.
        ShadowToast.reset();
        type(activity, R.id.login_phone, phone);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_submit).performClick();
        // Any of three outcomes ends the wait: the page finishing, a toast, or another activity
        // started.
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
        // The check code is read back from the server's checkCodes data, since no real SMS is
        // received.
        await(() -> server.getData().find("checkCodes", "phoneNumber", PHONE) != null);
        type(loginHost, R.id.register_code, server.getData().find("checkCodes", "phoneNumber", PHONE).get("code").getAsString());
        type(loginHost, R.id.register_password, "first-pass");

        // the agreement not ticked: asked first, nothing registered
        loginHost.findViewById(R.id.register_submit).performClick();
        // Submitting without the agreement ticked only raises a dialog.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // A short real wait and an idle give any request the submit might have sent time to reach
        // the server before the test checks that no user was stored.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.getData().find("users", "phoneNumber", PHONE));

        ((CheckBox) loginHost.findViewById(R.id.register_agree)).setChecked(true);
        loginHost.findViewById(R.id.register_submit).performClick();
        // A successful registration closes the page.
        await(loginHost::isFinishing);
        JsonObject user = server.getData().find("users", "phoneNumber", PHONE);
        // The user id saved on the device matches the server's new user, and the app counts as
        // logged in right after registering.
        assertEquals(user.get("userId").getAsString(), NetUtils.getUserId(RuntimeEnvironment.getApplication()));
        assertTrue(MyApplication.getInstance().isLoggedIn());

        // phone login; no nickname yet, so nickname setup opens
        ContainerActivity loggedIn = login(PHONE, "first-pass");
        // Takes the activity that login started; it names NicknameSetupFragment because the new
        // user has no nickname yet.
        Intent next = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(NicknameSetupFragment.class.getName(), next.getStringExtra("fragmentname"));
        assertTrue(MyApplication.getInstance().isLoggedIn());
        // The auth token saved on the device equals the token the server holds for this user.
        assertEquals(user.get("token").getAsString(), NetUtils.getAuthToken(RuntimeEnvironment.getApplication()));

        final ContainerActivity setup = open(DetailActivity.class, NicknameSetupFragment.class);
        type(setup, R.id.profile_nickname, "Carol");
        setup.findViewById(R.id.profile_save).performClick();
        await(setup::isFinishing);
        // Read from the object found before the save, which therefore reflects the server's later
        // change.
        assertEquals("Carol", user.get("nickName").getAsString());
        assertEquals("Carol", NetUtils.getLoginInfo(RuntimeEnvironment.getApplication()).getNickName());

        // the profile tab's header shows it
        final ContainerActivity tab = open(ContainerActivity.class, Class.forName(ProfileFragmentNames.getProfileFragmentName()));
        // The header fills in later, so the wait covers both the view existing and its text
        // matching.
        await(() -> tab.findViewById(R.id.nickname_text) != null
                && "Carol".equals(((TextView) tab.findViewById(R.id.nickname_text)).getText().toString()));

        final ContainerActivity change = open(ContainerActivity.class, ChangePasswordFragment.class);
        type(change, R.id.old_password, "first-pass");
        type(change, R.id.new_password, "second-pass");
        type(change, R.id.confirm_new_password, "second-pass");
        change.findViewById(R.id.password_submit).performClick();
        // The page finishing shows that the server accepted the change.
        await(change::isFinishing);

        login(PHONE, "first-pass");
        // The old password now brings the Login_Failed toast, and the app is not logged in
        // afterward.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Login_Failed), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().isLoggedIn());

        ContainerActivity again = login(PHONE, "second-pass");
        // A good login finishes the page and shows the success toast.
        assertTrue(again.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.for_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }

    /** The register page's terms text opens the privacy terms page; its box ticks. */
    @Test
    public void registerPageOpensThePrivacyTerms() {
        ContainerActivity loginHost = open(DetailActivity.class, LoginFragment.class);
        loginHost.findViewById(R.id.login_register).performClick();
        assertTrue(page(loginHost) instanceof RegisterFragment);
        loginHost.findViewById(R.id.register_agree).performClick();
        assertTrue(((CheckBox) loginHost.findViewById(R.id.register_agree)).isChecked());

        loginHost.findViewById(R.id.register_terms).performClick();
        // The terms click starts an activity; its intent is used to build a real ContainerActivity
        // so the page it loads can be checked.
        Intent intent = shadowOf(loginHost).getNextStartedActivity();
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The WebView shows privacyTerms.htm from the app's assets.
        assertEquals("file:///android_asset/privacyTerms.htm", shadowOf((WebView) host.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** The profile editor gets the profile as LoginLauncher hands it over and saves the changes. */
    @Test
    public void profileEditorSavesChanges() throws Exception {
        // Logs in as an existing user from the server data; the activity that login started is
        // taken off the queue so the next read gets the editor.
        ContainerActivity from = login("13800000001", "alice123");
        shadowOf(from).getNextStartedActivity();
        // Gender passed as the localized R.string.girl text comes out in the extras as sex "1".
        LoginLauncher.openProfileEditor(from, from.getString(R.string.girl), "Alice", "1990-01-01");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("sex"));
        final ContainerActivity host = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        type(host, R.id.profile_nickname, "Ally");
        // One tap on the gender control changes it, and the server then stores gender 2.
        host.findViewById(R.id.profile_gender).performClick();
        // The title bar's left button leaves the editor, and that is what sends the save.
        host.findViewById(R.id.title_left_button).performClick();
        JsonObject alice = server.getData().find("users", "userId", "10001");
        // The wait is on the device copy of the profile; the server's object is checked after it.
        await(() -> "Ally".equals(NetUtils.getLoginInfo(host).getNickName()));
        assertEquals("Ally", alice.get("nickName").getAsString());
        assertEquals(2, alice.get("gender").getAsInt());
    }

    /** Nickname setup left before its save is answered still stores the nickname. */
    @Test
    public void nicknameSetupLeftBeforeTheAnswerStillStoresIt() throws Exception {
        login("13800000001", "alice123");
        ActivityController<DetailActivity> setup = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("fragmentname", NicknameSetupFragment.class.getName())).setup();
        type(setup.get(), R.id.profile_nickname, "Ally");
        setup.get().findViewById(R.id.profile_save).performClick();
        // The activity is torn down right after the tap, before the main looper has delivered the
        // answer.
        setup.pause().stop().destroy();
        // The application context is used because the activity has already been destroyed.
        await(() -> "Ally".equals(NetUtils.getLoginInfo(RuntimeEnvironment.getApplication()).getNickName()));
    }

    /** Nickname setup uploads a picked picture at once; the server's icon URL is kept for the user. */
    @Test
    public void nicknameSetupUploadsAvatar() throws Exception {
        login("13800000001", "alice123");
        ContainerActivity host = open(DetailActivity.class, NicknameSetupFragment.class);
        host.findViewById(R.id.profile_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        File picture = new File(host.getCacheDir(), "picked.png");
        // A small file starting with the PNG signature is written to the cache dir to act as the
        // picked picture.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Delivers RESULT_OK with the file's URI to the request that the avatar tap started, as a
        // picker would.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the login stored the user's empty icon: wait for the uploaded one
        await(() -> !android.text.TextUtils.isEmpty(MyApplication.getInstance().getValue("iconUrl10001")));
        assertEquals(server.getData().find("users", "userId", "10001").get("userIcon").getAsString(),
                MyApplication.getInstance().getValue("iconUrl10001"));
    }
}
