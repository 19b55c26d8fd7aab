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

/** The logged-in user's pages: account with VIP rows, nickname and avatar, feedback. */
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
        login("13800000002", "bob456");
        final ContainerActivity host = open(ContainerActivity.class, AccountFragment.class);
        final LinearLayout rows = (LinearLayout) host.findViewById(R.id.account_vip_container);
        await(() -> rows.getVisibility() == View.VISIBLE);
        assertEquals(1, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.vip_name)).getText().toString().contains("2027-12-31"));
        assertEquals(View.GONE, host.findViewById(R.id.account_vip_empty).getVisibility());
        assertEquals("Bob", ((TextView) host.findViewById(R.id.account_nickname)).getText().toString());
    }

    @Test
    public void nicknamePageUploadsAvatarAndSavesNicknameOnBack() throws Exception {
        login("13800000001", "alice123");
        final ContainerActivity host = open(ContainerActivity.class, NicknameFragment.class);
        host.findViewById(R.id.profile_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        File picture = new File(host.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final JsonObject alice = server.getData().find("users", "userId", "10001");
        await(() -> !alice.get("userIcon").getAsString().isEmpty());
        assertEquals(alice.get("userIcon").getAsString(), MyApplication.getInstance().getValue("iconUrl10001"));

        type(host, R.id.profile_nickname, "Alicia");
        host.findViewById(R.id.title_left_button).performClick();
        await(host::isFinishing);
        assertEquals("Alicia", alice.get("nickName").getAsString());
        assertEquals("Alicia", NetUtils.getLoginInfo(host).getNickName());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        login("13800000001", "alice123");
        final ContainerActivity host = open(ContainerActivity.class, SuggestionFragment.class);
        type(host, R.id.suggestion_content, "   ");
        host.findViewById(R.id.btn_submit).performClick();
        assertEquals(host.getString(R.string.suggestion_check_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        type(host, R.id.suggestion_content, "More films, please");
        assertEquals("18", ((TextView) host.findViewById(R.id.char_count)).getText().toString());
        host.findViewById(R.id.btn_submit).performClick();
        await(host::isFinishing);
        assertEquals(host.getString(R.string.suggestion_success), ShadowToast.getTextOfLatestToast());
        assertEquals("More films, please", server.getData().find("suggestions", "userId", "10001").get("content").getAsString());
    }
}
