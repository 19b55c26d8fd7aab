/*
 * Exercises the domestic cashier that LePayApi.doPay opens, against the StandInServer started by
 * PayTestSupport. Each test builds CashierAcitivity from the intent doPay starts, taps pay-mode
 * rows and the pay button found by resource name, and checks three things: the ELePayState values
 * the shared callback collects in results, the cashier's finishing state, and the payment records
 * the server keeps. Some tests change the server's payModes data or override a route before
 * opening the cashier, so that change shapes what it shows.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.PayRoutes;
import com.letv.autoapk.standin.StandInServer;
import com.google.gson.JsonObject;
import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.activity.CreditCardPayActivity;
import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LePayApiTest {
    /**
     * The cashier shows a price of 15.00 for this merchant and product pair.
     */
    static final String PAY_PARAM = "merchant_no=M100&merchant_business_id=104&product_id=104002&out_trade_no=T1";

    private StandInServer server;
    /**
     * Every payResult call appends here, so a size check exposes a duplicate callback.
     */
    private final List<ELePayState> results = new ArrayList<ELePayState>();
    private final LePay.ILePayCallback callback = new LePay.ILePayCallback() {
        @Override
        public void payResult(ELePayState state, String content) {
            results.add(state);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View view(CashierAcitivity activity, String id) {
        // Resource IDs are resolved by name through ResourceUtil rather than through R fields.
        return activity.findViewById(ResourceUtil.getIdResource(activity, id));
    }

    /** doPay opens the CN cashier, which shows the server's pay modes and the product's price. */
    private CashierAcitivity openCashier() throws Exception {
        LePayApi.doPay(RuntimeEnvironment.getApplication(), PAY_PARAM, callback);
        final CashierAcitivity cashier = PayTestSupport.startNext(CashierAcitivity.class);
        // The mode list is filled after the server answers; waiting until it exists keeps the
        // tests from tapping an empty screen.
        PayTestSupport.waitFor(() -> view(cashier, "lepay_cashier_paytype_list") != null);
        return cashier;
    }

    @Test
    public void doPayOpensTheCnCashierWithTheServersPayModesAndPrice() throws Exception {
        CashierAcitivity cashier = openCashier();
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        // Five rows are expected for the server's default payModes.
        assertEquals(5, modes.getChildCount());
        TextView first = (TextView) modes.getChildAt(0).findViewById(ResourceUtil.getIdResource(cashier, "lepay_paychannel_item_title"));
        assertEquals("支付宝", first.getText().toString());
        assertEquals("15.00", ((TextView) view(cashier, "lepay_cashier_moeny")).getText().toString());
    }

    @Test
    public void alipayEndsUnpaidAndTheCallerHearsCancel() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package with this name into the shadow package manager makes that wallet
        // app look present. The preselected first mode can then proceed; nothing pays, so the
        // caller hears CANCEL.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        CashierAcitivity cashier = openCashier();
        view(cashier, "lepay_pay_ok").performClick();
        PayTestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(ELePayState.CANCEL, results.get(0));
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void wechatPayEndsUnpaidAndTheCallerHearsCancel() throws Exception {
        CashierAcitivity cashier = openCashier();
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        // Selects row 1 before the pay button, instead of the preselected first row.
        modes.getChildAt(1).findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        PayTestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(ELePayState.CANCEL, results.get(0));
        // The single entry shows the callback fired only once.
        assertEquals(1, results.size());
    }

    /** Card pay: the card screen asks the bank for an SMS code, refuses a wrong one, and the bank never pays. */
    @Test
    public void cardPayRefusesAWrongCodeAndEndsUnpaid() throws Exception {
        CashierAcitivity cashier = openCashier();
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        modes.getChildAt(3).findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        // The intent is peeked, not taken, so it is still available for receiveResult after
        // startNextFrom removes it from the queue.
        Intent intent = shadowOf(cashier).peekNextStartedActivityForResult().intent;
        CreditCardPayActivity card = PayTestSupport.startNextFrom(cashier, CreditCardPayActivity.class);
        // The form's children are addressed by index: 0 card number, 1 phone, 2 send-code button,
        // 3 code field, 4 submit. A layout change shifts these.
        ViewGroup form = (ViewGroup) card.getSupportFragmentManager().findFragmentById(ResourceUtil.getIdResource(card, "lepay_card_pay_fragment")).getView();
        ((EditText) form.getChildAt(0)).setText("6222020200112233445");
        ((EditText) form.getChildAt(1)).setText("13800000001");
        form.getChildAt(2).performClick();
        PayTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the payment together with the SMS code it sent. Reading it back lets
        // the test enter both a wrong code and the right one.
        JsonObject payment = server.getData().list("payPayments").get(0).getAsJsonObject();
        String code = payment.get("sms_code").getAsString();
        ((EditText) form.getChildAt(3)).setText(code.equals("000000") ? "111111" : "000000");
        form.getChildAt(4).performClick();
        PayTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.getChildAt(3)).setText(code);
        form.getChildAt(4).performClick();
        // Even the right code ends with the unpaid toast, because the server never marks the
        // payment paid.
        PayTestSupport.waitFor(() -> "unpaid".equals(ShadowToast.getTextOfLatestToast()));
        card.onBackPressed();
        // Returning RESULT_CANCELED from the card screen to the cashier must not produce any
        // callback.
        shadowOf(cashier).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(results.isEmpty());
        assertEquals("unpaid", payment.get("state").getAsString());

        // Row 4 must open the debit card screen; startNextFrom fails if another activity was
        // started.
        modes.getChildAt(4).findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        PayTestSupport.startNextFrom(cashier, DebitCardPayActivity.class);
    }

    /**
     * Returns the checkbox of the tapped row so the caller can read its state after later taps.
     */
    private CheckBox tapRow(CashierAcitivity cashier, int row) {
        View item = ((LinearLayout) view(cashier, "lepay_cashier_paytype_list")).getChildAt(row);
        item.findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        return (CheckBox) item.findViewById(ResourceUtil.getIdResource(cashier, "lepay_paychannel_item_checkbox"));
    }

    /** Behind a pay mode the cashier can't handle, the first row is preselected and each row tapped is the one checked. */
    @Test
    public void rowsAfterAnUnsupportedModeSelectTheirOwnMode() throws Exception {
        // A mode with pay_type 99 and pay_sort 0 is appended to the payModes data, so the cashier
        // receives it along with the others.
        JsonObject unsupported = new JsonObject();
        unsupported.addProperty("pay_type", "99");
        unsupported.addProperty("pay_sort", "0");
        server.getData().list("payModes").add(unsupported);
        CashierAcitivity cashier = openCashier();
        // Pressing pay on the preselected first row only raises the toast waited for below, and
        // the cashier stays open for the taps.
        view(cashier, "lepay_pay_ok").performClick();
        PayTestSupport.waitFor(() -> "请安装最新版支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
        // Row 4 is tapped first and row 1 last. The asserts then show that each tap moves the
        // single check: row 1 is checked and row 4 is cleared.
        CheckBox last = tapRow(cashier, 4);
        assertTrue(tapRow(cashier, 1).isChecked());
        assertFalse(last.isChecked());
    }

    /** A continuous-month trade with a hidden pay mode shows the others, and its rows and renewal box answer taps. */
    @Test
    public void continuousMonthTradeWithAHiddenModeAnswersTaps() throws Exception {
        // display "0" on the fifth mode must leave its row in the list but GONE.
        server.getData().list("payModes").get(4).getAsJsonObject().addProperty("display", "0");
        // Replaces the show-cashier answer with a trade of price 15.00, isContinuousmonth 1, the
        // current payModes and the first skin, wrapped with code 0. The list is read when the
        // request arrives, so it includes the hidden mode.
        server.route("/app/showcashier", (params, data) -> {
            JsonObject trade = new JsonObject();
            trade.addProperty("price", "15.00");
            trade.addProperty("isContinuousmonth", "1");
            trade.add("paylist", data.list("payModes"));
            trade.add("skin", data.list("paySkin").get(0));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", trade);
            return answer.toString();
        });
        CashierAcitivity cashier = openCashier();
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        assertEquals(View.VISIBLE, modes.getChildAt(0).getVisibility());
        assertEquals(View.GONE, modes.getChildAt(4).getVisibility());
        assertTrue(tapRow(cashier, 1).isChecked());
        // No assertion follows; the tap passes as long as it throws nothing.
        view(cashier, "lepay_continuous_monthly_checkbox").performClick();
    }

    /** A refused Alipay order (status 4000) is a failure for the caller, never a success. */
    @Test
    public void refusedAlipayOrderReachesTheCallerAsFailt() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // Routing /pay/app/ to PayRoutes.fail makes the order request fail after the wallet app is
        // found, so the callback gets FAILT.
        server.route("/pay/app/", (params, data) -> PayRoutes.fail("channel closed"));
        CashierAcitivity cashier = openCashier();
        view(cashier, "lepay_pay_ok").performClick();
        PayTestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(ELePayState.FAILT, results.get(0));
    }

    /** A cashier that gets no trade ends the payment: FAILT when the server refuses it, NONETWORK when it is down. */
    @Test
    public void cashierWithoutATradeEndsThePayment() throws Exception {
        // Product "nothing" gives the cashier no trade; it must report FAILT and finish on its
        // own.
        LePayApi.doPay(RuntimeEnvironment.getApplication(), "merchant_no=M101&product_id=nothing", callback);
        CashierAcitivity refused = PayTestSupport.startNext(CashierAcitivity.class);
        PayTestSupport.waitFor(() -> results.size() == 1);
        assertEquals(ELePayState.FAILT, results.get(0));
        assertTrue(refused.isFinishing());

        // Points the base URL at port 1 on the local host, where the test expects no answer, so
        // the second payment must end in NONETWORK.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, "http://127.0.0.1:1");
        LePayApi.doPay(RuntimeEnvironment.getApplication(), "merchant_no=M102&product_id=104002", callback);
        PayTestSupport.startNext(CashierAcitivity.class);
        // Index 1 is checked because results still holds the FAILT from the first payment.
        PayTestSupport.waitFor(() -> results.size() == 2);
        assertEquals(ELePayState.NONETWORK, results.get(1));
    }
}
