/*
 * Walks the forgot-password flow from the login page, through the code page, to the new-password
 * page, against a fresh local server. The test reads the SMS code the server recorded for the
 * phone number and checks that a wrong code keeps the first page. It then checks that a blank or
 * short password is refused on the page itself. Finally it shows that the old password no longer
 * logs in and the new one does. The open, page, type, login and await helpers come from
 * AccountFlowTest.
 */
package com.letv.autoapk.ui.account;

import static com.letv.autoapk.ui.account.AccountFlowTest.await;
import static com.letv.autoapk.ui.account.AccountFlowTest.login;
import static com.letv.autoapk.ui.account.AccountFlowTest.open;
import static com.letv.autoapk.ui.account.AccountFlowTest.page;
import static com.letv.autoapk.ui.account.AccountFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Forgot password: the SMS code is checked first; then the new password replaces the old one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    /**
     * The phone number of a seeded user whose starting password is "alice123", as the final login
     * checks assume.
     */
    static final String ALICE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        // This must be set before the login page is opened, because every request reads its base
        // URL from it.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkCodeThenNewPassword() throws Exception {
        final ContainerActivity host = open(DetailActivity.class, LoginFragment.class);
        host.findViewById(R.id.login_forget).performClick();
        assertTrue(page(host) instanceof VerifyCodeFragment);
        // these pages show their content once their (empty) load is done
        await(() -> host.findViewById(R.id.newPhone) != null);
        type(host, R.id.newPhone, ALICE);
        host.findViewById(R.id.getVerifyCode).performClick();
        // The code exists only once the server has recorded it, so the test waits for the
        // checkCodes row instead of reading it at once.
        await(() -> server.getData().find("checkCodes", "phoneNumber", ALICE) != null);
        String code = server.getData().find("checkCodes", "phoneNumber", ALICE).get("code").getAsString();

        // a wrong code keeps step 1
        type(host, R.id.verifyCode, code.equals("000000") ? "111111" : "000000");
        // Clearing old toasts lets the wait below detect the toast caused by the wrong code, not
        // an earlier one.
        ShadowToast.reset();
        host.findViewById(R.id.next).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(page(host) instanceof VerifyCodeFragment);

        type(host, R.id.verifyCode, code);
        host.findViewById(R.id.next).performClick();
        // Both conditions are needed, because the page switches to PhoneVerifyFragment before its
        // password field exists.
        await(() -> page(host) instanceof PhoneVerifyFragment && host.findViewById(R.id.z_text) != null);
        // an empty or too short password is refused on the page
        for (String refused : new String[] {" ", "fern"}) {
            // Both values are rejected without a server call, so the toast is checked right after
            // the click, with no wait.
            type(host, R.id.z_text, refused);
            host.findViewById(R.id.text_back).performClick();
            assertEquals(host.getString(R.string.illegal_phone_number), ShadowToast.getTextOfLatestToast());
            assertTrue(page(host) instanceof PhoneVerifyFragment);
        }
        type(host, R.id.z_text, "fern-gate-33");
        host.findViewById(R.id.text_back).performClick();
        // On success the host finishes, and its last toast is the reset notice checked next.
        await(host::isFinishing);
        assertEquals(host.getString(R.string.forgetPassword_tip), ShadowToast.getTextOfLatestToast());

        // With the old password the login must fail and leave the app logged out.
        login(ALICE, "alice123");
        assertFalse(MyApplication.getInstance().isLoggedIn());
        assertTrue(login(ALICE, "fern-gate-33").isFinishing());
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }
}
