package com.letv.lepaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.standin.StandInServer;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayTestSupport;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The overseas cashiers from a short use of LePayApi.doPayHW: each pay mode opens its screen and ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HKCashierAcitivityTest {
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
     * Ids are looked up by name through `ResourceUtil`, as the pay SDK's own views are.
     */
    private static View view(Activity activity, View in, String id) {
        return in.findViewById(ResourceUtil.getIdResource(activity, id));
    }

    /** The country's cashier with the server's pay modes for it (rows of list listId). */
    private HKCashierAcitivity openCashier(ELePayCountry country, String listId, int modes) throws Exception {
        LePayConfig config = new LePayConfig();
        config.eLePayCountry = country;
        LePayApi.initConfig(RuntimeEnvironment.getApplication(), config);
        // The callback is ignored; outcomes are read from the cashier's broadcasts instead.
        LePayApi.doPayHW(RuntimeEnvironment.getApplication(), "merchant_no=M200&out_trade_no=H1", (state, content) -> { });
        final HKCashierAcitivity cashier = PayTestSupport.startNext(HKCashierAcitivity.class);
        final int id = ResourceUtil.getIdResource(cashier, listId);
        // The rows arrive from the server asynchronously, so the wait needs the list to exist and
        // have children before the count is checked.
        PayTestSupport.waitFor(() -> cashier.findViewById(id) != null && ((LinearLayout) cashier.findViewById(id)).getChildCount() > 0);
        assertEquals(modes, ((LinearLayout) cashier.findViewById(id)).getChildCount());
        return cashier;
    }

    /**
     * Continues with the selected mode; on the pay screen it opens, follows the stand-in page's one link (the way
     * back, as nothing pays), hands the screen's result to the cashier and closes the cashier's status dialog.
     * Returns the pay state the cashier broadcasts.
     */
    private String payOnPage(HKCashierAcitivity cashier, Class<? extends Activity> screen) throws Exception {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Cleared so that `get(0)` below is the broadcast from this payment, not an earlier one.
        sent.clear();
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "btn_continue")).performClick();
        // `peek` leaves the intent queued for `startNextFrom`, and keeps it for matching the
        // result handed back later.
        PayTestSupport.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent intent = shadowOf(cashier).peekNextStartedActivity();
        Activity page = PayTestSupport.startNextFrom(cashier, screen);
        View found = page.findViewById(ResourceUtil.getIdResource(page, "lepay_webview"));
        // Some pay screens have a `lepay_webview` id, while others make the web view the content's
        // first child.
        WebView web = (WebView) (found != null ? found : ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        // Cyber pay screens receive their URL as an extra; the others have loaded it into the web
        // view.
        String url = intent.hasExtra("TAG_CYBER_PAY_URL") ? intent.getStringExtra("TAG_CYBER_PAY_URL") : shadowOf(web).getLastLoadedUrl();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(NetworkUtils.getHttpContent(url));
        assertTrue(url, link.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling `onLoadResource` then `onPageFinished` with the link stands in for the web view
        // navigating there, which makes the screen finish.
        client.onLoadResource(web, link.group(1));
        client.onPageFinished(web, link.group(1));
        assertTrue(page.isFinishing());
        // Delivers the screen's result code and data to the cashier as the result for the intent
        // that started the screen.
        shadowOf(cashier).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdResource(cashier, "lepay_tv_ok")).performClick();
        // The state broadcast comes after the dialog's OK, so the wait bounds that step before
        // `get(0)` is read.
        PayTestSupport.waitFor(() -> !sent.isEmpty());
        return sent.get(0).getAction();
    }

    /** Hong Kong: the deduct clause page, PayPal's page and the card's page, each ending unpaid. */
    @Test
    public void hongKongModesOpenTheirPagesAndEndUnpaid() throws Exception {
        // Hong Kong offers 2 modes in `ll_types`.
        HKCashierAcitivity cashier = openCashier(ELePayCountry.HK, "ll_types", 2);
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "tv_debuct")).performClick();
        // The clause screen has no id for its web view; the content's first child is used, and its
        // URL is fetched to check the terms text.
        HKDeductClauseAcitity clause = PayTestSupport.startNextFrom(cashier, HKDeductClauseAcitity.class);
        String clauseUrl = shadowOf((WebView) ((ViewGroup) clause.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(NetworkUtils.getHttpContent(clauseUrl).contains("Auto-renewal terms"));

        // The first mode is used without a click and opens `AbroadPayActivity`; the cashier
        // finishes once the payment ends.
        assertEquals("FAILT", payOnPage(cashier, AbroadPayActivity.class));
        assertTrue(cashier.isFinishing());

        // A fresh cashier is needed because the previous one finished; the second mode's row opens
        // the card page.
        cashier = openCashier(ELePayCountry.HK, "ll_types", 2);
        LinearLayout modes = (LinearLayout) cashier.findViewById(ResourceUtil.getIdResource(cashier, "ll_types"));
        modes.getChildAt(1).performClick();
        assertEquals("FAILT", payOnPage(cashier, HKYeepayActivity.class));
        // Index 1 is this second attempt, so the server keeps a record of the unpaid payment.
        assertEquals("unpaid", server.getData().list("payPayments").get(1).getAsJsonObject().get("state").getAsString());
    }

    /** The US order carries tax (needCalcTax): the tax note shows, and its PCI mark opens the PCI DSS page. */
    @Test
    public void taxedOrderOpensThePciPage() throws Exception {
        HKCashierAcitivity cashier = openCashier(ELePayCountry.US, "ll_types", 1);
        // The tax row shows only for this taxed order; the PCI mark then opens the web view screen
        // with the `PCI_DSS` flag set.
        assertEquals(View.VISIBLE, cashier.findViewById(ResourceUtil.getIdResource(cashier, "rl_tax")).getVisibility());
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "iv_pci")).performClick();
        assertTrue(PayTestSupport.startNextFrom(cashier, AbroadWebViewActivity.class).getIntent().getBooleanExtra("PCI_DSS", false));
    }

    /** India: a new card and net banking open the cyber pay page, Paytm its SDK; each ends unpaid. */
    @Test
    public void indiaModesOpenTheirScreensAndEndUnpaid() throws Exception {
        // India lists 3 modes in `ll_in_types`: card, net banking and Paytm, in that order.
        HKCashierAcitivity cashier = openCashier(ELePayCountry.IN, "ll_in_types", 3);
        LinearLayout modes = (LinearLayout) cashier.findViewById(ResourceUtil.getIdResource(cashier, "ll_in_types"));
        View card = modes.getChildAt(0);
        ((TextView) view(cashier, card, "et_cyber_card_number")).setText("4111111111111111");
        ((TextView) view(cashier, card, "et_cyber_expiry_date")).setText("12/30");
        ((TextView) view(cashier, card, "et_cyber_cvv")).setText("123");
        ((TextView) view(cashier, card, "et_cyber_card_name")).setText("A Kumar");
        assertEquals("FAILT", payOnPage(cashier, LepayCyberPayWebActivity.class));

        view(cashier, modes.getChildAt(1), "ll_item_container").performClick();
        assertEquals("FAILT", payOnPage(cashier, LepayCyberPayWebActivity.class));

        // Paytm opens no web page, so there is no `payOnPage` here; the broadcast list is cleared
        // for this attempt alone.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        sent.clear();
        view(cashier, modes.getChildAt(2), "ll_item_container").performClick();
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "btn_continue")).performClick();
        // Requiring a showing dialog that contains `lepay_tv_ok` picks out the status dialog
        // before its OK is clicked.
        PayTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdResource(cashier, "lepay_tv_ok")) != null);
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdResource(cashier, "lepay_tv_ok")).performClick();
        assertEquals("CANCEL", sent.get(0).getAction());
        // Three attempts in this test (card, net banking, Paytm) give three payment records.
        assertEquals(3, server.getData().list("payPayments").size());
    }

    /** With the pay SDK's own app installed, the cashier still fetches its data and shows its modes. */
    @Test
    public void cashierOpensWithThePaySdkAppInstalled() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.letv.lepaysdk";
        // Installing a package named `com.letv.lepaysdk` checks that the cashier's data fetch and
        // mode list do not depend on that app's absence.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        openCashier(ELePayCountry.HK, "ll_types", 2);
    }

    /**
     * India: a bank picked from the more-banks list is the one net banking asks to pay with; the server's
     * parameters are posted to the bank's page form-encoded.
     */
    @Test
    public void indiaNetBankingPaysTheBankPickedFromTheList() throws Exception {
        String[] bank = new String[1];
        // Replaces the net banking route: it records the `bank_code` sent and returns a post URL
        // with a `sign` value containing '+', '/' and '='.
        server.route("/india/netBankPay", (params, data) -> {
            bank[0] = params.get("bank_code");
            return "{\"code\":200,\"postUrl\":\"" + server.getBaseUrl() + "/bank\",\"postParams\":{\"sign\":\"a+b/c==\"}}";
        });
        HKCashierAcitivity cashier = openCashier(ELePayCountry.IN, "ll_in_types", 3);
        LinearLayout modes = (LinearLayout) cashier.findViewById(ResourceUtil.getIdResource(cashier, "ll_in_types"));
        view(cashier, modes.getChildAt(1), "ll_item_container").performClick();
        ListView banks = (ListView) cashier.findViewById(ResourceUtil.getIdResource(cashier, "lv_choose_bank"));
        // Picks the list's first bank, which the server must then receive as ICICI.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "btn_continue")).performClick();
        PayTestSupport.waitFor(() -> bank[0] != null);
        assertEquals("ICICI", bank[0]);
        PayTestSupport.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        String post = shadowOf(cashier).peekNextStartedActivity().getStringExtra("TAG_CYBER_PAY_POSTDATA");
        // Decoding the first pair gives "sign=a+b/c==" with the '+' intact, so the value was
        // percent-encoded (as "a%2Bb%2Fc%3D%3D"); a raw '+' would decode to a space.
        assertEquals("sign=a+b/c==", URLDecoder.decode(post.split("&")[0], "UTF-8"));
    }

    /** India without net banking: the wallet row still starts a Paytm payment. */
    @Test
    public void indiaWalletPaysWithoutNetBanking() throws Exception {
        // Dropping channel 302 leaves 2 India modes, and the wallet row moves to index 1.
        server.getData().list("payAbroadChannels").remove(server.getData().find("payAbroadChannels", "channelId", "302"));
        HKCashierAcitivity cashier = openCashier(ELePayCountry.IN, "ll_in_types", 2);
        LinearLayout modes = (LinearLayout) cashier.findViewById(ResourceUtil.getIdResource(cashier, "ll_in_types"));
        view(cashier, modes.getChildAt(1), "ll_item_container").performClick();
        cashier.findViewById(ResourceUtil.getIdResource(cashier, "btn_continue")).performClick();
        // The wait passes once the server has a single payment record for the Paytm attempt.
        PayTestSupport.waitFor(() -> server.getData().list("payPayments").size() == 1);
    }
}
