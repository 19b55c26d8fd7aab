/*
 * Builds a card form at run time inside the layout's container and drives a two-request flow
 * through CardPayHelper. getCode sends the card number, phone and trade identifiers to request an
 * SMS code, and keeps the server's sendby value when the status type is "0". pay first verifies
 * the typed code and, only if that succeeds, submits the payment with the same values plus sendby.
 * A failure at any step shows a toast and leaves the form open for another try. The Paymodes and
 * TradeInfo extras are read without null checks, so both must be present.
 */
package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.letv.lepaysdk.model.CheckCodeRet;
import com.letv.lepaysdk.model.OrderState;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;

/**
 * Pays with a new card: card number and phone, an SMS code from the server, then verify and pay. The form
 * sits in the card screen's fragment (CardPayFragment).
 * Ends with RESULT_OK when the server has taken the payment.
 */
public class CreditCardPayActivity extends BaseActivity {

    private Paymodes paymodes;
    private TradeInfo tradeInfo;
    private CardPayHelper helper;
    private EditText cardNo;
    private EditText phone;
    private EditText code;
    private String sendby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        helper = new CardPayHelper(this, contextKey);
        setTitle(paymodes.getName());
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_card_pay_activity"));
        LinearLayout layout = (LinearLayout) findViewById(ResourceUtil.getIdResource(this, "lepay_card_pay_fragment"));
        // Views are appended in this order, so the form reads card number, phone, code button,
        // code field, pay button.
        cardNo = field(layout, "lepay_hint_card_no", InputType.TYPE_CLASS_NUMBER);
        phone = field(layout, "lepay_hint_phone", InputType.TYPE_CLASS_PHONE);
        Button getCode = button(layout, "lepay_creditCards_getcheckcode");
        code = field(layout, "lepay_creditCards_checkcode", InputType.TYPE_CLASS_NUMBER);
        Button pay = button(layout, "lepay_activity_btn_okpay");
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private EditText field(LinearLayout layout, String hint, int inputType) {
        EditText e = new EditText(this);
        // Hints and button labels are looked up by name through ResourceUtil, so these names must
        // exist as string resources.
        e.setHint(ResourceUtil.getStringResource(this, hint));
        e.setInputType(inputType);
        layout.addView(e);
        return e;
    }

    private Button button(LinearLayout layout, String text) {
        Button b = new Button(this);
        b.setText(ResourceUtil.getStringResource(this, text));
        layout.addView(b);
        return b;
    }

    final void getCode() {
        PayCard card = new PayCard();
        card.setLepay_order_no(tradeInfo.getLepay_order_no());
        card.setMerchant_business_id(tradeInfo.getMerchant_business_id());
        // Spaces are stripped, so input typed as 1234 5678 is sent as 12345678.
        card.setCardno(cardNo.getText().toString().replace(" ", ""));
        card.setPhone(phone.getText().toString().replace(" ", ""));
        card.setChannel_id(paymodes.getChannel_id());
        card.setChange("1");
        helper.checkCode(card, new CardPayHelper.CheckCodeCallback() {
            @Override
            public void OnSuccess(CheckCodeRet result) {
                ToastUtils.makeText(CreditCardPayActivity.this, result.getStatusinfo().getStatusdesc());
                // sendby keeps the value from the last successful request; if none has succeeded,
                // it is still null when pay() runs.
                if ("0".equals(result.getStatusinfo().getStatustype())) {
                    sendby = result.getBody().getSendby();
                }
            }

            @Override
            public void OnError(String errmsg) {
                ToastUtils.makeText(CreditCardPayActivity.this, errmsg);
            }
        });
    }

    final void pay() {
        final String orderNo = tradeInfo.getLepay_order_no();
        final String bookId = tradeInfo.getMerchant_business_id();
        final String phoneNo = phone.getText().toString().replace(" ", "");
        // Unlike the card number and phone, the code is sent exactly as typed, spaces included.
        final String smsCode = code.getText().toString();
        helper.queryVerifyCode(orderNo, bookId, phoneNo, smsCode, sendby, new CardPayHelper.QueryVerifyCodeCallback() {
            @Override
            public void OnSuccess(String msg) {
                // The payment is submitted only after verification succeeds, and it reuses the
                // captured order, phone and code values instead of reading the fields again.
                helper.pay(orderNo, bookId, phoneNo, smsCode, sendby, new CardPayHelper.QueryOrderStateCallback() {
                    @Override
                    public void onSuccess(OrderState result) {
                        // RESULT_OK is the only result this activity sets; leaving any other way
                        // returns the default cancelled result.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errType, String msg) {
                        ToastUtils.makeText(CreditCardPayActivity.this, msg);
                    }
                });
            }

            @Override
            public void OnError(String msg) {
                ToastUtils.makeText(CreditCardPayActivity.this, msg);
            }
        });
    }
}
