/*
 * Exercises the pages of a logged-in user against a fresh local server: the account page with VIP
 * rows and birthday, the nickname and avatar page, and feedback. Each test logs in a seeded user
 * through AccountFlowTest.login, then opens one fragment in a ContainerActivity. Each test then
 * checks both the screen and the records the server holds. After the birthday and nickname saves
 * it also checks the login info stored through NetUtils, so screen, server and local cache must
 * agree.
 */
package com.letv.autoapk.ui.account2;

import static com.letv.autoapk.ui.account.AccountFlowTest.await;
import static com.letv.autoapk.ui.account.AccountFlowTest.login;
import static com.letv.autoapk.ui.account.AccountFlowTest.open;
import static com.letv.autoapk.ui.account.AccountFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The logged-in user's pages: account with VIP rows and birthday, nickname and avatar, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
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

    @Test
    public void accountPageShowsVipRowsOfAVipUser() throws Exception {
        // Bob is a seeded user with exactly one VIP membership, which gives one row below.
        login("13800000002", "bob456");
        final ContainerActivity host = open(ContainerActivity.class, AccountFragment.class);
        final LinearLayout rows = (LinearLayout) host.findViewById(R.id.account_vip_container);
        // The VIP container becomes visible only after the account data has loaded.
        await(() -> rows.getVisibility() == View.VISIBLE);
        assertEquals(1, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.vip_name)).getText().toString().contains("2027-12-31"));
        // The empty-state view is hidden whenever a membership row is shown.
        assertEquals(View.GONE, host.findViewById(R.id.account_vip_empty).getVisibility());
        assertEquals("Bob", ((TextView) host.findViewById(R.id.account_nickname)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.vip_renew).performClick();
        // Renew stores 32 under "payForWhat" before starting the pay screen. The components are
        // compared rather than whole intents.
        assertEquals(32, MyApplication.getInstance().getInt("payForWhat"));
        assertEquals(MyApplication.getInstance().getPayLauncher().createPayIntent(host).getComponent(),
                shadowOf(host).getNextStartedActivity().getComponent());
    }

    @Test
    public void accountPageSavesThePickedBirthday() throws Exception {
        login("13800000001", "alice123");
        final ContainerActivity host = open(ContainerActivity.class, AccountFragment.class);
        // Formatting the seeded milliseconds in the default time zone gives the text expected on
        // the page, whatever zone the test runs in.
        String seeded = new SimpleDateFormat("yyyy-MM-dd").format(new Date(631152000000L));
        assertEquals(seeded, ((TextView) host.findViewById(R.id.account_birthday)).getText().toString());
        host.findViewById(R.id.account_birthday).performClick();
        // The dialog is added through a fragment transaction, so the main looper must run before
        // the dialog can be found by its "birthday" tag.
        shadowOf(Looper.getMainLooper()).idle();
        BirthdayDialog dialog = (BirthdayDialog) host.getSupportFragmentManager().findFragmentByTag("birthday");
        assertEquals(seeded, dialog.wheelView.getSelectedDate());
        // The wheel is set directly, and the set button then saves its current date.
        dialog.setWheelDate(dialog.wheelView, "1991-02-03");
        dialog.getDialog().findViewById(R.id.dialog_set_btn).performClick();
        final TextView birthday = (TextView) host.findViewById(R.id.account_birthday);
        await(() -> "1991-02-03".equals(birthday.getText().toString()));
        long ms = new SimpleDateFormat("yyyy-MM-dd").parse("1991-02-03").getTime();
        // The saved value is the milliseconds of the picked day's midnight in the default zone,
        // both on the server and in the stored login info.
        assertEquals(ms, server.getData().find("users", "userId", "10001").get("birthday").getAsLong());
        assertEquals(ms, NetUtils.getLoginInfo(host).getBirthday());
        // Saving a birthday keeps the account page open.
        assertFalse(host.isFinishing());
    }

    @Test
    public void nicknamePageUploadsAvatarAndSavesNicknameOnBack() throws Exception {
        login("13800000001", "alice123");
        final ContainerActivity host = open(ContainerActivity.class, NicknameFragment.class);
        host.findViewById(R.id.profile_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        File picture = new File(host.getCacheDir(), "picked.png");
        // A small file in the cache directory is enough for the pick. Its content is not checked
        // here.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Returning the file's URI as the picker's result starts the avatar upload.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final JsonObject alice = server.getData().find("users", "userId", "10001");
        // the login stored the user's empty icon: wait for the uploaded one
        await(() -> !android.text.TextUtils.isEmpty(MyApplication.getInstance().getValue("iconUrl10001")));
        // The icon URL is cached under "iconUrl" plus the user id, and it must equal the URL the
        // server saved.
        assertEquals(alice.get("userIcon").getAsString(), MyApplication.getInstance().getValue("iconUrl10001"));

        type(host, R.id.profile_nickname, "Alicia");
        // The nickname is saved when the page is left with the title's back button, and the host
        // finishes after the save.
        host.findViewById(R.id.title_left_button).performClick();
        await(host::isFinishing);
        assertEquals("Alicia", alice.get("nickName").getAsString());
        assertEquals("Alicia", NetUtils.getLoginInfo(host).getNickName());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        login("13800000001", "alice123");
        final ContainerActivity host = open(ContainerActivity.class, SuggestionFragment.class);
        // Text that is only spaces counts as empty, so the page refuses it and stays open.
        type(host, R.id.suggestion_content, "   ");
        host.findViewById(R.id.btn_submit).performClick();
        assertEquals(host.getString(R.string.suggestion_check_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        type(host, R.id.suggestion_content, "More films, please");
        // The counter shows the text's length: "More films, please" has 18 characters.
        assertEquals("18", ((TextView) host.findViewById(R.id.char_count)).getText().toString());
        host.findViewById(R.id.btn_submit).performClick();
        await(host::isFinishing);
        assertEquals(host.getString(R.string.suggestion_success), ShadowToast.getTextOfLatestToast());
        // The suggestion is stored under 10001, the id of the user logged in above.
        assertEquals("More films, please", server.getData().find("suggestions", "userId", "10001").get("content").getAsString());
    }
}
