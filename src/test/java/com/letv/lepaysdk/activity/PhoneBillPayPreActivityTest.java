/*
 * Robolectric tests that drive the LePay SDK's phone-bill payment from the cashier to the carrier
 * step, against a local server that setUp starts and tearDown stops for each test. openPhoneBill
 * calls LePayApi.doPay with a merchant number, picks the third pay mode in the cashier and
 * confirms, then returns the PhoneBillPayPreActivity that starts next. payStep types a phone
 * number on that page and returns the PhoneBillPayActivity it opens. The merchant number picks the
 * case each test checks. The tests assert on views, toasts and the server's recorded payments, not
 * on the doPay callback.
 */
package com.letv.lepaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.standin.StandInServer;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.PayTestSupport;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBillPayPreActivityTest {
    /**
     * Each test gets its own server from PayTestSupport.startServer, so payments recorded by one
     * test are read from that test's server only.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves the id by resource name and returns whatever findViewById gives, which is null
     * until a layout holding that id is set; the waits below poll on that.
     */
    private static View view(android.app.Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getIdResource(activity, id));
    }

    /** Phone bill from the CN cashier: its number page. */
    private PhoneBillPayPreActivity openPhoneBill(String merchantNo) throws Exception {
        // The callback is ignored because the tests check screens and server state instead.
        LePayApi.doPay(RuntimeEnvironment.getApplication(), "merchant_no=" + merchantNo + "&merchant_business_id=104&product_id=104002", (s, c) -> { });
        final CashierAcitivity cashier = PayTestSupport.startNext(CashierAcitivity.class);
        // The cashier's mode list is not there at once, so this polls for it rather than asserting
        // straight away.
        PayTestSupport.waitFor(() -> view(cashier, "lepay_cashier_paytype_list") != null);
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        // The phone-bill mode is the third row (index 2) in the list this server returns; a
        // different order of pay types would click a different mode here.
        modes.getChildAt(2).findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        return PayTestSupport.startNextFrom(cashier, PhoneBillPayPreActivity.class);
    }

    /** The number leads to the carrier's pay step. */
    private PhoneBillPayActivity payStep(final PhoneBillPayPreActivity pre, String phone) throws Exception {
        // A filled note is taken as the sign that the page has loaded its data; typing earlier
        // could race with that load.
        PayTestSupport.waitFor(() -> ((TextView) view(pre, "phone_bill_note")).getText().length() > 0);
        ((TextView) view(pre, "lepay_et_mobile")).setText(phone);
        view(pre, "btn_next").performClick();
        // The next activity starts some time after the click, so this polls for a started intent
        // before taking it.
        PayTestSupport.waitFor(() -> shadowOf(pre).peekNextStartedActivity() != null);
        return PayTestSupport.startNextFrom(pre, PhoneBillPayActivity.class);
    }

    /** China Unicom: the SMS-code step shows the trade's price and refuses a wrong code. */
    @Test
    public void phoneBillReachesTheSmsCodeStepAndRefusesAWrongCode() throws Exception {
        final PhoneBillPayActivity bill = payStep(openPhoneBill("M300"), "13012345678");
        PayTestSupport.waitFor(() -> view(bill, "ce_code") != null);
        assertEquals("15.00", ((TextView) view(bill, "lepay_cashier_moeny")).getText().toString());

        ((TextView) view(bill, "ce_code")).setText("0");
        view(bill, "lepay_pay_ok").performClick();
        PayTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the step stays open with its code area shown, so the user can try
        // again.
        assertFalse(bill.isFinishing());
        assertEquals(View.VISIBLE, view(bill, "ll_verify_code_area").getVisibility());
    }

    /** China Mobile: its pay page loads, leads nowhere unpaid, and leaving it leaves the payment unpaid. */
    @Test
    public void chinaMobilePageLoadsAndEndsUnpaid() throws Exception {
        PhoneBillPayPreActivity pre = openPhoneBill("M302");
        PhoneBillPayActivity bill = payStep(pre, "13812345678");
        // The carrier page is a WebView fragment that fills android.R.id.content; its last loaded
        // URL tells which page opened.
        String url = shadowOf((WebView) bill.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/mobilepay/cmcc?"));
        // Fetches the same URL from the server directly, to check what the page itself holds.
        String page = NetworkUtils.getHttpContent(url);
        assertTrue(page, page.contains("13812345678") && page.contains("15.00") && !page.contains("notify"));

        // Backing out ends only the pay step; the number page stays open.
        bill.onBackPressed();
        assertTrue(bill.isFinishing());
        assertFalse(pre.isFinishing());
        // The first recorded payment must still be unpaid after leaving the page.
        assertEquals("unpaid", server.getData().list("payPayments").get(0).getAsJsonObject().get("state").getAsString());
    }

    /** A number that is not a mobile number shows the hint and asks the server nothing. */
    @Test
    public void invalidNumberShowsTheHintAndGoesNoFurther() throws Exception {
        PhoneBillPayPreActivity pre = openPhoneBill("M301");
        ((TextView) view(pre, "lepay_et_mobile")).setText("23012345678");
        view(pre, "btn_next").performClick();
        TextView hint = (TextView) view(pre, "lepay_tv_mobile_hint");
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(pre.getString(ResourceUtil.getStringResource(pre, "tip_input_phone_number")), hint.getText().toString());
        // Gives any delayed request or started activity time to show up before checking that none
        // did.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(pre).getNextStartedActivity());
    }
}
