/*
 * Runs a checkout screen for a single order. onCreate parses order details and a list of pay
 * channels from the JSON argument and keeps only four pay types. initViews builds one selectable
 * row per channel plus the order header, tax note and action bar. The continue button validates
 * the checked row, then hands off to payForPayPalFast, payForPayPal or getCyberCardInfo. Their
 * network results, WebView page loads and onActivityResult all end in showStatusDialog, which sets
 * the activity result and finishes. The handlers share selectedPosition, channels, cardBindHolder,
 * card_type, totalPrice, mLoadingDialog and mWebView, and everything in initViews needs onCreate
 * to have run first.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.AbroadWebViewActivity;
import com.letv.lepaysdk.activity.AbroadYeePayActivity;
import com.letv.lepaysdk.activity.BaseActivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.HKDeductClauseAcitity;
import com.letv.lepaysdk.activity.HKYeepayActivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.MyUrlImageParser;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HKCashierFragment extends BaseFragment {

    private static final String TAG_DATA = "TAG_DATA";
    private static final String TAG_CONFIG = "TAG_CONFIG";
    private static final String TAG_LANG = "TAG_LANG";

    /**
     * Holds only channels whose pay type is in arrays once onCreate has run. Index i here matches
     * the row that initViews inserts at child index i of ll_types, and the continue handler relies
     * on that pairing.
     */
    List<Channel> channels;
    OrderInfo orderInfo;
    Button btn_continue;
    WebView mWebView;
    Dialog mLoadingDialog;
    View footerView;
    LinearLayout ll_types;
    /**
     * The holder of the cardBind row. If several channels are cardBind, the last one built wins;
     * it stays null when there are none. Every card error helper and payForCybersource read their
     * EditTexts and error views through it.
     */
    ViewHolder cardBindHolder;
    /**
     * The index of the checked row, used for both channels and ll_types children. The cb_item
     * listener sets it, initViews resets it to 0, and the ViewHolder CVV dialog reads it to choose
     * its picture.
     */
    int selectedPosition;
    String token;
    /**
     * Filled only by a successful checkCard response. payForCybersource sends it as card_type, so
     * it is null there unless checkCard finished first.
     */
    String card_type;
    /**
     * Intent extra key under which the screen title is handed to the activities this fragment
     * starts.
     */
    public static final String titleTAG = "titleTAG";
    LePayConfig config;
    HKCashierAcitivity acitivity;
    String data;
    /**
     * The localized word array loaded at the start of initViews. getStringByLang indexes straight
     * into it, so no string lookup works before initViews.
     */
    private String[] wordZH;
    /**
     * Whitelist used by onCreate. A channel with any other pay type is dropped before rows are
     * built.
     */
    private List<String> arrays = Arrays.asList("paypal", "paypalFast", "cardBind", "cardFast");
    private LayoutInflater mLayoutInflater;
    private View mainView;
    private ProgressBar pb_progress;
    /**
     * Starts as the order price. A successful paypalFast response or result code 16 replaces it
     * with the server's price, and showStatusDialog rewrites it to two decimals, for example
     * "10.8" becomes "10.80".
     */
    String totalPrice;
    /**
     * Agreement checkbox. Its listener enables btn_continue only while it is checked, and
     * initViews checks it once the rows exist.
     */
    CheckBox cb_debuct;


    /**
     * Packs the raw JSON, the config and the language into the fragment arguments. The language
     * goes under the key "lepay_context", not TAG_LANG.
     */
    public static HKCashierFragment newInstance(String data, LePayConfig config, String lang) {
        HKCashierFragment cashierFragment = new HKCashierFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_DATA, data);
        bundle.putSerializable(TAG_CONFIG, config);
        bundle.putString("lepay_context", lang);
        cashierFragment.setArguments(bundle);
        return cashierFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Ta", "onCreate");
        // Without arguments, or with an empty data string, orderInfo and channels stay null.
        // initViews then fails on its first orderInfo access.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(TAG_CONFIG)) {
                config = (LePayConfig) bundle.getSerializable(TAG_CONFIG);
            }
            if (bundle.containsKey(TAG_DATA)) {
                data = bundle.getString(TAG_DATA);
                if (!TextUtils.isEmpty(data)) {
                    // The order and the channel list are each nested as JSON strings under
                    // "orderInfo" and "channels" inside the one data argument.
                    String tag = JsonUtils.getData(data, String.class, "orderInfo");
                    orderInfo = OrderInfo.fromJson(tag);
                    String chan = JsonUtils.getData(data, String.class, "channels");
                    Log.e("Ta", "tag:" + chan);
                    channels = Channel.listFromJson(chan);
                    if (channels != null) {
                        // Builds a new list instead of removing while iterating, which keeps the
                        // for-each loop clear of concurrent modification. For example, types
                        // [paypal, alipay, cardBind] leave [paypal, cardBind]. Any null entry
                        // would fail at getPayType here, so the kept list never has nulls.
                        List<Channel> newChannels = new ArrayList<Channel>();
                        for (Channel channel : channels) {
                            String type = channel.getPayType();
                            if (arrays.contains(type)) {
                                newChannels.add(channel);
                            }
                        }
                        channels = newChannels;
                    }
                }
            }
        }
        // The cast ties this fragment to HKCashierAcitivity; any other host activity throws
        // ClassCastException. Later code calls that activity's hideSoft and showExitConfirm.
        acitivity = (HKCashierAcitivity) getActivity();
        mLayoutInflater = LayoutInflater.from(acitivity);
        // Created here so the pay methods can show it without a null check. setCancelable(false)
        // stops a back press from hiding it while a request is in flight.
        mLoadingDialog = new MProgressDialog(acitivity);
        mLoadingDialog.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the findViewById override below searches this view.
        mainView = inflater.inflate(getLayoutResourceId(), container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("Ta", "onViewCreated");

        initViews();
    }

    /**
     * Every lookup in this class goes through the inflated root, so it only works after
     * onCreateView has stored mainView.
     */
    @Override
    public View findViewById(int id) {
        return mainView.findViewById(id);
    }

    public void initViews() {
        // Loaded first because getStringByLang is used for button and label text further down in
        // this method.
        wordZH = getResources().getStringArray(ResourceUtil.getArrayIdResouce(acitivity, "boardCashier_dialog"));
        pb_progress = (ProgressBar) this.findViewById(ResourceUtil.getIdResource(acitivity, "pb_progress"));
        TextView tv_tax = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tax"));
        TextView tv_tax2 = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tax2"));
        ImageView iv_pci = (ImageView) this.findViewById(ResourceUtil.getIdResource(acitivity, "iv_pci"));
        RelativeLayout rl_tax = (RelativeLayout) this.findViewById(ResourceUtil.getIdResource(acitivity, "rl_tax"));
        TextView tv_price_tax = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_price_tax"));
        ll_types = (LinearLayout) this.findViewById(ResourceUtil.getIdResource(acitivity, "ll_types"));
        footerView = this.findViewById(ResourceUtil.getIdResource(acitivity, "in_footer"));
        TextView tv_tip_order_id = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_order_id"));
        TextView tv_tip_order_date = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_order_date"));
        TextView tv_order_id = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_order_id"));
        TextView tv_order_date = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_order_date"));

        cb_debuct = (CheckBox) footerView.findViewById(ResourceUtil.getIdResource(acitivity, "cb_debuct"));
        cb_debuct.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_continue.setEnabled(true);
                } else {
                    btn_continue.setEnabled(false);
                }
            }
        });
        // Opens the clause screen with the raw order JSON, the config and an empty channel extra.
        // Its title is word 0.
        findViewById
                (ResourceUtil.getIdResource(acitivity, "tv_debuct")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(acitivity, HKDeductClauseAcitity.class);
                intent.putExtra("titleTAG", getStringByLang(0));
                intent.putExtra("TAG_DATA", data);
                intent.putExtra("TAG_CONFIG", config);
                intent.putExtra("TAG_CHANNEL", "");
                startActivity(intent);
            }
        });
        TextView tv_tip_total = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_total"));
        TextView tv_price = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_price"));
        TextView tv_price_no = (TextView) this.findViewById(ResourceUtil.getIdResource(acitivity, "tv_price_no"));
        // orderInfo is dereferenced here without a check, so a missing order in the argument
        // throws at this point.
        tv_order_id.setText(orderInfo.getMerchantOrderNo());
        tv_order_date.setText(orderInfo.getOrderTime());

        showHead();
        btn_continue = (Button) this.findViewById(ResourceUtil.getIdResource(acitivity, "btn_continue"));
        btn_continue.setText(getStringByLang(4));

        totalPrice = orderInfo.getPrice();
        // An empty currency shows nothing, and an empty price falls back to "0.00 ". The trailing
        // space separates the number from whatever the layout puts next.
        tv_price.setText(TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency());
        tv_price_no.setText(!TextUtils.isEmpty(totalPrice) ? totalPrice + " " : "0.00 ");
        // Rows are built only when at least one channel survived the filter. With an empty list
        // the screen has no rows, and the default select and checkbox steps at the end are
        // skipped.
        if (channels != null && channels.size() != 0) {
            for (int i = 0, size = channels.size(); i < size; i++) {
                Channel channel = channels.get(i);
                Log.i("test", "mode:" + channel);
                if (channel != null) {
                    // Repeats the whitelist from onCreate, so every kept channel gets a row. Row i
                    // is inserted at index i, which keeps the channels and ll_types indexes
                    // paired.
                    if (channel.getPayType().equals("paypalFast") || channel.getPayType().equals("paypal") || channel.getPayType().equals("cardFast") || channel.getPayType().equals("cardBind")) {
                        // Inflated with ll_types as parent so the layout params resolve, but
                        // attachToRoot is false because addView at the end of the loop inserts it
                        // at a fixed index.
                        View item = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(acitivity, "lepay_aboard_lv_item_card"), ll_types, false);
                        final ViewHolder holder = new ViewHolder(item);
                        // Sets a common starting visibility for every row. The type branches below
                        // override only what differs, and the box starts unchecked.
                        holder.ll_paypal.setVisibility(View.VISIBLE);
                        holder.tv_cardname.setVisibility(View.VISIBLE);
                        holder.tv_cardnumber.setVisibility(View.VISIBLE);
                        holder.rl_item_other.setVisibility(View.GONE);
                        if (null != holder.ll_item_cyber_other) {
                            holder.ll_item_cyber_other.setVisibility(View.GONE);
                        }


                        holder.ll_cyberpay.setVisibility(View.VISIBLE);
                        holder.rl_paypalpay.setVisibility(View.VISIBLE);
                        holder.tv_tip.setVisibility(View.INVISIBLE);
                        holder.ll_cards.setVisibility(View.GONE);
                        holder.cb_item.setChecked(false);
                        // A paypalFast row hides the card name, number and card-payment section
                        // and shows the fast-pay logo, name and saved email. The email is edited
                        // in place and validated on continue.
                        if ("paypalFast".equals(channel.getPayType())) {
                            holder.rl_paypalpay.setVisibility(View.VISIBLE);
                            holder.ll_cyberpay.setVisibility(View.GONE);
                            holder.tv_cardname.setVisibility(View.GONE);
                            holder.tv_cardnumber.setVisibility(View.GONE);

                            // The first small image URL is fetched on a worker thread by
                            // ThreadUtil.exec. The bitmap is then posted back to the UI thread
                            // through the ImageView, because views may only be touched on that
                            // thread.
                            if (channel.getAppSmallImg() != null && channel.getAppSmallImg().size() != 0) {
                                final String str = (String) channel.getAppSmallImg().get(0);
                                ThreadUtil.exec(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap bitmap = NetworkUtils.getHttpBitmap(str);
                                        holder.iv_paypal.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                holder.iv_paypal.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                });

                            }
                            holder.tv_quickpay.setText(channel.getName());
                            holder.et_email.setText(channel.getEmail());
                        } else if ("cardFast".equals(channel.getPayType())) {
                            // For cardFast, an empty trimmed entry shows the code tip. Any text
                            // hides the tip and shows the pay-code line formatted with the entered
                            // code, for example "123" fills lepay_tip_code's placeholder with 123.
                            holder.et_code.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                    String code = s.toString().trim();

                                    if (TextUtils.isEmpty(code)) {
                                        holder.tv_tip_code.setVisibility(View.VISIBLE);
                                        holder.tv_pay_code.setVisibility(View.GONE);
                                        holder.tv_pay_quick.setVisibility(View.GONE);
                                        holder.tv_pay_cyber.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_tip_code.setVisibility(View.GONE);
                                        holder.tv_pay_code.setVisibility(View.VISIBLE);
                                        holder.tv_pay_quick.setVisibility(View.GONE);
                                        holder.tv_pay_cyber.setVisibility(View.GONE);
                                        holder.tv_pay_code.setText(getString(ResourceUtil.getStringResource(acitivity, "lepay_tip_code"), code));
                                    }
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before,
                                        int count) {

                                }
                            });
                            // Mirrors focus onto the surrounding ll_code so its selected-state
                            // background highlights while the code is edited.
                            holder.et_code.setOnFocusChangeListener(new OnFocusChangeListener() {

                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.ll_code.setSelected(true);
                                    } else {
                                        holder.ll_code.setSelected(false);
                                    }
                                }
                            });

                            // Card type 23 gets the front-of-card CVV picture and a 4-character
                            // limit. Every other type gets the back picture and a 3-character
                            // limit.
                            if (channel.getCardType() == 23) {
                                holder.iv_info.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_cvv_front"));
                                holder.et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            } else {
                                holder.iv_info.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_cvv_back"));
                                holder.et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            }
                            holder.ll_cyberpay.setVisibility(View.VISIBLE);
                            holder.rl_paypalpay.setVisibility(View.GONE);
                            holder.ll_paypal.setVisibility(View.GONE);

                            holder.tv_cardname.setText(channel.getName());
                            holder.tv_cardnumber.setText(channel.getCardNum());
                        } else {
                            if ("cardBind".equals(channel.getPayType())) {
                                cardBindHolder = holder;
                            }
                            holder.ll_paypal.setVisibility(View.GONE);
                            holder.tv_cardname.setText(channel.getName());
                            holder.tv_cardnumber.setText(channel.getCardNum());
                        }
                        // isSub is captured only for the log line in the click handler.
                        boolean isSub = channel.isSub();
                        final String payType = channel.getPayType();
                        final int position = i;
                        // A tap anywhere on the row checks its box, which runs the cb_item
                        // listener below. Checking an already checked box does not fire that
                        // listener again.
                        item.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LOG.logI("onCheckedChange = " + isSub);
                                acitivity.hideSoft(mainView);
                                holder.cb_item.setChecked(true);
                            }
                        });
                        // Compares with the last channel index, so only the bottom row loses its
                        // divider line.
                        if (i == channels.size() - 1) {
                            holder.view_line.setVisibility(View.GONE);
                        } else {
                            holder.view_line.setVisibility(View.VISIBLE);
                        }

                        // The row's main card image is downloaded the same way as the fast-pay
                        // logo: fetched on a worker thread, then posted to the view.
                        final String str = channel.getAppImg2x();
                        ThreadUtil.exec(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = NetworkUtils.getHttpBitmap(str);
                                holder.iv_cards.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.iv_cards.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        });


                        // Checking a row records its index as selectedPosition and highlights it.
                        // A cardBind row also shows its tip and hides the card grid and cyber
                        // section, while other types hide all tip and pay lines. Unchecking resets
                        // the button text and restores the row's default sections.
                        holder.cb_item.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                                if (isChecked) {
                                    item.requestFocus();
                                    selectedPosition = position;
                                    holder.ll_paypal.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_rectangle_dc257431"));

                                    if ("cardBind".equals(payType)) {
                                        acitivity.hideSoft(mainView);
                                        holder.tv_tip.setVisibility(View.VISIBLE);
                                        holder.ll_cards.setVisibility(View.GONE);
                                        if (holder.ll_item_cyber_other != null && holder.ll_item_cyber_other.getVisibility() == View.VISIBLE) {
                                            holder.ll_item_cyber_other.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.tv_tip_check.setVisibility(View.GONE);
                                        holder.tv_tip_code.setVisibility(View.GONE);
                                        holder.tv_tip_cyber.setVisibility(View.GONE);
                                        holder.tv_tip_quick.setVisibility(View.GONE);
                                        holder.tv_pay_code.setVisibility(View.GONE);
                                        holder.tv_pay_cyber.setVisibility(View.GONE);
                                        holder.tv_pay_quick.setVisibility(View.GONE);
                                    }

                                } else {
                                    btn_continue.setText(getStringByLang(4));
                                    holder.ll_paypal.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_rectangle_edittext"));
                                    holder.rl_item_other.setVisibility(View.GONE);
                                    holder.ll_cards.setVisibility(View.VISIBLE);
                                    holder.ll_cyberpay.setVisibility(View.VISIBLE);
                                    holder.rl_paypalpay.setVisibility(View.VISIBLE);
                                    holder.ll_paypay_other.setVisibility(View.GONE);
                                    holder.tv_tip.setVisibility(View.GONE);
                                    if (holder.ll_item_cyber_other != null && holder.ll_item_cyber_other.getVisibility() == View.VISIBLE) {
                                        holder.ll_item_cyber_other.setVisibility(View.GONE);
                                    }
                                    holder.tv_tip_check.setVisibility(View.GONE);
                                }
                            }
                        });
                        Log.i("test", "add:" + i);
                        ll_types.addView(item, i);
                    }
                }
            }
            // Clicking row 0 checks its box, so the first channel starts selected. Checking
            // cb_debuct enables the continue button.
            ll_types.getChildAt(0).performClick();
            cb_debuct.setChecked(true);
            selectedPosition = 0;
        }

        // Checks happen in order and stop at the first failure: return-to-caller mode, row
        // checked, paypalFast email, cardFast code, subscription email. After them the payment
        // path is chosen by pay type.
        btn_continue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = btn_continue.getText().toString();
                // When the button shows word 12, which showLoading sets when isLoading is true,
                // the click skips payment. It returns result code 333 with the raw order JSON and
                // finishes.
                if (getStringByLang(12).equals(text)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    getActivity().setResult(333, intent);
                    getActivity().finish();
                    return;
                }
                acitivity.hideSoft(mainView);
                // Uses selectedPosition for both the channel and the row view, which only works
                // because row i was inserted for channel i.
                Channel channel = channels.get(selectedPosition);
                CheckBox cb_item = (CheckBox) ll_types.getChildAt(selectedPosition).findViewById(ResourceUtil.getIdResource(acitivity, "cb_item"));
                if (!cb_item.isChecked()) {
                    btn_continue.setText(getStringByLang(4));
                    Toast.makeText(acitivity, getStringByLang(22), Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("paypalFast".equals(channel.getPayType())) {
                    EditText tv_pay_quick = (EditText) ll_types.getChildAt(selectedPosition).findViewById(ResourceUtil.getIdResource(acitivity, "et_email"));
                    String email = tv_pay_quick.getText().toString();
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        btn_continue.setText(getStringByLang(4));
                        Toast.makeText(acitivity, getStringByLang(23), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if ("cardFast".equals(channel.getPayType())) {
                    EditText et_code = (EditText) ll_types.getChildAt(selectedPosition).findViewById(ResourceUtil.getIdResource(acitivity, "et_code"));
                    String code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        btn_continue.setText(getStringByLang(4));
                        Toast.makeText(acitivity, getStringByLang(24), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Runs only for a subscription channel with no order. It reads a per-row
                // et_pay_email field that ViewHolder does not cache.
                if (channel.isSub() && orderInfo == null) {
                    EditText editText = (EditText) ll_types.getChildAt(selectedPosition).findViewById(ResourceUtil.getIdResource(acitivity, "et_pay_email"));
                    String email = editText.getText().toString();
                    boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                    if (!isEmail) {
                        btn_continue.setText(getStringByLang(4));
                        Toast.makeText(acitivity, getStringByLang(23), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String payType = channel.getPayType();
                // "paypalFast" and "paypal" both contain "paypal". The first goes to
                // payForPayPalFast and the second to payForPayPal. cardFast and cardBind fall
                // through to getCyberCardInfo.
                if (payType.contains("paypal")) {
                    if ("paypalFast".equals(payType)) {
                        payForPayPalFast(channel);
                        return;
                    }
                    payForPayPal(channel);
                } else {
                    getCyberCardInfo(channel);
                }
            }
        });

        final LePayActionBar leActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar"));
        // config must be non-null here. A non-empty config title wins, otherwise word 0 is used.
        if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            leActionBar.setTitle(config.lepaymentCenterTitle);
        } else {
            leActionBar.setTitle(getStringByLang(0));
        }
        leActionBar.setLeftButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button does not leave directly; it asks the host activity for its exit
                // confirmation.
                acitivity.showExitConfirm();
            }
        });
        leActionBar.setRightButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_tip_order_id.setText(getStringByLang(1));
        tv_tip_order_date.setText(getStringByLang(2));
        tv_tip_total.setText(getStringByLang(3));
        acitivity.hideSoft(mainView);

        // The fixed note is parsed as HTML with an image getter. It is then rewrapped in a span
        // that colours its first 12 characters, the length of "Please note:".
        String html = descString();
        tv_tax.setText(Html.fromHtml(html, new MyUrlImageParser(tv_tax, getActivity()), null));
        tv_tax2.setText("as Le Technology, Inc.");
        SpannableStringBuilder style = new SpannableStringBuilder(tv_tax.getText());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AFEF")), 0, "Please note:".length(), android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_tax.setText(style);
        // The tax row, the tax price and the PCI icon's click action are enabled only for orders
        // that need tax calculation. The icon opens the web activity with the PCI_DSS flag set.
        if (orderInfo != null && orderInfo.isNeedCalcTax()) {
            rl_tax.setVisibility(View.VISIBLE);
            tv_price_tax.setVisibility(View.VISIBLE);
            iv_pci.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(acitivity, AbroadWebViewActivity.class);
                    intent.putExtra("PCI_DSS", true);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns a fixed English note. Its prefix length decides how much of the text initViews
     * colours.
     */
    private String descString() {
        return "Please note:The charge on your statement will appear";
    }

    /**
     * Needs a cardBind row whose layout has the cyber section. Without one, cardBindHolder or its
     * views are null and this throws. It also reveals the supported-card strip, unlike the
     * invalid-number helper.
     */
    private void showCardNumberEmpty() {
        cardBindHolder.ll_cbyer_suport_card.setVisibility(View.VISIBLE);
        cardBindHolder.tx_card_number_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
        cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
        cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_editerror")));
    }

    /**
     * Shares tx_card_number_error with the empty case and only swaps the message. Both use the
     * same error background.
     */
    final void showCardNumberInalid() {
        cardBindHolder.tx_card_number_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_card_number_invaild"));
        cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
        cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_editerror")));
    }

    /**
     * Hides the number error and puts back the normal edit background.
     */
    private void hideCardNumberErrorTip() {
        cardBindHolder.tx_card_number_error.setVisibility(View.GONE);
        cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_edittext")));
    }


    /**
     * Marks the expiry field as required using the same error text view and background as the
     * invalid case.
     */
    private void showExpiryDateEmpty() {
        cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
        cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
        cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_editerror")));
    }

    /**
     * Same views as the empty-expiry case with the invalid-date message. It sets the background
     * before making the error visible.
     */
    private void showExpiryDateInalid() {
        cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_expiry_date_invaild"));
        cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_editerror")));
        cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the expiry error and puts back the normal edit background.
     */
    private void hideCardExpiryDateErrorTip() {
        cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.GONE);
        cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_edittext")));
    }

    /**
     * Marks the card code as required. No invalid-code variant exists, so only emptiness is
     * reported here.
     */
    private void showCodeEmpty() {
        cardBindHolder.tx_cyber_code_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
        cardBindHolder.tx_cyber_code_error.setVisibility(View.VISIBLE);
        cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_editerror")));
    }

    /**
     * Clears the card code error and puts back the normal edit background.
     */
    private void hideCodeErrorTip() {
        cardBindHolder.tx_cyber_code_error.setVisibility(View.GONE);
        cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity,
                "lepay_bg_edittext")));
    }

    /**
     * Does nothing unless config.hasShowOrderInfo is set. The multi-product block always starts
     * hidden, and the order-date row and divider are only touched inside that flag.
     */
    private void showHead() {

        RelativeLayout oneOrderInfo = (RelativeLayout) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_one_orderinfo"));
        TextView productName = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_product_name"));
        TextView productDesc = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_product_desc"));
        TextView oneProductCount = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_one_product_count"));

        LinearLayout moreList = (LinearLayout) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_list"));
        RelativeLayout moreOrderInfo = (RelativeLayout) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_orderinfo"));
        moreOrderInfo.setVisibility(View.GONE);
        TextView allProductCount = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_all_product_count"));

        ImageView oneImageView = (ImageView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_one_imgeview"));

        if (config.hasShowOrderInfo) {
            List<OrderInfo.ProductBean> orderInfoProduct = orderInfo.getProduct();
            // For the US country the product list is cleared on orderInfo itself, not just
            // locally. The header then takes the no-products branch and shows the order date.
            if (config.eLePayCountry == ELePayCountry.US) {
                orderInfo.setProduct(null);
                orderInfoProduct = null;
            }
            if (orderInfoProduct != null && orderInfoProduct.size() > 0) {
                try {
                    /*取出所有的订单信息进行判断<多个产品用同一个M订单号下单>,
                     * 单个产品显示单个产品的详情;多个产品显示多个产品的列表*/
                    if (orderInfoProduct.size() == 1) {
                        OrderInfo.ProductBean productBean = orderInfoProduct.get(0);
                        String oneImageUrl = productBean.getImg1X1();
                        String productNum = productBean.getQuantity();

                        oneOrderInfo.setVisibility(View.VISIBLE);
                        //图片是1：1的
                        ThreadUtil.exec(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap httpBitmap = NetworkUtils.getHttpBitmap(oneImageUrl);
                                oneImageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        oneImageView.setImageBitmap(httpBitmap);
                                    }
                                });
                            }
                        });
                        productName.setText(TextUtils.isEmpty(productBean.getName()) ? "" : productBean.getName());
                        productDesc.setText(TextUtils.isEmpty(productBean.getDesc()) ? "" : productBean.getDesc());
                        // Quantity is parsed as an integer. Below 2 the badge is hidden, 2 to 99
                        // shows for example "x5", and above 99 shows "x…". A non-numeric quantity
                        // throws and is caught below, leaving the rest of the header unfilled.
                        int num = Integer.parseInt(productNum);
                        if (num < 2) {
                            oneProductCount.setVisibility(View.GONE);
                        } else {
                            String number = (num > 99) ? "…" : "" + num;
                            oneProductCount.setVisibility(View.VISIBLE);
                            oneProductCount.setText("x" + number);
                        }
                    } else {
                        // Only products with a 1:1 image get a list row and add to realNum. For
                        // example, quantities 2 and 3 with images and 4 without give two rows
                        // marked x2 and x3 and a total of 5.
                        int realNum = 0;
                        Boolean isHasImage = false;
                        for (int i = 0; i < orderInfoProduct.size(); i++) {
                            OrderInfo.ProductBean productBean = orderInfoProduct.get(i);
                            String url1X1 = productBean.getImg1X1();
                            String productNum = productBean.getQuantity();
                            if (!TextUtils.isEmpty(url1X1)) {
                                isHasImage = true;
                                View view = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(acitivity, "lepay_cashier_more_listitem"), moreList, false);
                                final ImageView impgeView = (ImageView) view.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_listitem_imgeview"));
                                ThreadUtil.exec(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap httpBitmap = NetworkUtils.getHttpBitmap(url1X1);
                                        impgeView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                impgeView.setImageBitmap(httpBitmap);
                                            }
                                        });
                                    }
                                });
                                TextView itemProductCount = (TextView) view.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_listitem_product_count"));
                                int nums = Integer.parseInt(productNum);
                                realNum += nums;
                                if (nums < 2) {
                                    itemProductCount.setVisibility(View.GONE);
                                } else {
                                    String number = (nums > 99) ? "…" : nums + "";
                                    itemProductCount.setVisibility(View.VISIBLE);
                                    itemProductCount.setText("x" + number);
                                }
                                moreList.addView(view);
                            }
                        }
                        // The multi-product section, with its total, appears only if at least one
                        // product had an image.
                        if (isHasImage) {
                            moreOrderInfo.setVisibility(View.VISIBLE);
                            allProductCount.setText(getString(ResourceUtil.getStringResource(acitivity, "lepay_tip_count"), realNum + ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A product header replaces the order-date row and its divider. Without products
                // they are shown. This runs even after a parse failure in the try block.
                findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date")).setVisibility(View.GONE);
                findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip")).setVisibility(View.GONE);
            } else {
                findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date")).setVisibility(View.VISIBLE);
                findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip")).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Needs exactly one "?" in the channel URL. "p?x=1" splits into "p" and "x=1" and is rejoined
     * for the request. "p" alone or "p?" gives one part, and two "?" give three, so both show the
     * error toast instead.
     */
    final void payForPayPal(Channel channel) {
        String url = channel.getUrl();
        String subUrl = "?";
        String[] split = url.split("\\" + subUrl);
        if (split.length == 2) {
            String requestUrl = split[0];
            StringBuilder strBuilder = new StringBuilder(split[1]);

            // The dialog is rebuilt here if it was dropped, so show never runs on null.
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog = new MProgressDialog(acitivity);
                mLoadingDialog.show();
            }

            // The GET runs in doInBackground and the result is handled on the UI thread. retCode
            // "200" opens the pay activity with postUrl, another code shows a failure toast, and
            // null shows a no-network toast. Bad JSON is only logged, after the dialog has already
            // been dismissed.
            ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return NetworkUtils.getHttpContent(requestUrl + "?" + strBuilder.toString());
                }

                @Override
                protected void onPostExecute(String result) {
                    mLoadingDialog.dismiss();
                    try {
                        if (result != null) {
                            JSONObject json = new JSONObject(result);
                            if (json.optString("retCode").equals("200")) {
                                String postUrl = json.optString("postUrl");
                                goToPaypal(channel, postUrl);
                            } else {
                                Toast.makeText(acitivity, "提交失敗", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(acitivity, "無網絡", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Void[0]);
        } else {
            Toast.makeText(acitivity, "數據異常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the pay activity with request code 6. onActivityResult acts on its result code, 16 or
     * 17, and ignores the request code.
     */
    final void goToPaypal(Channel channel, String postUrl) {
        Intent intent = new Intent(acitivity, AbroadPayActivity.class);
        intent.putExtra(titleTAG, getStringByLang(0));
        intent.putExtra(TAG_DATA, data);
        intent.putExtra(TAG_CONFIG, config);
        intent.putExtra("TAG_CHANNEL", channel);
        intent.putExtra("TAG_POSTURL", postUrl);
        startActivityForResult(intent, 6);
    }

    /**
     * Treats its argument as the full request URL and ignores the AsyncTask params. It dismisses
     * mLoadingDialog in every outcome, so a caller should have shown it first. Only retCode "200"
     * sets card_type; any other code toasts retDesc.
     */
    private void checkCard(String cardNumber) {
        ThreadUtil.execUi(new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return NetworkUtils.getHttpContent(cardNumber);
            }

            @Override
            protected void onPostExecute(String data) {
                LOG.logE(data);
                mLoadingDialog.dismiss();
                if (TextUtils.isEmpty(data)) {
                    LOG.logE("请求失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if ("200".equals(jsonObject.optString("retCode"))) {
                        card_type = jsonObject.optString("card_type");
                    } else {
                        String error_msg = jsonObject.optString("retDesc");
                        Toast.makeText(acitivity, "" + error_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new String[0]);
    }

    /**
     * Shows the loading dialog, then GETs the channel URL. With retCode "200", a response without
     * cyber_info goes to the web pay activity via geared_info.paymentUrl. A response with
     * cyber_info and a non-empty url posts the card form to the top-level postUrl. Other retCodes
     * close the dialog with no message.
     */
    private void getCyberCardInfo(Channel channel) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog = new MProgressDialog(acitivity);
            mLoadingDialog.show();
        }
        ThreadUtil.execUi(new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return NetworkUtils.getHttpContent(channel.getUrl());
            }

            @Override
            protected void onPostExecute(String data) {
                mLoadingDialog.dismiss();
                if (TextUtils.isEmpty(data)) {
                    Toast.makeText(acitivity, "请求失败~", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    if ("200".equals(json.optString("retCode"))) {
                        String post_url = json.optString("postUrl");
                        final JSONObject cyber_info = json.optJSONObject("cyber_info");
                        JSONObject geared_info = json.optJSONObject("geared_info");
                        if (cyber_info == null) {
                            if (geared_info != null) {
                                String paymentUrl = geared_info.optString("paymentUrl");
                                LOG.logI("paymentUrl:" + paymentUrl);
                                if (!TextUtils.isEmpty(paymentUrl)) {
                                    Intent intent = new Intent(acitivity, HKYeepayActivity.class);
                                    intent.putExtra(AbroadYeePayActivity.URL, paymentUrl);
                                    intent.putExtra(titleTAG, getStringByLang(0));
                                    intent.putExtra(TAG_DATA, data);
                                    intent.putExtra(TAG_CONFIG, config);
                                    intent.putExtra("TAG_CHANNEL", channel);
                                    startActivityForResult(intent, 6);
                                } else {
                                    Toast.makeText(acitivity, "返回数据异常~", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            String url = cyber_info.optString("url");
                            LOG.logI("cyber_info = \n" + cyber_info.toString());
                            if (TextUtils.isEmpty(url)) {
                                Toast.makeText(acitivity, "返回參數異常~", Toast.LENGTH_SHORT).show();
                            } else {
                                // post_url comes from the outer response, while cyber_info's own
                                // url only gates the call, which needs a non-empty one. The whole
                                // cyber_info object becomes extra form fields.
                                payForCybersource(post_url, cyber_info);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new String[0]);
    }


    /**
     * Only acts when the expiry text has a "/". For example "07/28" becomes "07-2028" by prefixing
     * 20 to the year. The card number has its spaces removed, so "4111 1111" is sent as
     * "41111111".
     */
    final void payForCybersource(String url, JSONObject cyber_info) {
        String ccCardNumber = cardBindHolder.et_cyber_card_number.getText().toString().replace(" ", "");
        String cardExpiryDate = cardBindHolder.et_cyber_expiry_date.getText().toString();
        String[] split = cardExpiryDate.split("\\/");
        if (split.length >= 2) {
            String card_expiry_date = split[0] + "-" + 20 + split[1];
            String card_cvn = cardBindHolder.et_cyber_code.getText().toString();
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("card_number", ccCardNumber));
            params.add(new BasicNameValuePair("card_type", card_type));
            params.add(new BasicNameValuePair("card_expiry_date", card_expiry_date));
            params.add(new BasicNameValuePair("card_cvn", card_cvn));
            // Each cyber_info entry is appended as "&key=value" with the value URI-encoded and the
            // key left raw. For example a=x y becomes "&a=x%20y". These follow the card fields in
            // the POST body.
            Iterator<String> keys = cyber_info.keys();
            String cyber_params = "";
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = null;
                try {
                    value = cyber_info.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cyber_params += ("&" + key + "=" + Uri.encode(value));
            }
            StringBuffer postData = new StringBuffer();
            postData.append(NetworkUtils.getAppendUrlParams(params));
            postData.append(cyber_params);
            LOG.logI("ulr = " + url);
            // The WebView is built from the inherited context and this class never adds it to a
            // layout, so it only loads the POST and reports finished pages.
            mWebView = new WebView(context);
            WebSettings webSettings = mWebView.getSettings();
            // 设置WebView的一些属性
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setSupportZoom(false);
            mWebView.clearCache(true);
            // Mixed content can only be restricted from API 21, so older devices keep the platform
            // default.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // 设置WebView的Client
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Every finished page is checked for a trade result. The first match clears
                    // mWebView, so later pages are ignored.
                    hasTradeResult(url);
                }
            });
            mWebView.postUrl(url, postData.toString().getBytes());
            // Replaces the dialog reference with a new non-cancelable one. getCyberCardInfo
            // already dismissed the earlier dialog.
            mLoadingDialog = new MProgressDialog(acitivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
            // After 20000 ms, if no result has cleared mWebView and the current URL is null or
            // carries no result, the spinner is dismissed. The page stays open without a status
            // dialog. The null check comes first because hasTradeResult cannot take a null URL.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mWebView) {
                        String currentUrl = mWebView.getUrl();
                        if (currentUrl == null || !hasTradeResult(currentUrl)) {
                            mLoadingDialog.dismiss();
                        }
                    }
                }
            }, 20000);
        }
    }

    /**
     * A URL containing "trade_result" stops loading, clears mWebView and dismisses the spinner.
     * "trade_result=success" shows the OK dialog only when config.hasShowPaySuccess is set, so
     * with that flag off the screen stays open. "trade_result=fail" gives FAILT and any other
     * value gives WAITTING.
     */
    final boolean hasTradeResult(String url) {
        boolean has = false;
        if (url.contains("trade_result") && mWebView != null) {
            mWebView.stopLoading();
            mWebView = null;
            mLoadingDialog.dismiss();
            has = true;
            if (url.contains("trade_result=success")) {
                if (config.hasShowPaySuccess) {
                    showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
                }
            } else if (url.contains("trade_result=fail")) {
                showStatusDialog(ELePayState.FAILT, getStringByLang(6), getStringByLang(7), getStringByLang(7));
            } else {
                showStatusDialog(ELePayState.WAITTING, getStringByLang(6), getStringByLang(7), getStringByLang(7));
            }
        }
        return has;
    }

    /**
     * Adds the channel's bind id to the query: "p?x=1" with bind id 9 requests "p?x=1&bind_id=9".
     * Any split other than two parts returns without a message. mLoadingDialog is used without a
     * null check, relying on the one onCreate created.
     */
    final void payForPayPalFast(Channel channel) {
        String url = channel.getUrl();
        String subUrl = "?";
        String[] split = url.split("\\" + subUrl);

        if (split.length == 2) {
            String requestUrl = split[0];
            StringBuilder strBuilder = new StringBuilder(split[1]).append("&").append("bind_id=").append(channel.getBindId());

            String query = strBuilder.toString();

            StringBuilder finalUrl = new StringBuilder(requestUrl);
            finalUrl.append(subUrl).append(query);

            final String address = finalUrl.toString();
            mLoadingDialog.show();
            ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String httpContent = NetworkUtils.getHttpContent(address);
                    return httpContent;
                }

                @Override
                protected void onPostExecute(String result) {
                    mLoadingDialog.dismiss();
                    LOG.logI("url;\n" + address);
                    LOG.logI("result:\n" + result);
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(acitivity, "無網絡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(result);
                        // A "200" response's price replaces totalPrice before the OK dialog
                        // formats it. Any other code shows the FAILT dialog. Unparsable JSON is
                        // only logged.
                        if ("200".equals(json.optString("retCode"))) {
                            totalPrice = json.optString("price");
                            showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
                        } else {
                            showStatusDialog(ELePayState.FAILT, getStringByLang(6), getStringByLang(7), getStringByLang(7));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Void[0]);
        }
    }

    /**
     * A plain array index into wordZH. The indexes used here run from 0 to 24, so a shorter
     * resource array throws ArrayIndexOutOfBoundsException.
     */
    final String getStringByLang(int index) {
        return wordZH[index];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOG.logE("Fragment onActivityResult");
        // Acts on the result code only, for both request code 6 launches. 16 reads the "price"
        // extra and shows OK, 17 shows FAILT, and other codes do nothing. Code 16 expects a
        // non-null Intent.
        switch (resultCode) {
            case 16:
                totalPrice = data.getStringExtra("price");
                showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
                break;
            case 17:
                showStatusDialog(ELePayState.FAILT, getStringByLang(6), getStringByLang(7), getStringByLang(7));
                break;
        }
    }

    /**
     * Button text: isLoading gives word 12, which turns the next continue tap into a return with
     * code 333. Otherwise it shows word 5 while the spinner is up and word 4 when hidden.
     */
    private void showLoading(boolean isShow, boolean isLoading) {
        if (isShow) {
            mLoadingDialog.show();
        } else if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        pb_progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isLoading) {
            btn_continue.setText(getStringByLang(12));
        } else {
            btn_continue.setText(getStringByLang(isShow ? 5 : 4));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void showStatusDialog(ELePayState orderStatus, String text, String infoText, String tvText) {
        // The original order price is kept separately from totalPrice. It is what the success
        // result reports, and the base of the tax split.
        String price = orderInfo.getPrice();
        View rootview = View.inflate(acitivity, ResourceUtil.getLayoutResource(acitivity, "lepay_pay_status"), null);
        // 获取组件
        ImageView iv_state = (ImageView) rootview.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_state_icon"));
        TextView tv_state = (TextView) rootview.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_state"));
        TextView tv_stateDes = (TextView) rootview.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_stateDes"));
        TextView tv_tax = (TextView) rootview.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_tax"));
        TextView tv_ok = (TextView) rootview.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_ok"));
        tv_state.setText(text);
        tv_stateDes.setText(infoText);
        tv_ok.setText(tvText);
        if (orderInfo == null || !orderInfo.isNeedCalcTax()) {
            tv_tax.setVisibility(View.GONE);
        }
        switch (orderStatus) {
            case OK:
                // Rewrites totalPrice to two decimals. If it cannot be parsed, the exception is
                // only logged and the raw string stays.
                DecimalFormat priceFormat = new DecimalFormat("0.00");
                try {
                    totalPrice = priceFormat.format(Float.valueOf(totalPrice.trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With tax, the description shows currency plus total, and the tax line splits it.
                // For example price "10" and total "10.80" with no currency give "10.00 +
                // 0.80(tax)". The float difference 0.8000002 rounds to 0.80.
                if (orderInfo != null && orderInfo.isNeedCalcTax()) {
                    tv_stateDes.setText(StringUtil.textSpan(acitivity, getStringByLang(13), (TextUtils.isEmpty(orderInfo.getCurrency()) ?
                            "" : orderInfo.getCurrency()) + (totalPrice), "c555555", null));

                    String firstCurrency = TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency();
                    StringBuilder fristTips = new StringBuilder("");
                    fristTips.append(firstCurrency).append(priceFormat.format(Float.valueOf(price.trim()))).append(" + ").append(firstCurrency).
                            append(priceFormat.format(Float.valueOf(totalPrice.trim()) - Float.valueOf(price.trim()))).append("(tax)");
                    tv_tax.setText(fristTips.toString());
                } else {
                    tv_stateDes.setText(StringUtil.textSpan(acitivity, getStringByLang(13), (TextUtils.isEmpty(orderInfo.getCurrency()) ?
                            "" : orderInfo.getCurrency()) + " " + (orderInfo.getPrice()), "c555555", null));
                }
                iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_chenggong"));
                break;
            case FAILT:
                tv_stateDes.setVisibility(View.GONE);
                iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
                break;
            case CANCEL:
                iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
                break;
            case PAYED:
                iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_chenggong"));
                break;
            case WAITTING:
                iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
                break;
        }
        LePayCustomDialog.Builder customBuilder = new LePayCustomDialog.Builder(acitivity);
        // Closing the dialog reports only the OK state: it broadcasts, sets a success result with
        // the order price and number, and finishes. For other states, closing does nothing here.
        customBuilder.setOnCloseListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (ELePayState.OK == orderStatus) {
                    sendEStatus(orderStatus);
                    Intent intent = new Intent();
                    intent.putExtra(BaseActivity.Key, BaseActivity.PaySuccess);
                    intent.putExtra(BaseActivity.PayPrice, price);
                    intent.putExtra(BaseActivity.PayOrder, orderInfo.getMerchantOrderNo());
                    getActivity().setResult(BaseActivity.PayAbroadResult, intent);
                    getActivity().finish();
                }
            }
        });
        customBuilder.setContentView(rootview);
        final LePayCustomDialog dialog = customBuilder.create();

        // OK finishes directly with the success result. Other states dismiss first, which the
        // close listener ignores for non-OK, then broadcast and finish with PayError, so each
        // state is reported once from this button.
        tv_ok.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (ELePayState.OK == orderStatus) {
                    sendEStatus(orderStatus);
                    Intent intent = new Intent();
                    intent.putExtra(BaseActivity.Key, BaseActivity.PaySuccess);
                    intent.putExtra(BaseActivity.PayPrice, price);
                    intent.putExtra(BaseActivity.PayOrder, orderInfo.getMerchantOrderNo());
                    getActivity().setResult(BaseActivity.PayAbroadResult, intent);
                    getActivity().finish();
                } else {
                    dialog.dismiss();
                    sendEStatus(orderStatus);
                    Intent intent = new Intent();
                    intent.putExtra(BaseActivity.Key, BaseActivity.PayError);
                    getActivity().setResult(BaseActivity.PayAbroadResult, intent);
                    getActivity().finish();
                }

            }
        });
        // Touching outside cannot close it, so the result is only reported through the OK button
        // or the close listener.
        dialog.setCanceledOnTouchOutside(false);
        TextView titleTv = customBuilder.getTv_Title();
        titleTv.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Broadcasts an empty Intent whose action is the state's toString, so receivers must filter on
     * that exact text.
     */
    void sendEStatus(ELePayState status) {
        Intent intent = new Intent();
        intent.setAction(status.toString());
        acitivity.sendBroadcast(intent);
    }

    /**
     * TargetApi covers the themed two-argument AlertDialog.Builder. Cancel only closes the dialog,
     * and confirm closes it and starts payForPayPal for the given channel.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showCnfirmDialog(final Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(acitivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        View dialogView = LayoutInflater.from(acitivity).inflate(ResourceUtil.getLayoutResource(acitivity, "lepay_abroad_dialog_paypal"), null);
        builder.setView(dialogView);
        TextView tv_message = (TextView) dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_dialog_message"));
        TextView tv_email = (TextView) dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_dialog_email"));
        TextView tv_confirm = (TextView) dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_confirm"));
        TextView tv_cancel = (TextView) dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_cancel"));

        tv_message.setText(getStringByLang(15));
        tv_email.setText(channel.getEmail());
        tv_confirm.setText(getStringByLang(16));
        tv_cancel.setText(getStringByLang(17));

        final AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));//设置window背景
        dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_cancel")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LOG.logI("取消");
                dialog.dismiss();
            }
        });
        dialogView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_confirm")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LOG.logI("确定");
                dialog.dismiss();
                payForPayPal(channel);
            }
        });
        dialog.show();
    }

    /**
     * Uses acitivity, so it is only valid after onCreate. onCreateView, its caller here, runs
     * after onCreate.
     */
    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(acitivity, "lepay_fragment_hk_cashier");
    }

    /**
     * Looks up the widgets of one payment row by resource id. Each construction also builds a new CVV
     * help dialog and wires iv_info to it, so a fresh holder means a fresh dialog. Views missing from
     * a row's layout stay null.
     */
    class ViewHolder
    {
        LinearLayout ll_item_container;
        ImageView iv_icon;
        TextView tv_cardname;
        TextView tv_cardnumber;
        CheckBox cb_item;
        LinearLayout ll_paypal;
        ImageView iv_paypal;
        TextView tv_quickpay;
        RelativeLayout rl_item_other;
        LinearLayout ll_cyberpay;
        View view_code;
        EditText et_code;
        TextView tx_code;
        ImageView iv_info;
        RelativeLayout rl_paypalpay;
        TextView et_email;
        TextView tv_tip;
        View view_line;
        LinearLayout ll_cards;
        LinearLayout ll_one;
        LinearLayout ll_two;
        ImageView iv_one;
        ImageView iv_two;
        ImageView iv_three;
        ImageView iv_four;


        /**
         * Fields from here down belong to the optional cyber card section. Callers null-check
         * ll_item_cyber_other before using it.
         */
        LinearLayout ll_item_cyber_other;
        //cyber-card-number
        View view_cyber_card_number;
        ImageView img_cbyer_suport_card_logo;
        EditText et_cyber_card_number;
        LinearLayout ll_cbyer_suport_card;
        TextView tx_card_number_error;
        TextView tx_card_number_hint;
        //cyber-expiry-date
        View view_cyber_expiry_date;
        EditText et_cyber_expiry_date;
        TextView tx_cyber_expiry_date_error;
        TextView tx_cyber_expiry_date_hint;
        //cyber-card-code
        View view_cyber_code;
        EditText et_cyber_code;
        ImageView img_cyber_code;
        TextView tx_cyber_code_error;
        TextView tx_cyber_code_hint;
        //cyber-debuct-agree
        TextView tx_cyber_agee;
        CheckBox checkbox_cyber_agree;
        /**
         * The enclosing fragment, kept so the CVV listener can read channels, selectedPosition and
         * config when it is clicked, not when the row is built.
         */
        final HKCashierFragment fragment;
        ImageView iv_cards;
        LinearLayout ll_code;
        View ll_paypay_other;
        TextView tv_pay_code;
        TextView tv_pay_cyber;
        TextView tv_pay_quick;
        TextView tv_tip_check;
        TextView tv_tip_code;
        TextView tv_tip_cyber;
        TextView tv_tip_quick;

        /**
         * Ids are resolved by name through ResourceUtil against the fragment's activity, so the
         * layout's id names must match these strings exactly.
         */
        ViewHolder(View paramView)
        {
            this.fragment=HKCashierFragment.this;
            this.ll_item_container = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_item_container")));
            this.iv_icon = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_icon")));
            this.tv_cardname = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_cardname")));
            this.tv_cardnumber = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_cardnumber")));
            this.cb_item = ((CheckBox)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "cb_item")));
            this.ll_paypal = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_paypal")));
            this.iv_paypal = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_paypal")));
            this.tv_quickpay = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_quickpay")));
            this.rl_item_other = ((RelativeLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "rl_item_other")));
            this.ll_cyberpay = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_cyberpay")));
            this.view_code = paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "view_code"));
            this.et_code = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "et_code")));
            // et_code and tx_code are used without a null check, so every row layout passed in must
            // contain both. Otherwise construction fails.
            this.et_code.setHint(ResourceUtil.getStringResource(fragment.acitivity, "lepay_hint_et_code"));
            this.tx_code = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tx_code")));
            // tx_code shows the same string as et_code's hint, so the label and the empty field
            // say the same thing.
            this.tx_code.setText(ResourceUtil.getStringResource(fragment.acitivity, "lepay_hint_et_code"));
            this.iv_info = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_info")));
            this.rl_paypalpay = ((RelativeLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "rl_paypalpay")));
            // Typed as TextView though the id is an edit field. The continue handler looks it up
            // again and casts it to EditText.
            this.et_email = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "et_email")));
            this.tv_tip = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_tip")));
            this.iv_cards = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_cards")));
            this.ll_code = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_code")));
            // Kept as a plain View because the row's unchecked state only changes its visibility.
            this.ll_paypay_other = (paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_paypay_other")));
            this.tv_pay_code = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_pay_code")));
            this.tv_pay_cyber = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_pay_cyber")));
            this.tv_pay_quick = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_pay_quick")));
            this.tv_tip_check = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_tip_check")));
            this.tv_tip_code = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_tip_code")));
            this.tv_tip_cyber = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_tip_cyber")));
            this.tv_tip_quick = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_tip_quick")));
            this.view_line = paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "view_line"));
            this.ll_cards = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_cards")));
            this.ll_one = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_one")));
            this.ll_two = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_two")));
            this.iv_one = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_one")));
            this.iv_two = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_two")));
            this.iv_three = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_three")));
            this.iv_four = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_four")));

            // The dialog content is inflated with no parent. iv_card, tv_title and tv_content are
            // passed to the click listener so they can be filled just before the dialog is shown.
            LePayCustomDialog.Builder localBuilder = new LePayCustomDialog.Builder(fragment.acitivity);
            View localView = LayoutInflater.from(fragment.acitivity).inflate(ResourceUtil.getLayoutResource(fragment.acitivity, "lepay_dialog_code"), null);
            localBuilder.setContentView(localView);
            localBuilder.setTitle(ResourceUtil.getStringResource(fragment.acitivity, "lepay_cvv_dialog_title"));
            final ImageView iv_card = (ImageView)localView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "iv_card"));
            final TextView tv_title = (TextView)localView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_title"));
            final TextView tv_content = (TextView)localView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tv_content"));
            final LePayCustomDialog localLePayCustomDialog = localBuilder.create();
            // iv_info is used without a null check, so the row layout must contain it.
            this.iv_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView)
            {
                // Skipping the update while the dialog is showing avoids refilling it and calling show
                // twice.
                if (!localLePayCustomDialog.isShowing())
                {
                    // The content depends on the currently selected channel, not on the row that owns this
                    // icon.
                    Channel channel = fragment.channels.get(fragment.selectedPosition);
                    // Only a card of type 23 in the US configuration shows the front-of-card picture.
                    // Every other case shows the back.
                    if ((fragment.config.eLePayCountry == ELePayCountry.US) && (23 == channel.getCardType()))
                    {
                        iv_card.setImageResource(ResourceUtil.getDrawableResource(fragment.acitivity, "icon_cvv_front"));
                        tv_title.setText(ResourceUtil.getStringResource(fragment.acitivity, "lepay_cvv_dialog_card_front"));
                        tv_content.setText(ResourceUtil.getStringResource(fragment.acitivity, "lepay_cvv_dialog_card_front_desc"));
                    }
                    else
                    {
                        iv_card.setImageResource(ResourceUtil.getDrawableResource(fragment.acitivity, "icon_cvv_back"));
                        tv_title.setText(ResourceUtil.getStringResource(fragment.acitivity, "lepay_cvv_dialog_card_back"));
                        tv_content.setText(ResourceUtil.getStringResource(fragment.acitivity, "lepay_cvv_dialog_card_back_desc"));
                    }
                    localLePayCustomDialog.show();
                }
            }
            });

            // Like the other cyber fields, this is null when the row layout has no cyber section.
            this.ll_item_cyber_other = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_item_cyber_other")));

            // The cyber section fields are only used through cardBindHolder, by the error helpers
            // and payForCybersource.
            this.view_cyber_card_number = paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "view_cyber_card_number"));
            this.img_cbyer_suport_card_logo = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "img_cbyer_suport_card_logo")));
            this.et_cyber_card_number = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "et_cyber_card_number")));
            this.ll_cbyer_suport_card = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "ll_cbyer_suport_card")));
            this.tx_card_number_error = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tx_card_number_error")));
            this.tx_card_number_hint = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity,
                    "tx_card_number_hint")));

            //cyber-expiry-date
            this.view_cyber_expiry_date = paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "view_cyber_expiry_date"));
            this.et_cyber_expiry_date = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "et_cyber_expiry_date")));
            this.tx_cyber_expiry_date_error = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tx_cyber_expiry_date_error")));
            this.tx_cyber_expiry_date_hint = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity,
                    "tx_cyber_expiry_date_hint")));

            //cyber-card-cvv
            this.view_cyber_code = paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "view_cyber_code"));
            this.et_cyber_code = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "et_cyber_code")));
            this.img_cyber_code = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "img_cyber_code")));
            this.tx_cyber_code_error = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tx_cyber_code_error")));
            this.tx_cyber_code_hint = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity,
                    "tx_cyber_code_hint")));
            //cyber-debuct-agree
            this.tx_cyber_agee = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "tx_cyber_agee")));
            this.checkbox_cyber_agree = ((CheckBox)paramView.findViewById(ResourceUtil.getIdResource(fragment.acitivity, "checkbox_cyber_agree")));

        }
}
}
