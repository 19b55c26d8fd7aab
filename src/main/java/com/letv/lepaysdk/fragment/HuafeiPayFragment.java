/*
 * Drives a phone-bill payment screen that confirms an order with an SMS-style verification code.
 * The fragment receives the order, phone number, channel, payment number and price through its
 * arguments in onCreate, and initView later reads those fields to build a form coloured from the
 * trade info's skin map. From there, three helper calls form the flow: getPhoneBillPay requests a
 * code and stores the returned payment number; getPhoneBillVerifyCode sends that number with the
 * typed code; and checkOrderStatus polls the order from the waiting panel that a pending result
 * reveals. The host activity, held as PhoneBillPayActivity, owns the shared loading indicator and
 * is told of success through callHuafeiSucc.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.AVLoadingIndicatorView;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;

import org.json.JSONObject;

import java.util.Map;

public class HuafeiPayFragment extends BaseFragment {


    /**
     * Argument keys written by newInstance and read back in onCreate; the context key is stored
     * under its own literal instead of a constant here.
     */
    public static final String EXTRA_PAY_PHONE_CONTENT = "EXTRA_PAY_PHONE_CONTENT";
    public static final String EXTRA_NUMBER = "EXTRA_NUMBER";
    public static final String EXTRA_PAY_CHANNELID = "EXTRA_PAY_CHANNELID";
    public static final String EXTRA_PAY_LEPAY_PAYMENT_NO = "EXTRA_PAY_LEPAY_PAYMENT_NO";
    public static final String EXTRA_PAY_AUTORENEW_PRICE = "EXTRA_PAY_AUTORENEW_PRICE";
    public static final String EXTRA_PAY_COMPANY = "EXTRA_PAY_COMPANY";
    public static final String EXTRA_TRADE_INFO = "EXTRA_TRADE_INFO";
    Button btn_getcode;
    PhoneBillPayActivity context;
    /**
     * Countdown created in initView and again after each successful code request; onDestroy
     * cancels the one currently referenced.
     */
    MessageCountTimer mMessageTimer;
    /**
     * Mirrors the agreement checkbox through its change listener; the confirm click refuses to
     * submit while this is false.
     */
    boolean isChecked=false;
    /**
     * Formatted into the verification tip and sent with every code request.
     */
    private String phoneNumber;
    private String payType;


    @Override
    public int getLayoutResourceId() {
        // The layout is looked up by name at runtime through ResourceUtil, using the activity held
        // in context rather than a compiled resource constant.
        return ResourceUtil.getLayoutResource(context, "lepay_phone_cmcc");
    }


    /**
     * Packs every value into the argument Bundle so the fragment can be rebuilt from its arguments
     * alone; the trade info goes in through putSerializable, so TradeInfo must be Serializable.
     */
    public static Fragment newInstance(TradeInfo mTradeInfo, String phoneEditText,
                                       String payType, String channelId, String lepay_payment_no, String autorenewPrice, String content, String contextKey) {
        Fragment fragment = new HuafeiPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NUMBER, phoneEditText);
        bundle.putSerializable(EXTRA_TRADE_INFO, mTradeInfo);
        bundle.putString(EXTRA_PAY_COMPANY, payType);
        bundle.putString(EXTRA_PAY_CHANNELID, channelId);
        bundle.putString(EXTRA_PAY_LEPAY_PAYMENT_NO, lepay_payment_no);
        bundle.putString(EXTRA_PAY_AUTORENEW_PRICE, autorenewPrice);
        bundle.putString(EXTRA_PAY_PHONE_CONTENT, content);
        // Read back in onCreate under the same literal key and handed to PhoneBillPayHelper.
        bundle.putString("lepay_context", contextKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is only assigned in initView, so the null check covers a fragment destroyed
        // before its view was set up.
        if (mMessageTimer != null) {
            mMessageTimer.cancel();
        }
    }


    private String channelId;
    /**
     * Starts as the payment number passed in the arguments and is replaced by each successful code
     * request; verification requires it to be non-empty, and order-status polling sends it.
     */
    String lepay_payment_no;
    /**
     * When non-empty, this takes precedence over the trade info's price for the displayed amount.
     */
    private String autorenew_price;
    private String content;
    private TradeInfo mTradeInfo;
    private MProgressDialog mProgressDialog;
    private PhoneBillPayHelper mPhoneBillPayHelper;
    private LinearLayout ll_verify_code_area;
    private View line_two;
    private LinearLayout ll_waiting_all;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private LinearLayout ll_leypay_ok;
    private TextView lepay_phone_bill_note;
    private RelativeLayout rl_agreement;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to PhoneBillPayActivity; any other host makes onCreate throw
        // ClassCastException.
        context = (PhoneBillPayActivity) getActivity();
        phoneNumber = getArguments().getString(EXTRA_NUMBER);
        payType = getArguments().getString(EXTRA_PAY_COMPANY);
        channelId = getArguments().getString(EXTRA_PAY_CHANNELID);
        lepay_payment_no = getArguments().getString(EXTRA_PAY_LEPAY_PAYMENT_NO);
        autorenew_price = getArguments().getString(EXTRA_PAY_AUTORENEW_PRICE);
        content = getArguments().getString(EXTRA_PAY_PHONE_CONTENT);
        mTradeInfo = (TradeInfo) getArguments().getSerializable(EXTRA_TRADE_INFO);
        contextKey = getArguments().getString("lepay_context");

        // One helper per fragment, shared by the code request, the verification and the status
        // poll.
        mPhoneBillPayHelper = new PhoneBillPayHelper(getActivity(), contextKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    ProgressBar progressBar;

    @Override
    public void initView() {
        // Made visible only while a verification call is in flight.
        progressBar = (ProgressBar) findViewById(ResourceUtil.getIdResource(context, "progress"));

        final LePayActionBar titleBar = (LePayActionBar) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_actionbar"));
        titleBar.setTitle(getString(ResourceUtil.getStringResource(getActivity(),
                "lepay_phonebill_pay")));
        titleBar.setLeftButtonVisable(View.VISIBLE);
        titleBar.setRightButtonVisable(View.GONE);
        titleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        final TextView lepay_actionbar_main_title = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_actionbar_main_title"));
        TextView tv_verify_tip = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "tv_verify_tip"));

        TextView tv_tip = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "tv_tip"));
        final ClearEditText ce_code = (ClearEditText) findViewById(ResourceUtil
                .getIdResource(getActivity(), "ce_code"));
        final TextView tv_tip_error = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "tv_tip_error"));
        btn_getcode = (Button) findViewById(ResourceUtil.getIdResource(getActivity(), "btn_getcode"));

        TextView tv_lepay_note = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_tv_note"));
        TextView tv_pro = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "tv_pro"));
        TextView tv_protocol = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "tv_protocol"));
        final CheckBox cb_protocol = (CheckBox) findViewById(ResourceUtil
                .getIdResource(getActivity(), "cb_protocol"));


        // The string resource is a format template: the phone number is substituted first and the
        // result is then parsed as HTML, so markup in the template renders as styling.
        tv_verify_tip.setText(Html.fromHtml(String.format(getResources().getString(ResourceUtil.getStringResource(getActivity(), "lepay_tip_msg1")), phoneNumber)));

        // Every key read below must be present and hold a colour string that Color.parseColor
        // accepts (such as #RRGGBB); a missing or malformed value makes initView throw before any
        // listener is attached.
        Map<String, String> skinMaps = mTradeInfo.getSkinMaps();

        lepay_actionbar_main_title.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
        tv_verify_tip.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
        tv_tip.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));

        ce_code.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
        btn_getcode.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
        tv_pro.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));


        ((View) titleBar.getParent()).setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));
        // Kept as a field, along with line_two, rl_agreement, ll_leypay_ok and the waiting views,
        // because showWaiting toggles them after setup.
        ll_verify_code_area = (LinearLayout) findViewById(ResourceUtil
                .getIdResource(getActivity(), "ll_verify_code_area"));
        ll_verify_code_area.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));

        View line_one = findViewById(ResourceUtil
                .getIdResource(getActivity(), "line_one"));
        line_one.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));

        line_two = findViewById(ResourceUtil
                .getIdResource(getActivity(), "line_two"));
        line_two.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));

        View line_three = findViewById(ResourceUtil
                .getIdResource(getActivity(), "line_three"));
        line_three.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));

        rl_agreement = (RelativeLayout) findViewById(ResourceUtil
                .getIdResource(getActivity(), "rl_agreement"));

        lepay_phone_bill_note = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_phone_bill_note"));
        lepay_phone_bill_note.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
        lepay_phone_bill_note.setText(content);

        TextView lepay_cashier_moeny_title = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_cashier_moeny_title"));

        TextView lepay_cashier_moeny_union = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_cashier_moeny_union"));
        TextView lepay_cashier_moeny = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_cashier_moeny"));
        lepay_cashier_moeny_title.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
        lepay_cashier_moeny_union.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
        lepay_cashier_moeny.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));
        ((View) lepay_cashier_moeny.getParent()).setBackgroundColor(Color.parseColor(skinMaps.get("footPriceColor")));

        final TextView payOkView = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_pay_ok"));
        payOkView.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
        payOkView.setText(ResourceUtil.getStringResource(getActivity(), "lepay_activity_btn_okpay"));
        ((View) payOkView.getParent()).setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));

        ll_leypay_ok = (LinearLayout) findViewById(ResourceUtil
                .getIdResource(getActivity(), "ll_leypay_ok"));


        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_phone_pay_waiting_loadingview"));
        ll_waiting_all = (LinearLayout) findViewById(ResourceUtil
                .getIdResource(getActivity(), "ll_waiting_all"));
        View ll_waiting = findViewById(ResourceUtil
                .getIdResource(getActivity(), "ll_waiting"));
        ll_waiting.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
        TextView lepay_phone_pay_waiting = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_phone_pay_waiting"));
        lepay_phone_pay_waiting.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));

        Button lepay_phone_pay_btn_result = (Button) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_phone_pay_btn_result"));
        lepay_phone_pay_btn_result.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
        lepay_phone_pay_btn_result.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));
        lepay_phone_pay_btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrderStatus();
            }
        });


        // Price choice: with an auto-renew price of "15" the screen shows "15"; with it empty and
        // a trade price of "30" it shows "30"; with both empty it falls back to "0".
        String price = autorenew_price;
        if (TextUtils.isEmpty(price)) {
            price = mTradeInfo.getPrice();
        }

        lepay_cashier_moeny.setText(TextUtils.isEmpty(price) ? "0" : price);

        tv_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label toggles the box, and that fires the change listener, which
                // keeps isChecked in step.
                cb_protocol.setChecked(!cb_protocol.isChecked());
            }
        });

        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
            }
        });

        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement text in ProtocolActivity, passing its address in the
                // "protocol" extra.
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("protocol", "http://cms.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad");
                startActivity(intent);
            }
        });

        // Runs after the listener is attached, so isChecked becomes true as well. isChecked is
        // read before confirming.
        cb_protocol.setChecked(true);

        btn_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap asks the server for a new code; a success there also replaces the
                // payment number and restarts the countdown.
                getPhoneBillPay();
            }
        });

        payOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty code shows the inline error and stops before the
                // agreement is looked at; an unchecked agreement shows a toast; only then is
                // verification sent.
                String code = ce_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    tv_tip_error.setText(ResourceUtil.getStringResource(getActivity(), "lepay_creditCards_checkcode"));
                    tv_tip_error.setVisibility(View.VISIBLE);
                    return;
                }
                if (!isChecked) {
                    ToastUtils.makeText(getActivity(), "请先同意协议");
                    return;
                }
                getPhoneBillVerifyCode(code);
            }
        });


        // The countdown starts as soon as the view is built: 60000 ms in total with a tick every
        // 1000 ms.
        mMessageTimer = new MessageCountTimer(this, 60000, 1000);
        mMessageTimer.start();
    }

    /**
     * True hides the code form, the divider, the agreement row and the confirm footer, and shows
     * the waiting panel with its loading animation; false restores the form.
     */
    void showWaiting(boolean show) {
        ll_waiting_all.setVisibility(show ? View.VISIBLE : View.GONE);
        avLoadingIndicatorView.setVisibility(show ? View.VISIBLE : View.GONE);
        ll_verify_code_area.setVisibility(show ? View.GONE : View.VISIBLE);
        line_two.setVisibility(show ? View.GONE : View.VISIBLE);
        rl_agreement.setVisibility(show ? View.GONE : View.VISIBLE);
        ll_leypay_ok.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    /**
     * On success the returned lepay_payment_no overwrites the current one and a fresh 60-second
     * timer starts. If the JSON lacks that key, getString throws, the exception is printed, and
     * both the old payment number and the old timer are kept. A failed result only shows its
     * description.
     */
    void getPhoneBillPay() {
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();
        // Loading is shown before the call, and onFinish hides it first, whatever the outcome.
        context.showLoading(true);
        mPhoneBillPayHelper.getPhoneBillPay(channelId, lepay_order_no, merchant_business_id, phoneNumber, new TaskListener<JSONObject>() {
            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<JSONObject> result) {
                context.showLoading(false);
                if (result.isOk()) {
                    try {
                        JSONObject json = result.getResult();
                        lepay_payment_no = json.getString("lepay_payment_no");
                        mMessageTimer = new MessageCountTimer(HuafeiPayFragment.this, 60000, 1000);
                        mMessageTimer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.makeText(getActivity(), result.getDesc());
                }
            }
        });
    }

    void getPhoneBillVerifyCode(String code) {
        // Without a payment number there is nothing to verify against, so the user is asked by
        // toast to request a code again.
        if (TextUtils.isEmpty(lepay_payment_no)) {
            ToastUtils.makeText(getActivity(), "请重新获取验证码");
            return;
        }
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();
        context.showLoading(true);

        // The confirm view is a local in initView, so it is looked up again here; disabling it
        // blocks repeat submits until every onFinish branch re-enables it.
        final TextView payOkView = (TextView) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_pay_ok"));
        payOkView.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        mPhoneBillPayHelper.getPhoneBillVerifyCode(lepay_payment_no, lepay_order_no, merchant_business_id, code, new TaskListener<JSONObject>() {
            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<JSONObject> result) {
                // Three outcomes: ok restores the controls and reports success to the activity;
                // result code 1001 restores them only after a delay and then shows the waiting
                // panel; any other code restores them and shows the description.
                if (result.isOk()) {
                    context.showLoading(false);
                    payOkView.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    context.callHuafeiSucc();
                } else if (result.getResultCode() == 1001) {
                    // Result still pending: switch to the waiting screen after a short delay
                    Handler h = new Handler();
                    // A no-argument Handler binds to the Looper of the thread running onFinish, so
                    // the Runnable runs there. Until it fires, loading stays visible and the
                    // confirm button stays disabled for 5 × 1000 = 5000 ms.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            context.showLoading(false);
                            payOkView.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            showWaiting(true);

                        }
                    }, 5 * 1000);
                } else {
                    context.showLoading(false);
                    payOkView.setEnabled(true);
                    progressBar.setVisibility(View.GONE);

                    ToastUtils.makeText(getActivity(), result.getDesc());
                }
            }
        });
    }

    /**
     * Polls with the current payment number and the merchant business id. On success it reports to
     * the activity; on failure it reads the error code from the result Bundle.
     */
    void checkOrderStatus() {
        String merchant_business_id = mTradeInfo.getMerchant_business_id();
        context.showLoading(true);
        mPhoneBillPayHelper.getPhoneBillCheckOrderStatue(lepay_payment_no, merchant_business_id, new TaskListener<Bundle>() {
            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<Bundle> result) {
                context.showLoading(false);
                if (result.isOk()) {
                    context.callHuafeiSucc();
                } else {
                    Bundle bundle = result.getResult();
                    // With error code 2005, a fixed retry-later toast appears and the waiting
                    // panel stays up for another poll. Any other code shows the server
                    // description. With no error code at all, the form returns through
                    // showWaiting(false) before the description is shown.
                    if (bundle.containsKey(Result.ResultConstant.errorcode)) {
                        int errorCode = bundle.getInt(Result.ResultConstant.errorcode);
                        if(errorCode==2005){
                            ToastUtils.makeText(getActivity(), "未获取到运营商结果，请稍后再试");
                        }else{
                            ToastUtils.makeText(getActivity(), result.getDesc());
                        }
                    } else {
                        showWaiting(false);
                        ToastUtils.makeText(getActivity(), result.getDesc());
                    }
                }
            }
        });
    }
}
