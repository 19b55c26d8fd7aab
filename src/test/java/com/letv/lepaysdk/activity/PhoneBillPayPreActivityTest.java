package com.letv.lepaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.standin.StandInServer;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.PayTestSupport;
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
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View view(android.app.Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getIdResource(activity, id));
    }

    /** Phone bill from the CN cashier: the number leads to the SMS-code step, where a wrong code is refused. */
    @Test
    public void phoneBillReachesTheSmsCodeStepAndRefusesAWrongCode() throws Exception {
        LePayApi.doPay(RuntimeEnvironment.getApplication(), "merchant_no=M300&merchant_business_id=104&product_id=104002", (s, c) -> { });
        final CashierAcitivity cashier = PayTestSupport.startNext(CashierAcitivity.class);
        PayTestSupport.waitFor(() -> view(cashier, "lepay_cashier_paytype_list") != null);
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        modes.getChildAt(2).findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();

        final PhoneBillPayPreActivity pre = PayTestSupport.startNextFrom(cashier, PhoneBillPayPreActivity.class);
        PayTestSupport.waitFor(() -> ((TextView) view(pre, "phone_bill_note")).getText().length() > 0);
        ((TextView) view(pre, "lepay_et_mobile")).setText("13012345678");
        view(pre, "btn_next").performClick();
        final PhoneBillPayActivity[] bill = new PhoneBillPayActivity[1];
        PayTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(pre).peekNextStartedActivity() != null);
        bill[0] = PayTestSupport.startNextFrom(pre, PhoneBillPayActivity.class);
        PayTestSupport.waitFor(() -> view(bill[0], "ce_code") != null);

        ((TextView) view(bill[0], "ce_code")).setText("0");
        view(bill[0], "lepay_pay_ok").performClick();
        PayTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill[0].isFinishing());
        assertEquals(View.VISIBLE, view(bill[0], "ll_verify_code_area").getVisibility());
    }

    /** A number that is not a mobile number shows the hint and asks the server nothing. */
    @Test
    public void invalidNumberShowsTheHintAndGoesNoFurther() throws Exception {
        LePayApi.doPay(RuntimeEnvironment.getApplication(), "merchant_no=M301&merchant_business_id=104&product_id=104002", (s, c) -> { });
        final CashierAcitivity cashier = PayTestSupport.startNext(CashierAcitivity.class);
        PayTestSupport.waitFor(() -> view(cashier, "lepay_cashier_paytype_list") != null);
        LinearLayout modes = (LinearLayout) view(cashier, "lepay_cashier_paytype_list");
        modes.getChildAt(2).findViewById(ResourceUtil.getIdResource(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        PhoneBillPayPreActivity pre = PayTestSupport.startNextFrom(cashier, PhoneBillPayPreActivity.class);

        ((TextView) view(pre, "lepay_et_mobile")).setText("23012345678");
        view(pre, "btn_next").performClick();
        TextView hint = (TextView) view(pre, "lepay_tv_mobile_hint");
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(pre.getString(ResourceUtil.getStringResource(pre, "tip_input_phone_number")), hint.getText().toString());
        Thread.sleep(200);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, org.robolectric.Shadows.shadowOf(pre).getNextStartedActivity());
    }
}
