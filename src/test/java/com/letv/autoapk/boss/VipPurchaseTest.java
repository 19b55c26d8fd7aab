/*
 * Exercises the VIP purchase screens against the server from PayTestSupport. These are the package
 * list opened through the pay launcher, buying a package through the payment SDK's cashier,
 * redeeming card codes, buying while logged out, and the result broadcasts the payment code
 * listens for. Helpers log a user in, open each page and wait until its views have loaded. They
 * also read the server's user record directly, so each test can compare the app's VIP flag with
 * the server's. Across these paths the tests check that the app's VIP flag follows the server's
 * record rather than the reported payment result.
 */
package com.letv.autoapk.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.PayTestSupport;
import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The VIP pages against the stand-in server: packages, buying through the payment SDK (which answers unpaid),
 * card codes.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    private StandInServer server;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.startServer();
        app = MyApplication.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the login the same way the app reads it: a serialized LoginInfo under "userinfo" and
     * "isLogin" set to true; calling it again replaces the user.
     */
    private void login(String userId, String token) {
        LoginInfo info = new LoginInfo();
        info.setUserId(userId);
        info.setToken(token);
        SerializeUtils.putObject(app, "userinfo", info);
        app.putValue("isLogin", true);
    }

    private boolean serverSaysVip(String userId) {
        // The record counts as VIP when isVip is 0, which is how the tests below set it.
        return server.getData().find("users", "userId", userId).get("isVip").getAsInt() == 0;
    }

    /** The profile tab's VIP button: payForWhat 32, then the pay launcher's page. */
    private PackageListFragment openVipPage() throws Exception {
        app.putValue("payForWhat", 32);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                app.getPayLauncher().createPayIntent(app)).setup().get();
        final PackageListFragment page = (PackageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for the header image and at least one package row, since both fill in only after
        // the server answers.
        PayTestSupport.waitFor(() -> page.headerImage != null && rows(page) != null && rows(page).getChildCount() > 0);
        return page;
    }

    private static ViewGroup rows(PackageListFragment page) {
        // Package rows live in R.id.container inside the pager; this returns null until the pager
        // exists, which lets waitFor poll on it.
        View pager = page.getView().findViewById(R.id.pager);
        return pager == null ? null : (ViewGroup) pager.findViewById(R.id.container);
    }

    private static String md5(String s) throws Exception {
        // Hex of the MD5 digest over the UTF-8 bytes, zero-padded to 32 digits because BigInteger
        // drops leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void loggedInUserSeesThePackagesBuysOneAndStaysUnpaid() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package with the shadow package manager before the page opens.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        login("10001", "tok-alice-1");
        PackageListFragment page = openVipPage();

        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
        // The pager shows two tabs of packages, and tab 1 is titled "Yearly"; switching tabs swaps
        // the header image URL under the server's /img path.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Yearly", pager.getAdapter().getPageTitle(1).toString());
        // The URL is read by reflection from the image view's mUrl field.
        assertEquals(server.getBaseUrl() + "/img/vip-month.png", ReflectionHelpers.getField(page.headerImage, "mUrl"));
        pager.setCurrentItem(1);
        assertEquals(server.getBaseUrl() + "/img/vip-year.png", ReflectionHelpers.getField(page.headerImage, "mUrl"));
        pager.setCurrentItem(0);
        ViewGroup rows = rows(page);
        assertEquals(2, rows.getChildCount());
        // Row 1 of the first tab is the 3-month package at 40.00.
        assertEquals("3 months:", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥40.00", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.buttonBuy).performClick();
        PayTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The parameters are joined in this order and signed with MD5 over the same string
        // followed by "&key=" and the merchant's key; BO100000 is the first order the server
        // makes.
        String unsigned = "merchant_business_id=104&merchant_no=M200&out_trade_no=BO100000&product_id=vip-3m";
        assertEquals(unsigned + "&sign=" + md5(unsigned + "&key=sk-104-boss"), next.getStringExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO));

        // startNext builds the activity the app asked to start, so the cashier's own screen runs.
        final CashierAcitivity cashier = PayTestSupport.startNext(CashierAcitivity.class);
        PayTestSupport.waitFor(() -> cashier.findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_list")) != null);
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "lepay_pay_ok")).performClick();
        // The SDK reports the payment as CANCEL, so neither the app nor the server marks the user
        // VIP.
        PayTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("CANCEL"));
        assertFalse(NetUtils.isVip(app));
        assertFalse(serverSaysVip("10001"));
    }

    private CardInputFragment openCardPage() throws Exception {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", CardInputFragment.class.getName())).setup().get();
        final CardInputFragment page = (CardInputFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for the code input field before anything is typed into it.
        PayTestSupport.waitFor(() -> page.getView().findViewById(R.id.card_input) != null);
        return page;
    }

    /**
     * The outcome shows later as a toast, and on success the page closes.
     */
    private void redeem(CardInputFragment page, String code) {
        ((EditText) page.getView().findViewById(R.id.card_input)).setText(code);
        page.getView().findViewById(R.id.card_submit).performClick();
    }

    @Test
    public void validCardCodeMakesTheUserVip() throws Exception {
        login("10001", "tok-alice-1");
        app.putValue("payForWhat", 34);
        CardInputFragment page = openCardPage();
        redeem(page, "CARD-2026-0001");
        // A good code closes the page and shows the success toast, with VIP granted on both the
        // app and server sides, including "true" under "vip".
        PayTestSupport.waitFor(() -> page.getActivity().isFinishing());
        assertEquals(app.getString(R.string.cdkey_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(NetUtils.isVip(app));
        assertTrue(serverSaysVip("10001"));
        assertEquals("true", app.getValue("vip"));
    }

    /** A wrong code, a used one, or a logged-out session redeem nothing. */
    @Test
    public void wrongOrUsedCardCodeIsRefused() throws Exception {
        login("10001", "tok-alice-1");
        // An unknown code, then a valid one, then the same valid code again. The toast is reset
        // each round so waitFor sees only that round's toast. The last round must show the failure
        // message.
        for (String code : new String[]{"CARD-0000", "CARD-2026-0001", "CARD-2026-0001"}) {
            ShadowToast.reset();
            redeem(openCardPage(), code);
            PayTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals(app.getString(R.string.cdkey_faild), ShadowToast.getTextOfLatestToast());
        // Logging in as 10002 with a token the server does not match must fail and leave that card
        // unused.
        login("10002", "tok-wrong");
        ShadowToast.reset();
        redeem(openCardPage(), "CARD-2026-0002");
        PayTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.cdkey_faild), ShadowToast.getTextOfLatestToast());
        assertFalse(server.getData().find("vipCards", "cardId", "CARD-2026-0002").get("used").getAsBoolean());
    }

    @Test
    public void buyWhileLoggedOutOpensLoginAndBuysAfterIt() throws Exception {
        app.putValue("isLogin", false);
        app.putValue("payForWhat", 32);
        // The controller is kept so the activity can be paused and resumed after the login.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                app.getPayLauncher().createPayIntent(app)).setup();
        final PackageListFragment page = (PackageListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        PayTestSupport.waitFor(() -> rows(page) != null && rows(page).getChildCount() > 0);
        rows(page).getChildAt(0).findViewById(R.id.buttonBuy).performClick();
        Intent login = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("com.letv.autoapk.ui.account.LoginFragment", login.getStringExtra("fragmentname"));
        // The buy button opens LoginFragment with loginAim 2 instead of paying.
        assertEquals(2, login.getIntExtra("loginAim", 0));

        login("10001", "tok-alice-1");
        // Pausing and resuming after the login lets the page go on with the purchase it started,
        // here the first row's vip-1m.
        controller.pause().resume();
        PayTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO).contains("product_id=vip-1m"));
    }

    /** An "OK" (a bare broadcast, which any app can send) leaves the VIP state to the server's VIP status. */
    @Test
    public void okBroadcastMakesTheUserVipOnlyWhenTheServerSaysSo() throws Exception {
        login("10001", "tok-alice-1");
        PackageListFragment page = openVipPage();
        // Creates or fetches the PaymentHost for this activity and page before any broadcast is
        // sent.
        PaymentHost.getInstance(page.baseActivity, page);
        okBroadcast(page);
        // While the server's isVip is not 0, the OK broadcast stores "false".
        assertEquals("false", app.getValue("vip"));
        assertFalse(NetUtils.isVip(app));
        assertFalse(serverSaysVip("10001"));
        server.getData().find("users", "userId", "10001").addProperty("isVip", 0);
        okBroadcast(page);
        assertEquals("true", app.getValue("vip"));
    }

    /** Sends "OK" and runs the VIP status page it opens until it closes. */
    private void okBroadcast(PackageListFragment page) throws Exception {
        // The action is the enum constant's name, so every sender using that name is handled
        // alike.
        page.getActivity().sendBroadcast(new Intent(ELePayState.OK.toString()));
        PayTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The OK handling starts a ContainerActivity for the status page; startNext runs it, and
        // the test waits until it finishes.
        ContainerActivity status = PayTestSupport.startNext(ContainerActivity.class);
        PayTestSupport.waitFor(status::isFinishing);
    }

    /** The overseas cashiers' result broadcasts reach the payment's result handling. */
    @Test
    public void cashierFailureBroadcastIsShownAndGrantsNothing() throws Exception {
        login("10001", "tok-alice-1");
        PackageListFragment page = openVipPage();
        PaymentHost.getInstance(page.baseActivity, page);
        page.getActivity().sendBroadcast(new Intent(ELePayState.FAILT.toString()));
        PayTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the state's name followed by a space, and no VIP is granted.
        assertEquals("FAILT ", ShadowToast.getTextOfLatestToast());
        assertFalse(NetUtils.isVip(app));
    }

    /** Pay info without a sign key starts no payment. */
    @Test
    public void payInfoWithoutSignKeyStartsNoPayment() throws Exception {
        login("10001", "tok-alice-1");
        // Empties the first merchant's sign key before the page opens, so the pay info cannot be
        // signed.
        server.getData().list("bossMerchants").get(0).getAsJsonObject().addProperty("signKey", "");
        PackageListFragment page = openVipPage();
        rows(page).getChildAt(0).findViewById(R.id.buttonBuy).performClick();
        PayTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_pay), ShadowToast.getTextOfLatestToast());
        // No activity was started, so no cashier opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
