/*
 * Shows a cashier screen for one order and starts the payment the user picks. After the activity
 * is created, the pay modes from mTradeInfo are sorted by pay_sort and turned into rows of
 * lepay_cashier_paytype_list, each tagged with its index in that sorted list; tapping a row stores
 * the index on the pay button and updates the shared price field. Pressing the button dispatches
 * on pay_type, or on channel_id, to the Alipay, WeChat, card, phone-bill or SMS-code flows, whose
 * callbacks close the pay session through LePay and set a result. The SMS-code flow is a chain:
 * checkCode requests a code and starts a 60-second re-send timer, then queryVerifyCode and
 * validPayOk confirm the code and pay. Images are fetched on background threads through
 * cardPayHelper and applied on the UI thread.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.activity.CreditCardPayActivity;
import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.model.CheckCodeRet;
import com.letv.lepaysdk.model.OrderState;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.ContinuousMonthDialog;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.LePayCustomDialog.Builder;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.MontmorilloniteLayer;
import com.letv.lepaysdk.view.SelectDialog;
import com.letv.lepaysdk.wxpay.WXCallback;
import com.letv.lepaysdk.wxpay.WXPay;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on inherited members that this class does not declare: mTradeInfo, config, skinMaps,
 * contextKey, mLayoutInflater, paymodes, findViewById and setResult. Every view and resource is
 * resolved by name at run time through ResourceUtil.
 */
public class CNCashierFragment extends BaseFragment {

    private TextView lepay_actionbar_main_title;
    ImageView lepay_cashier_one_imgeview;

    private TextView lepay_cashier_trade_no;
    TextView lepay_cashier_moeny;

    TextView lepay_cashier_next;
    LinearLayout lepay_cashier_paytype_list;

    CheckBox lepay_continuous_monthly_checkbox;
    Context context;
    private LePayActionBar mActionBar;
    ProgressBar progressBar;
    /**
     * At most one re-send timer is live at a time: startTimer cancels the previous one before
     * storing the new one, and onDestroy cancels whatever is left.
     */
    private CNCashierFragment.MessageCountTimer mMessageTimer;
    MProgressDialog mProgressDialog;

    private View lepay_cashier_trade_area;
    private View lepay_cashier_sview;
    private TextView lepay_cashier_moeny_title;
    private TextView lepay_cashier_moeny_union;
    private TextView lepay_no_title;
    private View lepay_ll_cashier;
    private RelativeLayout rl_leypay_ok;

    private RelativeLayout lepay_cashier_one_orderinfo;
    private RelativeLayout lepay_cashier_more_orderinfo;

    private TextView lepay_cashier_product_name;
    private TextView lepay_cashier_product_desc;
    private TextView lepay_cashier_one_product_count;

    private LinearLayout lepay_cashier_more_list;
    private TextView lepay_cashier_all_product_count;

    private MontmorilloniteLayer lepay_cashier_payload_layer;
    /**
     * Holds the fragment only through a WeakReference, so this receiver does not by itself keep
     * the fragment reachable.
     */
    CNCashierFragment.MyBroadcastReciver myBroadcastReciver = new CNCashierFragment.MyBroadcastReciver(this);

    /**
     * The last pay row the user tapped, assigned only in the row click handler. Its tag is the
     * row's index in the sorted pay list, which toBindedCoardPay and createGetVerifyCodeParams
     * rely on.
     */
    View selectItemView;
    /**
     * A second CardPayHelper, set by initCardPayHelper, that handles the SMS code request, code
     * verification, pay and order-state queries; image loading and the pay-status screen go
     * through cardPayHelper instead.
     */
    CardPayHelper payHelper;

    @Override
    public int getLayoutResourceId() {
        // The layout is looked up by its resource name, so a layout named
        // lepay_fragment_cn_cashier must exist in the host package.
        return ResourceUtil.getLayoutResource(getActivity(), "lepay_fragment_cn_cashier");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here and used as the Context for resource lookups, toasts,
        // dialogs and helpers in the rest of the class.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // price starts as the order price; row clicks and the continuous-month logic replace it,
        // and the pay callbacks report whatever value it holds when they fire.
        price = mTradeInfo.getPrice();
        // The order here matters: createViews needs the views from initView, and initPayType runs
        // before it: image loads that createViews starts on a background thread use cardPayHelper,
        // which initPayType sets.
        initPayType();
        createViews(hasFilterType());
        initViewText();
        payCallBacks();
        setlistener();
        initCardPayHelper();
    }

    /**
     * Created in initPayType; payCallBacks then registers the listener that turns Alipay outcomes
     * into finishPay and setResult calls.
     */
    AliPay mAliPay;//阿里支付
    WXPay mWxPay;//微信支付
    CardPayHelper cardPayHelper;

    /**
     * Both AliPay and CardPayHelper receive contextKey, the same key later passed to finishPay and
     * showPayStatus for this session.
     */
    private void initPayType() {
        mAliPay = new AliPay(getActivity(), contextKey);
        mWxPay = WXPay.getInstance(getActivity());
        cardPayHelper = new CardPayHelper(context, contextKey);
    }

    /**
     * Skin colours are applied while the views are looked up, so skinMaps must already hold
     * paytypeColor and paytypeSubColor; Color.parseColor throws on a missing or malformed value.
     */
    @Override
    public void initView() {
        super.initView();
        lepay_cashier_sview = findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_sview"));
        lepay_ll_cashier = findViewById(ResourceUtil.getIdResource(context, "lepay_ll_cashier"));
        mActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar"));
        lepay_actionbar_main_title = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_actionbar_main_title"));
        mActionBar.setLeftButtonVisable(View.VISIBLE);
        lepay_cashier_trade_no = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_trade_no"));
        lepay_cashier_paytype_list = (LinearLayout) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_paytype_list"));
        lepay_cashier_moeny = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_moeny"));

        lepay_cashier_next = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_pay_ok"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getIdResource(context, "progress"));
        rl_leypay_ok = (RelativeLayout) findViewById(ResourceUtil.getIdResource(context, "rl_leypay_ok"));
        lepay_no_title = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_no_title"));
        lepay_cashier_moeny_title = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_moeny_title"));
        lepay_cashier_moeny_union = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_moeny_union"));
        lepay_cashier_trade_area = findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_trade_area"));

        lepay_cashier_one_orderinfo = (RelativeLayout) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_one_orderinfo"));
        // Both order-info blocks start hidden; showOrderInfo makes at most one of them visible,
        // depending on how many product entries there are.
        lepay_cashier_one_orderinfo.setVisibility(View.GONE);
        lepay_cashier_more_orderinfo = (RelativeLayout) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_more_orderinfo"));
        lepay_cashier_more_orderinfo.setVisibility(View.GONE);

        lepay_cashier_one_imgeview = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_one_imgeview"));
        lepay_cashier_product_name = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_product_name"));
        lepay_cashier_product_name.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
        lepay_cashier_product_desc = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_product_desc"));
        lepay_cashier_product_desc.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
        lepay_cashier_one_product_count = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_one_product_count"));

        lepay_cashier_more_list = (LinearLayout) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_more_list"));
        lepay_cashier_all_product_count = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_all_product_count"));
        lepay_cashier_payload_layer = (MontmorilloniteLayer) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_payload_layer"));
        // One progress dialog is reused: checkCode and visablePanel(true) show it, their callbacks
        // and visablePanel(false) hide it, and onDestroy dismisses it.
        mProgressDialog = new MProgressDialog(context);
        // showOrderInfo, called next, starts image downloads through cardPayHelper, so the helper
        // must be set before that call.
        cardPayHelper = new CardPayHelper(context, contextKey);

        showOrderInfo();
    }

    /**
     * Does nothing unless config.hasShowOrderInfo is set and product_urls is non-empty.
     * product_urls must be a JSON array of objects each holding product_url and product_count; a
     * missing key makes getString throw, which abandons the remaining entries.
     */
    private void showOrderInfo() {

        if (config.hasShowOrderInfo) {

            String product_urls = mTradeInfo.getProduct_urls();

            if (!TextUtils.isEmpty(product_urls)) {
                try {
                    JSONArray productUrlArray = new JSONArray(product_urls);
                    // Exactly one entry fills the single-product block. Any other length,
                    // including zero, goes to the multi-product branch, which with zero entries
                    // adds no rows and leaves its block hidden.
                    if (productUrlArray.length() == 1) {
                        JSONObject jsonObject = productUrlArray.getJSONObject(0);

                        final String product_url = jsonObject.getString("product_url");
                        String product_count = jsonObject.getString("product_count");
                        if (!TextUtils.isEmpty(product_url)) {
                            lepay_cashier_one_orderinfo.setVisibility(View.VISIBLE);
                            // The bitmap is downloaded off the main thread and applied through
                            // execUi, because views may only be changed on the UI thread.
                            ThreadUtil.exec(new Runnable() {
                                @Override
                                public void run() {
                                    final Bitmap bitmap = cardPayHelper.ImageFactoryEntrust(product_url);
                                    ThreadUtil.execUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            lepay_cashier_one_imgeview.setImageBitmap(bitmap); // 根据Bitmap对象创建
                                        }
                                    });
                                }
                            });
                            lepay_cashier_product_name.setText(TextUtils.isEmpty(mTradeInfo.getProduct_name())?"":mTradeInfo.getProduct_name());
                            lepay_cashier_product_desc.setText(TextUtils.isEmpty(mTradeInfo.getProduct_desc())?"":mTradeInfo.getProduct_desc());
                            // Counts below 2 hide the badge: product_count "3" shows "x3", while
                            // "1" shows nothing. A non-numeric count throws NumberFormatException,
                            // caught below.
                            int counts = Integer.parseInt(product_count);
                            if(counts<2){
                                lepay_cashier_one_product_count.setVisibility(View.GONE);
                            }else{
                                lepay_cashier_one_product_count.setVisibility(View.VISIBLE);
                                lepay_cashier_one_product_count.setText("x"+counts);
                            }
                        }
                    } else {
                        // flag records whether any entry had a non-empty URL, which decides
                        // whether the multi-product block is shown at all.
                        Boolean flag = false;
                        int counts=0;
                        for (int i = 0; i < productUrlArray.length(); i++) {
                            JSONObject jsonObject = productUrlArray.getJSONObject(i);
                            final String product_url = jsonObject.getString("product_url");
                            String product_count = jsonObject.getString("product_count");
                            if (!TextUtils.isEmpty(product_url)) {
                                flag=true;
                                // Inflated with attachToRoot false so the row gets the list's
                                // layout params without being attached; it is added explicitly by
                                // addView once filled.
                                View order_info_item = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_cashier_more_listitem"), lepay_cashier_more_list, false);
                                final ImageView lepay_cashier_more_listitem_imgeview = (ImageView) order_info_item.findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_more_listitem_imgeview"));
                                ThreadUtil.exec(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap bitmap = cardPayHelper.ImageFactoryEntrust(product_url);
                                        ThreadUtil.execUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                lepay_cashier_more_listitem_imgeview.setImageBitmap(bitmap); // 根据Bitmap对象创建
                                            }
                                        });
                                    }
                                });

                                TextView lepay_cashier_more_listitem_product_count = (TextView) order_info_item.findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_more_listitem_product_count"));
                                int counts2 = Integer.parseInt(product_count);
                                // Only entries with a non-empty URL add to the total. For two such
                                // entries with counts 1 and 3, the rows show nothing and "x3", and
                                // the footer reads "共4件".
                                counts=counts+counts2;
                                if(counts2<2){
                                    lepay_cashier_more_listitem_product_count.setVisibility(View.GONE);
                                }else{
                                    lepay_cashier_more_listitem_product_count.setVisibility(View.VISIBLE);
                                    lepay_cashier_more_listitem_product_count.setText("x"+counts2);
                                }
                                lepay_cashier_more_list.addView(order_info_item);
                            }
                        }
                        if(flag){
                            lepay_cashier_more_orderinfo.setVisibility(View.VISIBLE);
                            lepay_cashier_all_product_count.setText("共"+counts+"件");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void initViewText() {
        // A title from config wins; otherwise the lepay_leshi_pay string is used. The number shown
        // under the trade label is the merchant number, or empty when absent.
        if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            mActionBar.setTitle(config.lepaymentCenterTitle);
        } else {
            mActionBar.setTitle(getString(ResourceUtil.getStringResource(context, "lepay_leshi_pay")));
        }

        lepay_cashier_next.setText(ResourceUtil.getStringResource(context, "lepay_activity_btn_next"));
        String trade_no = mTradeInfo.getMerchant_no();
        lepay_cashier_trade_no.setText(TextUtils.isEmpty(trade_no) ? "" : trade_no);

    }

    private void setlistener() {
        // Back closes the pay session as CANCLE_ERROR and sets the result with code -1, which is
        // the value of Activity.RESULT_OK, paired with state CANCLE_ERROR.
        mActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPay(contextKey, ELePayState.CANCLE_ERROR, "0");
                setResult(-1, ELePayState.CANCLE_ERROR, "0");
            }
        });
        mActionBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button's tag holds the selected index in the sorted pay list, or -1 for
                // no selection; createViews sets it first and each row click overwrites it.
                int selectedIndex = (int) lepay_cashier_next.getTag();
                onItemSelectedClick(selectedIndex);
            }
        });

        lepay_cashier_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedIndex = (int) lepay_cashier_next.getTag();
                onItemSelectedClick(selectedIndex);
            }
        });

    }

    /**
     * Shared by the row click handler, the continuous-month checkbox and the pay callbacks; it can
     * hold an empty string when a pay mode has no price.
     */
    String price = "0";
    String alipay_lepay_payment_no;

    /**
     * pay_type is matched first; channel_id "56" or "57" is only checked when no pay_type branch
     * matched. For example, pay_type "47" always goes to quikePay whatever its channel, while an
     * unlisted pay_type with channel "56" goes to wxQianyue.
     */
    final void onItemSelectedClick(int index) {
        // -1 is the value createViews stores when the first row has pay_type "3", so nothing is
        // selected until the user taps a row.
        if (index == -1) {
            Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
        } else {
            // The spinner is shown before dispatch; the flows, the unsupported branch below, or
            // onResume after returning from another screen hide it again.
            progressBar.setVisibility(View.VISIBLE);
            String orderNo = mTradeInfo.getLepay_order_no();
            String book_id = mTradeInfo.getMerchant_business_id();
            // index is a position in the list sorted by displayPaymodesList, and the chosen mode
            // is kept in the inherited paymodes field.
            paymodes = mTradeInfo.getPaylist().get(index);
            String pay_type = paymodes.getPay_type();
            LOG.logD("pay_type: " + pay_type + "  channelId: " + paymodes.getChannel_id() + "  bind_id: " + paymodes.getBind_id());
            if ("3".equals(pay_type)) {//绑卡支付
                toBindedCoardPay(paymodes);
            } else if("31".equals(pay_type)) {//信用卡支付
                toCreditCardPay(paymodes);
            } else if("32".equals(pay_type)) {//借记卡支付
                toDeditCardPay(paymodes);
            } else if("33".equals(pay_type)) {
                // nothing to do for this pay type
            } else if("68".equals(pay_type)) {//手机话费充值支付
                toPhoneBillPrePay(paymodes);
            } else if ("1".equals(pay_type) || pay_type.equals("46")) {//微信支付 ||微信扫码支付
                // The button is disabled for one second so a quick second tap cannot start the
                // same external payment twice; the same guard is repeated in each external-payment
                // branch below.
                lepay_cashier_next.setClickable(false);
                // new Handler() binds to the looper of the calling thread, the UI thread for a
                // click, so the re-enable also runs on the UI thread.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);
                alipayWxPay(paymodes, orderNo, book_id);
            } else if (pay_type.equals("47")) {
                lepay_cashier_next.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);
                quikePay(paymodes, orderNo, book_id);//支付宝快捷支付
            } else if ("2".equals(pay_type)) {//支付宝支付

                lepay_cashier_next.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);

                alipayWxPay(paymodes, orderNo, book_id);

            } else if ("4".equals(pay_type)) {//花呗支付

                lepay_cashier_next.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);

                toHBZFPay(paymodes);

            }
            else if("115".equals(pay_type)){
                lepay_cashier_next.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);

                alipayWxPay(paymodes, orderNo, book_id);
            }else if("56".equals(paymodes.getChannel_id())){//微信签约代扣
                lepay_cashier_next.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);
                wxQianyue(paymodes.getChannel_id(), orderNo, book_id);
            }else if("57".equals(paymodes.getChannel_id())){//微信签约代扣
                lepay_cashier_next.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        lepay_cashier_next.setClickable(true);
                    }
                }, 1000);
                quikePay(paymodes, orderNo, book_id);
            }else{
                // Unknown pay types hide the spinner again and show the unsupported-mode message,
                // leaving the selection as it was.
                progressBar.setVisibility(View.GONE);
                ToastUtils.makeText(getActivity(), getString(ResourceUtil.getStringResource(getActivity(), "lepay_activity_nonsupport_paymode")));
                LOG.logI("执行其他");
            }
        }
    }

    /**
     * Returns true as soon as any pay mode has display "0", and false for an empty list.
     * createViews adds such modes as hidden rows, and a true result also adds the row that reveals
     * them.
     */
    private boolean hasFilterType() {
        List<Paymodes> list = mTradeInfo.getPaylist();

        int len = list.size();
        for (int j = 0; j < len; j++) {
            if ("0".equals(list.get(j).getDisplay())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the list returned by getPaylist in place with PaymodesComparator and returns that
     * list; every index stored as a row tag refers to this order.
     */
    private List<Paymodes> displayPaymodesList() {
        List<Paymodes> list = mTradeInfo.getPaylist();
        Collections.sort(list, new CNCashierFragment.PaymodesComparator());
        return list;
    }

    /**
     * Builds one row per supported pay mode, then picks a default selection and sets the displayed
     * price, then appends the optional "others" row and the continuous-month row. Rows are only
     * added here, never removed.
     */
    private void createViews(boolean isAddLastOthersItem) {
        final List<Paymodes> list = displayPaymodesList();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            final Paymodes x = list.get(i);
            // Unsupported types are skipped but i still advances, so a row's tag is its position
            // in the sorted list, not its child position in the layout.
            if (!Paymodes.isSupportPayType(x.getPay_type()))
                continue;
            final View item = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_cashier_paychannel_listitem"), lepay_cashier_paytype_list, false);
            final ImageView iconImage = (ImageView) item.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_icon"));
            TextView titleText = (TextView) item.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_title"));
            TextView cardNoText = (TextView) item.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_cardno"));
            TextView desc = (TextView) item.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_desc"));
            CheckBox checkBox = (CheckBox) item.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_checkbox"));
            TextView lepay_paychannel_item_spilt = (TextView) item
                    .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_spilt"));
            lepay_paychannel_item_spilt.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));
            if ("3".equals(x.getPay_type())) {
                TextView tixts = (TextView) item
                        .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_sendMessage_tips2"));
                // Only pay_type "3" rows show the mode's phone number in their SMS tip text.
                tixts.setText(x.getPhone_no());
            }
            Button getCode = (Button) item
                    .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_bt_checkcode"));

            // The send-code button requests a code for whichever row was tapped last, because
            // checkCode reads selectItemView rather than this row.
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCode();
                }
            });

            titleText.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
            checkBox.setChecked(false);
            String checkedBoxImg = skinMaps.get("checkedBoxImg");
            // With a null view the image is still fetched in the background, but the bitmap
            // overload returns early and applies nothing.
            setCheckBoxBG(checkedBoxImg, null);

            // The row and its clickable inner layout both carry index i. An Integer tag is how
            // other handlers tell pay rows apart from the appended rows, whose tags are a Boolean
            // or unset.
            item.setTag(i);
            // This checkbox tag is a Boolean flag kept apart from the checked state; hidden rows
            // set it to true below and the "others" row sets child 0's to true.
            checkBox.setTag(false);
            item.setVisibility(View.VISIBLE);
            RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) item
                    .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_sendMessage_more_layout"));
            int footColor = Color.parseColor(skinMaps.get("footPriceColor"));
            // A footPriceColor of pure white is replaced by the fixed colour #f8f4f2 for the SMS
            // panel; any other colour is used as given.
            if (footColor != Color.parseColor("#FFFFFF")) {
                lepay_paychannel_item_sendMessage_more_layout.setBackgroundColor(footColor);
            } else {
                lepay_paychannel_item_sendMessage_more_layout.setBackgroundColor(Color.parseColor("#f8f4f2"));
            }

            TextView lepay_paychannel_item_sendMessage_tips2 = (TextView) item
                    .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_sendMessage_tips2"));
            lepay_paychannel_item_sendMessage_tips2.setTextColor(Color.parseColor(skinMaps.get("footButtonColor")));

            RelativeLayout lepay_cashier_paytype_layout = (RelativeLayout) item
                    .findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_paytype_layout"));
            lepay_cashier_paytype_layout.setTag(i);
            lepay_cashier_paytype_layout.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
            lepay_cashier_paytype_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // v is the inner layout, tagged with the same index i as the whole row.
                    int index = (int) v.getTag();

                    // Only rows tagged with a paylist index are reset, because rows appended after
                    // the pay items, the "others" row or the continuous-month row, have no checkbox
                    // or split view to look up.
                    for (int j = 0; j < lepay_cashier_paytype_list.getChildCount(); j++) {


                        View child = lepay_cashier_paytype_list.getChildAt(j);
                        // Children without an Integer tag are skipped before any lookup, so the
                        // appended rows are never cast or searched here.
                        if (!(child.getTag() instanceof Integer)) {
                            continue;
                        }

                        TextView lepay_paychannel_item_spilt = (TextView) child
                                .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_spilt"));
                        lepay_paychannel_item_spilt.setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));

                        CheckBox check = (CheckBox) child
                                .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_checkbox"));
                        check.setChecked(false);
                        check.setTag(false);
                        check.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_checkbox_unchecked"));
                        RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) child
                                .findViewById(ResourceUtil.getIdResource(context,
                                        "lepay_paychannel_item_sendMessage_more_layout"));
                        lepay_paychannel_item_sendMessage_more_layout.setVisibility(View.GONE);
                    }

                    // Publishing the index on the pay button is what makes both the pay button and
                    // the action bar's right button use this row.
                    lepay_cashier_next.setTag(index);
                    LOG.logI("now cliect id is " + index);


                    View choose = item;
                    // The whole row is kept, not the inner layout, so later code can reach its
                    // edit text and read its index tag.
                    selectItemView = choose;

                    TextView lepay_paychannel_item_spilt = (TextView) choose
                            .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_spilt"));
                    lepay_paychannel_item_spilt.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));

                    CheckBox choose_check = (CheckBox) choose
                            .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_checkbox"));
                    choose_check.setChecked(true);
                    choose_check.setTag(true);

                    String checkedBoxImg = skinMaps.get("checkedBoxImg");
                    CNCashierFragment.this.setCheckBoxBG(checkedBoxImg, choose_check);

                    Paymodes paymode = list.get(index);
                    String pay_type = paymode.getPay_type();
                    // The loop above hid every row's SMS panel, this one included, so for pay_type
                    // "3" with config.hasShowPaySuccess false this toggle always ends with the
                    // panel visible.
                    if (pay_type.equals("3") && !config.hasShowPaySuccess) {
                        RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) choose
                                .findViewById(ResourceUtil.getIdResource(context,
                                        "lepay_paychannel_item_sendMessage_more_layout"));
                        int footColor = Color.parseColor(skinMaps.get("footPriceColor"));

                        if (footColor != Color.parseColor("#FFFFFF")) {
                            lepay_paychannel_item_sendMessage_more_layout.setBackgroundColor(footColor);
                        } else {
                            lepay_paychannel_item_sendMessage_more_layout.setBackgroundColor(Color.parseColor("#f8f4f2"));
                        }

                        if (lepay_paychannel_item_sendMessage_more_layout.getVisibility() == View.GONE) {
                            lepay_paychannel_item_sendMessage_more_layout.setVisibility(View.VISIBLE);
                        } else {
                            lepay_paychannel_item_sendMessage_more_layout.setVisibility(View.GONE);
                        }
                    }
                    //更新价格
                    price = paymode.getPrice();
                    // An empty price shows as "0" on screen, while the price field itself keeps
                    // the empty value that the callbacks report.
                    lepay_cashier_moeny.setText(TextUtils.isEmpty(price) ? "0" : price);
                }
            });

            ThreadUtil.exec(new Runnable() {
                @Override
                public void run() {
                    // The icon URL is the platform URL followed by the mode's image path; the
                    // download runs off the UI thread and setImageBitmap posts the result back.
                    Bitmap bitmap = cardPayHelper.ImageFactoryEntrust(mTradeInfo.getPlatform_url() + x.getImg());
                    setImageBitmap(bitmap, iconImage);

                }
            });
            String pay_type = x.getPay_type();
            String name = x.getName();
            // pay_type "4" names must contain a space: "A B" puts "A" in the title and "B" in the
            // card-number text, and any part after a second space is ignored.
            if ("4".equals(pay_type)) {
                if (!TextUtils.isEmpty(name)) {
                    String[] names = name.split(" ");
                    titleText.setText(names[0]);
                    cardNoText.setText(names[1]);
                    cardNoText.setVisibility(View.VISIBLE);
                }

            } else {
                name = TextUtils.isEmpty(name) ? "" : name;
                titleText.setText(name);
                cardNoText.setVisibility(View.GONE);
            }

            String title = x.getTitle();
            // A non-blank title takes precedence and uses the footButtonColor; a blank or
            // whitespace-only title falls back to the description in the sub colour.
            if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                desc.setText(title);
                desc.setTextColor(Color.parseColor(skinMaps.get("footButtonColor")));
            } else {
                desc.setText(x.getDesc());
                desc.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
            }

            // Rows with display "0" are added but hidden until the "others" row expands the list.
            if ("0".equals(x.getDisplay())) {
                item.setVisibility(View.GONE);
                checkBox.setTag(true);
            }
            lepay_cashier_paytype_list.addView(item);
        }
        // Picks the default selection. At this point the children are only pay rows, because the
        // other two rows are appended afterwards, so child 0 is the first supported mode.
        if (lepay_cashier_paytype_list.getChildCount() > 0) {
            CheckBox check = (CheckBox) lepay_cashier_paytype_list
                    .getChildAt(0).findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_paychannel_item_checkbox"));
            int first = (int) lepay_cashier_paytype_list.getChildAt(0).getTag();
            Paymodes paymode = list.get(first);
            // pay_type "3" is never preselected: its checkbox stays unchecked and the button tag
            // becomes -1, so pressing pay first shows the choose-a-type toast.
            if (paymode.getPay_type().equals("3")) {
                check.setChecked(false);
                check.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_checkbox_unchecked"));
                lepay_cashier_next.setTag(-1);
            } else {
                check.setChecked(true);
                String checkedBoxImg = skinMaps.get("checkedBoxImg");
                CNCashierFragment.this.setCheckBoxBG(checkedBoxImg, check);

                lepay_cashier_next.setTag(first);
            }

            String isContinuousmonth = mTradeInfo.getIsContinuousmonth();
            // For a continuous-month order whose first mode has pay_type "68", the auto-renew
            // price is shown: "15" shows "15", and an empty value falls back to the order price.
            if (isContinuousmonth != null && isContinuousmonth.equals("1") && paymode.getPay_type().equals("68")) {
                String autoRenew_Price = paymode.getAutorenew_price();
                price = TextUtils.isEmpty(autoRenew_Price) ? mTradeInfo.getPrice() : autoRenew_Price;
                lepay_cashier_moeny.setText(price);
            } else {
                lepay_cashier_moeny.setText(TextUtils.isEmpty(price) ? "0" : price);
            }

        }

        // Appended after the pay rows so the default selection above still sees a pay row at
        // position 0.
        if (isAddLastOthersItem) {
            View view = inflaterOthersView();
            lepay_cashier_paytype_list.addView(view);
        }

        String isContinuousmonth = mTradeInfo.getIsContinuousmonth();
        // Appended last, after the "others" row, so it stays at the bottom of the list whether or
        // not that row exists.
        if (isContinuousmonth != null && isContinuousmonth.equals("1")) {
            View view = inflaterContinuousmontView();
            lepay_cashier_paytype_list.addView(view);
        }

    }

    /**
     * Builds the expand/collapse row. Its Boolean tag records the state: true means expanded.
     * Expanding selects child 0 and sets price from its mode; collapsing hides only pay rows whose
     * mode has display "0".
     */
    private View inflaterOthersView() {//更多支付方式
        View view = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_cashier_paychannel_other"), null);
        view.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
        ImageView iconImage = (ImageView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_icon"));
        TextView titleText = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_title"));
        final ImageView moreIcon = (ImageView) view.findViewById(ResourceUtil.getIdResource(context,
                "lepay_cashier_paytype_other_selector_icon"));
        moreIcon.setImageResource(ResourceUtil.getDrawableResource(context, "icon_down"));
        iconImage.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_icon_more"));
        titleText.setText(ResourceUtil.getStringResource(context, "lepay_ohters_paytype"));
        titleText.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
        view.setTag(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) v.getTag()) {
                    moreIcon.setImageResource(ResourceUtil.getDrawableResource(context, "icon_down"));
                    for (int i = 0; i < lepay_cashier_paytype_list.getChildCount(); i++) {
                        View child = lepay_cashier_paytype_list.getChildAt(i);
                        if (child.getTag() instanceof Integer
                                && "0".equals(mTradeInfo.getPaylist().get((Integer) child.getTag()).getDisplay())) {
                            child.setVisibility(View.GONE);
                        }
                    }
                    v.setTag(false);
                } else {
                    moreIcon.setImageResource(ResourceUtil.getDrawableResource(context, "icon_up"));

                    for (int i = 0; i < lepay_cashier_paytype_list.getChildCount(); i++) {
                        View paytypeview = lepay_cashier_paytype_list.getChildAt(i);
                        // Expanding makes every child visible, including the appended rows, and
                        // sets child 0's checkbox flag to true.
                        if (i == 0) {
                            paytypeview.findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_checkbox")).setTag(true);
                        }
                        paytypeview.setVisibility(View.VISIBLE);
                    }
                    v.setTag(true);
                    if (lepay_cashier_paytype_list.getChildCount() > 0) {// 执行首项
                        View item = lepay_cashier_paytype_list.getChildAt(0);
                        View choose = lepay_cashier_paytype_list.getChildAt(0);

                        TextView lepay_paychannel_item_spilt = (TextView) choose
                                .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_spilt"));
                        lepay_paychannel_item_spilt.setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));

                        CheckBox choose_check = (CheckBox) choose
                                .findViewById(ResourceUtil.getIdResource(context, "lepay_paychannel_item_checkbox"));
                        choose_check.setChecked(true);
                        choose_check.setTag(true);
                        String checkedBoxImg = skinMaps.get("checkedBoxImg");
                        CNCashierFragment.this.setCheckBoxBG(checkedBoxImg, choose_check);


                        // displayPaymodesList sorts again; Collections.sort is stable, so an
                        // already sorted list keeps its order and child 0's tag still points to
                        // the same mode.
                        Paymodes paymode = displayPaymodesList().get((int) item.getTag());
                        String pay_type = paymode.getPay_type();

                        // Same panel rule as the row click handler, applied to child 0 when the
                        // list expands.
                        if (pay_type.equals("3") && !config.hasShowPaySuccess) {

                            RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) item
                                    .findViewById(ResourceUtil.getIdResource(context,
                                            "lepay_paychannel_item_sendMessage_more_layout"));
                            int footColor = Color.parseColor(skinMaps.get("footPriceColor"));

                            if (footColor != Color.parseColor("#FFFFFF")) {
                                lepay_paychannel_item_sendMessage_more_layout.setBackgroundColor(footColor);
                            } else {
                                lepay_paychannel_item_sendMessage_more_layout.setBackgroundColor(Color.parseColor("#f8f4f2"));
                            }

                            if (lepay_paychannel_item_sendMessage_more_layout.getVisibility() == View.GONE) {
                                lepay_paychannel_item_sendMessage_more_layout.setVisibility(View.VISIBLE);
                            } else {
                                lepay_paychannel_item_sendMessage_more_layout.setVisibility(View.GONE);
                            }
                        }
                        //更新价格
                        price = paymode.getPrice();
                    }
                }
            }
        });
        // Two synthetic clicks run the toggle once each way. The first click expands the list,
        // checks child 0 and sets price from the first sorted pay mode. The second collapses it
        // again, hiding the pay items whose display is "0". The row ends with
        // tag false and the down icon. This view is not yet in lepay_cashier_paytype_list while
        // these clicks run.
        view.performClick();
        view.performClick();
        return view;
    }

    //连续包月协议view
    private View inflaterContinuousmontView() {
        // Builds the continuous-month row, with a link to the agreement text and the checkbox that
        // drives the price of phone-bill modes.
        View view = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_cashier_paychannel_continuousmonth"), null);
        TextView tx = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_continuous_month_tx"));
        tx.setTextColor(Color.parseColor(skinMaps.get("protocolColor")));
        tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog shows the continuous-month text from mTradeInfo each time the link is
                // tapped.
                new ContinuousMonthDialog(getActivity(), mTradeInfo.getContinuousmonthInfo()).show();
            }
        });
        // The field is assigned only here, so it stays null for orders that are not
        // continuous-month.
        lepay_continuous_monthly_checkbox = (CheckBox) view.findViewById(ResourceUtil.getIdResource(context, "lepay_continuous_monthly_checkbox"));
        lepay_continuous_monthly_checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox click = (CheckBox) v;
                Paymodes paymode;
                // Pay rows are tagged with their paylist index, which gives their Paymodes; other
                // rows are skipped. Phone-bill rows are re-clicked so the price follows the
                // checkbox state.
                if (click.isChecked()) {//选中

                    for (int i = 0; i < lepay_cashier_paytype_list.getChildCount(); i++) {
                        Object tag = lepay_cashier_paytype_list.getChildAt(i).getTag();
                        if (!(tag instanceof Integer)) {
                            continue;
                        }
                        paymode = mTradeInfo.getPaylist().get((Integer) tag);
                        String pay_type = paymode.getPay_type();
                        if (pay_type.equals("68")) {//判断是不是是否支付方式为话费

                            lepay_cashier_paytype_list.getChildAt(i).performClick();
                        }
                    }
                } else {
                    for (int i = 0; i < lepay_cashier_paytype_list.getChildCount(); i++) {
                        Object tag = lepay_cashier_paytype_list.getChildAt(i).getTag();
                        if (!(tag instanceof Integer)) {
                            continue;
                        }
                        paymode = mTradeInfo.getPaylist().get((Integer) tag);
                        String pay_type = paymode.getPay_type();
                        // When the box is cleared, a pay_type "68" mode with a non-empty
                        // auto-renew price sets price to that value: "15" shows "15". An empty
                        // auto-renew price keeps the previous price.
                        String autoPrice = paymode.getAutorenew_price();
                        if (pay_type.equals("68")) {

                            if (!TextUtils.isEmpty(autoPrice)) {
                                price = autoPrice;
                            }
                            //更新价格
                            lepay_cashier_moeny.setText(TextUtils.isEmpty(price) ? "0" : price);
                            lepay_cashier_paytype_list.getChildAt(i).performClick();
                        }
                    }
                }

            }
        });
        return view;
    }

    /**
     * Must run after initPayType, since it registers listeners on the mAliPay and mWxPay instances
     * created there.
     */
    private void payCallBacks() {//支付宝/微信 支付回调
        mAliPay.setAliPayCallback(new AliPayCallback() {//阿里支付

            @Override
            public void onPaySuccess() {
                ToastUtils.makeText(getActivity(), getString(ResourceUtil.getStringResource(getActivity(), "lepay_pay_success")));
                LOG.logI("--!!!!--alipay-timenow:" + System.currentTimeMillis());
                // Success reports the current price, so the amount from the last row selection
                // reaches both the session and the result; code 19 is the same value
                // onActivityResult accepts as success.
                hasShowPaySuccess(contextKey, ELePayState.OK, price, null);

                setResult(19, ELePayState.OK, price);
            }

            @Override
            public void onPayOperating() {
                // A still-processing payment closes the session as OPERATING with amount "0".
                finishPay(contextKey, ELePayState.OPERATING, "0");
                setResult(19, ELePayState.OPERATING, "0");
            }

            @Override
            public void onPayError(int error) {
                // An error code of -1 is reported to the host as ERROR, and the pay session is
                // closed with ERROR too. Any other code is reported as a cancel on both.
                if (error == -1) {
                    setResult(29, ELePayState.ERROR, "0");
                    finishPay(contextKey, ELePayState.ERROR, "0");
                } else {
                    setResult(29, ELePayState.CANCLE_ERROR, "0");
                    finishPay(contextKey, ELePayState.CANCLE_ERROR, "0");
                }

            }

            @Override
            public void onPayShowDialog() {
                // When the Alipay side asks for its dialog, the blocking overlay, progress dialog
                // and spinner are shown together.
                visablePanel(true);
            }

            @Override
            public void onStartToAliPayQuickPay() {
                // Starting Alipay quick pay is itself reported as OK with amount "0".
                finishPay(contextKey, ELePayState.OK, "0");
                setResult(19, ELePayState.OK, "0");
            }
        });

        mWxPay.setCallback(new WXCallback() {//微信支付

            @Override
            public void onPaySuccess() {

                LOG.logI("--!!!!--wechat-timenow:" + System.currentTimeMillis());
                // As with Alipay, success passes the current price to hasShowPaySuccess and
                // setResult.
                hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
                setResult(19, ELePayState.OK, price);
            }

            @Override
            public void onPayOperating() {
                finishPay(contextKey, ELePayState.OPERATING, "0");
                setResult(19, ELePayState.OPERATING, price);
            }

            @Override
            public void onPayError(int error) {
                // Here -1 closes the session as CANCLE_ERROR but sets the result state to ERROR;
                // any other code uses CANCLE_ERROR for both. Unlike the Alipay listener, the
                // result carries price rather than "0".
                if (error == -1) {
                    finishPay(contextKey, ELePayState.CANCLE_ERROR, "0");
                    setResult(29, ELePayState.ERROR, price);
                } else {
                    setResult(29, ELePayState.CANCLE_ERROR, price);
                    finishPay(contextKey, ELePayState.CANCLE_ERROR, "0");
                }
            }

            @Override
            public void onPayShowDialog() {
                visablePanel(true);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs whenever the screen comes back, for example after an external pay app, so the
        // button is usable and the spinner gone even if no callback arrived.
        lepay_cashier_next.setClickable(true);
        progressBar.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts Activity.RESULT_OK (-1) or 19 as success; any other code, such as
        // RESULT_CANCELED (0), leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK || resultCode == 19) {
            hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
        }
    }

    //用来仅仅支付宝/微信 支付入口
    final void alipayWxPay(final Paymodes x, final String orderNo, final String book_id) {
        // The launch is posted to the UI thread, so callers such as quikePay's dialog button work
        // from any thread.
        ThreadUtil.execUi(new Runnable() {
            @Override
            public void run() {
                if ("2".equals(x.getPay_type())) {
                    // pay_type "2" is launched only if the package com.eg.android.AlipayGphone is
                    // installed; otherwise a toast asks the user to install it and the spinner is
                    // hidden.
                    if (!isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                        Toast.makeText(context, "请安装最新版支付宝客户端", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        String channel_id = TextUtils.isEmpty(x.getChannel_id()) ? "0" : x.getChannel_id();
                        mAliPay.openAliPay(x.getImei(), orderNo, book_id, channel_id);
                    }
                } else if ("1".equals(x.getPay_type()) || x.getPay_type().equals("46")) {
                    if (!mWxPay.isWXAppInstalled()) {
                        Toast.makeText(context, "请安装最新版微信客户端", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // pay_type "46" passes true to openWXPay and "1" passes false.
                        if (x.getPay_type().equals("46"))
                            mWxPay.openWXPay(x.getImei(), orderNo, book_id, true);
                        else
                            mWxPay.openWXPay(x.getImei(), orderNo, book_id, false);
                    }
                } else {
                    // Any other pay_type, such as "47", "115" or a channel "57" mode, goes to
                    // openAliPay without an install check; an empty channel id is sent as "0".
                    String channel_id = TextUtils.isEmpty(x.getChannel_id()) ? "0" : x.getChannel_id();
                    mAliPay.openAliPay(x.getImei(), orderNo, book_id, channel_id);
                }
            }
        });
    }

    /**
     * Lists all installed packages and checks for an exact package name; a null package list
     * yields false.
     */
    public boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> appList = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                appList.add(pinfo.get(i).packageName);
            }
        }
        return appList.contains(uri);
    }

    /**
     * Builds a non-dismissable dialog telling the user an SMS will arrive; its button requests a
     * code via checkCode and then closes the dialog.
     */
    public void showWaitingDialog() {
        View inflater = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_pay_waiting"),
                null);
        TextView tv_state = (TextView) inflater.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_state"));
        TextView tv_stateDes = (TextView) inflater.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_stateDes"));
        final TextView tv_ok = (TextView) inflater.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_ok"));
        tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        tv_stateDes.setText("支付前请不要关闭窗口");
        tv_ok.setText("查看支付结果");
        Builder builder = new Builder(context);
        builder.setContentView(inflater);

        final LePayCustomDialog dialog = builder.create();

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
                dialog.dismiss();
            }
        });
        // The close button is hidden and outside touches are ignored, so the dialog ends only
        // through its own button.
        builder.hideCloseButton();
        dialog.setCanceledOnTouchOutside(false);
        builder.getTv_Title().setVisibility(View.GONE);
        dialog.show();
    }

    //支付绑卡支付前处理
    void toBindedCoardPay(Paymodes x) {
        // The spinner is hidden first because this method may stop with just a toast when no code
        // has been entered.
        progressBar.setVisibility(View.GONE);
        // Reads the code typed into the row the user last tapped; selectItemView is set only by a
        // row click, which pay_type "3" always needs because it is never preselected.
        ClearEditText codeEditText = (ClearEditText) selectItemView.findViewById(ResourceUtil.getIdResource(getActivity(),
                "lepay_paychannel_item_edit"));
        String code = codeEditText.getText().toString();
        // An empty code stops here with a toast; any non-empty text is sent for verification.
        if (code.length() == 0) {
            ToastUtils.makeText(context, "请输入验证码");
        } else {
            bindeCardPay(x, code);
        }

    }

    View hasSendMesageItemView;

    void initCardPayHelper() {
        payHelper = new CardPayHelper(context, contextKey);
    }

    /**
     * Builds the SMS request from the last tapped row. Its tag indexes the sorted list, and the
     * card number, phone, bind id and channel come from that mode.
     */
    PayCard createGetVerifyCodeParams() {
        List<Paymodes> list = displayPaymodesList();
        Object obj = selectItemView.getTag();
        int selectedIndex = (int) obj;
        final Paymodes x = list.get(selectedIndex);
        String orderNo = mTradeInfo.getLepay_order_no();
        String book_id = mTradeInfo.getMerchant_business_id();
        PayCard card = new PayCard();
        card.setLepay_order_no(orderNo);
        card.setMerchant_business_id(book_id);
        card.setCardno(x.getCard_no());
        card.setPhone(x.getPhone_no());
        card.setBind_id(x.getBind_id());
        card.setChannel_id(x.getChannel_id());
        // Every request sets change to "1".
        card.setChange("1");

        return card;
    }

    /**
     * Returned by a successful checkCode and passed to both queryVerifyCode and pay; it stays null
     * until a code request succeeds.
     */
    String sendby;

    /**
     * Requests an SMS code for the selected mode. On statusType "0" it stores sendby and starts
     * the 60-second timer, whose onFinish calls checkCode again, so each success schedules another
     * request.
     */
    void checkCode() {
        PayCard card = createGetVerifyCodeParams();
        mProgressDialog.show();
        payHelper.checkCode(card, new CardPayHelper.CheckCodeCallback() {
            @Override
            public void OnSuccess(CheckCodeRet result) {
                mProgressDialog.hide();
                String errmsg = result.getStatusinfo().getStatusdesc();
                String statusType = result.getStatusinfo().getStatustype();
                // Both outcomes show the server's status description; only statusType "0" stores
                // sendby and restarts the timer.
                if ("0".equals(statusType)) {
					ToastUtils.makeText(context, errmsg);
					sendby = result.getBody().getSendby();
					startTimer();
                } else {
					ToastUtils.makeText(context, errmsg);

                }

            }

            @Override
            public void OnError(String errmsg) {
                mProgressDialog.hide();
				ToastUtils.makeText(context, errmsg);
            }
        });
    }

    void bindeCardPay(Paymodes x, String code) {

        String orderNo = mTradeInfo.getLepay_order_no();
        String book_id = mTradeInfo.getMerchant_business_id();
        String phone = x.getPhone_no();
        // The overlay is shown before the network calls so the screen is blocked while the code is
        // verified and the payment runs.
        visablePanel(true);
        queryVerifyCode(orderNo, book_id, phone, code);
    }


    void queryVerifyCode(String orderNo, String book_id, String phone, final String sms_code) {
        // Sends the sendby value from the last successful checkCode with the code the user typed.
        payHelper.queryVerifyCode(orderNo, book_id, phone, sms_code, sendby, new CardPayHelper.QueryVerifyCodeCallback() {

            @Override
            public void OnSuccess(String msg) {
                LOG.logI("verify code status :" + msg);
                // A verified code moves on to validPayOk with the same order, merchant id, phone
                // and code.
                validPayOk(orderNo, book_id, phone, sms_code);
            }

            @Override
            public void OnError(String msg) {
                LOG.logI("verify code err " + msg);
                progressBar.setVisibility(View.GONE);
                ToastUtils.makeText(getActivity(), "订单取消或者支付失败");
                // A verification failure sets the result with Activity.RESULT_CANCELED and
                // CANCLE_ERROR, then closes the session with amount "0".
                setResult(Activity.RESULT_CANCELED, ELePayState.CANCLE_ERROR, price);
                finishPay(contextKey, ELePayState.CANCLE_ERROR, "0");
            }

        });
    }

    void validPayOk(String orderNo, String book_id, String phone, String sms_code) {
        // Final step of the SMS chain: a successful pay closes the session as OK with the current
        // price and sets the result with code RESULT_CANCELED and state OK.
        payHelper.pay(orderNo, book_id, phone, sms_code, sendby, new CardPayHelper.QueryOrderStateCallback() {

            @Override
            public void onSuccess(OrderState result) {
                ToastUtils.makeText(context, "优惠成功");
                finishPay(contextKey, ELePayState.OK, price);
                setResult(Activity.RESULT_CANCELED, ELePayState.OK, price);
            }

            @Override
            public void onError(String errType, String msg) {
                // A pay failure hides the spinner, shows a toast and reports CANCLE_ERROR, the
                // same way a failed verification does.
                progressBar.setVisibility(View.GONE);
                Log.d("lepay", "bind card pay err --> " + msg);
                ToastUtils.makeText(getActivity(), "订单取消或者支付失败");
                setResult(Activity.RESULT_CANCELED, ELePayState.CANCLE_ERROR, price);
                finishPay(contextKey, ELePayState.CANCLE_ERROR, "0");
            }
        });
    }

    /**
     * Queries the order state once. isTimer false means a progress dialog is up that this call
     * must hide. Both final outcomes remove all pending handler callbacks before reporting through
     * hasShowPaySuccess.
     */
    void validOrderState(String orderNo, String book_id, String phone, boolean isTimer, PayResultCallBack callBack) {
        payHelper.queryOrderState(orderNo, book_id, phone, new CardPayHelper.QueryOrderStateCallback() {

            @Override
            public void onSuccess(OrderState result) {
                if (!isTimer)
                    mProgressDialog.hide();
                // Clearing the handler drops any order-state query still scheduled by
                // getOrderStateTimerTask.
                handler.removeCallbacksAndMessages(null);
                dismissWithResultCallback(contextKey, ELePayState.OK, price, callBack);
            }

            @Override
            public void onError(String errType, String msg) {
                if (!isTimer)
                    mProgressDialog.hide();
                // error type "1" keeps waiting for the next query
                if (!errType.equals("1")) {
                    handler.removeCallbacksAndMessages(null);
                    dismissWithResultCallback(contextKey, ELePayState.ERROR, price, callBack);
                }
            }
        });
    }

    /**
     * Shows or hides the blocking layer, progress dialog and spinner as a unit, so the overlay and
     * spinners never disagree.
     */
    void visablePanel(boolean visable) {
        LOG.logI("visablePanel＝" + visable);
        if (!visable) {
            lepay_cashier_payload_layer.setVisibility(View.GONE);
            lepay_cashier_payload_layer.setFocusable(false);
            mProgressDialog.hide();
            progressBar.setVisibility(View.GONE);
        } else {
            lepay_cashier_payload_layer.setVisibility(View.VISIBLE);
            lepay_cashier_payload_layer.setFocusable(true);
            mProgressDialog.show();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    void toCreditCardPay(Paymodes x) {
        Intent intent = new Intent(context, CreditCardPayActivity.class);
        intent.putExtra("PaymodesTAG", x);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("lepay_context", contextKey);
        // Launched from the host activity with request code 2, so the result goes to the
        // activity's onActivityResult, not straight to this fragment's.
        getActivity().startActivityForResult(intent, 2);

    }

    void toDeditCardPay(Paymodes x) {
        Intent intent = new Intent(context, DebitCardPayActivity.class);
        intent.putExtra("PaymodesTAG", x);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("lepay_context", contextKey);
        // Same extras as the credit-card screen, launched from the host activity with request code
        // 3.
        getActivity().startActivityForResult(intent, 3);
    }

    void toHBZFPay(Paymodes x) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("PaymodesTAG", x);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        // Opens the shared fragment container with PayTypeTAG "4" so it shows that flow; the
        // request code is 5.
        intent.putExtra("PayTypeTAG", "4");
        intent.putExtra("lepay_context", contextKey);
        getActivity().startActivityForResult(intent, 5);
    }

    void toYinlianPay(String tn) {

        // An empty transaction number only shows a toast; otherwise UnionPay starts with the
        // number and the configured server mode.
        if (TextUtils.isEmpty(tn)) {
            ToastUtils.makeText(context, "支付异常");
        } else {
            UPPayAssistEx.startPay(context, null, null, tn, Constants.YinLian.serverMode);
        }
    }

    void toPhoneBillPrePay(Paymodes x) {
        Intent intent = new Intent(context, PhoneBillPayPreActivity.class);
        intent.putExtra("PaymodesTAG", x);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("lepay_context", contextKey);
        // Unlike the card screens, this is started from the fragment with request code 9, so its
        // result reaches this fragment's onActivityResult.
        startActivityForResult(intent, 9);
    }

    /**
     * Cancelling any running timer first makes sure only one re-send countdown exists.
     */
    void startTimer() {
        if (mMessageTimer != null) {
            mMessageTimer.cancel();
        }
        // 1000 * 60 = 60000 ms in total, ticking every 1000 ms; only onFinish does anything.
        mMessageTimer = new CNCashierFragment.MessageCountTimer(1000 * 60, 1000);
        mMessageTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from calling checkCode after the fragment is gone.
        if (mMessageTimer != null) {
            mMessageTimer.cancel();
        }
        mProgressDialog.dismiss();
    }

    /**
     * Created with the thread that builds the fragment, so posted runnables run on that looper;
     * validOrderState clears it on a final result.
     */
    final Handler handler = new Handler();
    int runCount = 0;

    /**
     * Schedules one order-state query 2000 ms later; it does not repeat by itself.
     */
    void getOrderStateTimerTask(final String orderNo, final String book_id, final String phone, final boolean isTimer,
                                final PayResultCallBack callBack) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                validOrderState(orderNo, book_id, phone, isTimer, callBack);
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Re-applies skin colours from mTradeInfo's skin map, a local that shadows the inherited
     * skinMaps. Every key read here must hold a colour string Color.parseColor accepts.
     */
    @Override
    public void reInitSkin() {
        Map<String, String> skinMaps = mTradeInfo.getSkinMaps();
        ((View) lepay_cashier_sview.getParent()).setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));
        lepay_cashier_trade_area.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));

        lepay_actionbar_main_title.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));


        lepay_cashier_moeny_title.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
        lepay_cashier_moeny_union.setTextColor(Color.parseColor(skinMaps.get("priceColor")));


        lepay_cashier_moeny.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));

        lepay_no_title.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
        lepay_cashier_trade_no.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
        lepay_cashier_next.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));


        ((View) lepay_cashier_moeny.getParent()).setBackgroundColor(Color.parseColor(skinMaps.get("footPriceColor")));
        rl_leypay_ok.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));

    }

    /**
     * A 60-second countdown whose only effect is to request another SMS code when it finishes.
     */
    class MessageCountTimer extends CountDownTimer {

        public MessageCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LOG.logI("onFinish");
            checkCode();
        }
    }

    /**
     * Orders pay modes by pay_sort as integers, ascending. A null on either side compares equal,
     * and a non-numeric pay_sort throws NumberFormatException during sorting.
     */
    static class PaymodesComparator implements Comparator<Paymodes> {
        @Override
        public int compare(Paymodes p1, Paymodes p2) {
            if (p1 == null || p2 == null) {
                return 0;
            }
            int p1Type = Integer.parseInt(p1.getPay_sort());
            int p2Type = Integer.parseInt(p2.getPay_sort());
            if (p1Type == p2Type) {
                return 0;
            }

            // Numeric, not string, order: pay_sort "2" against "10" gives 2 < 10, so -1 and "2"
            // comes first.
            return p1Type > p2Type ? 1 : -1;
        }
    }

    /**
     * Downloads the checked-box image off the UI thread, then hands it to the bitmap overload,
     * which applies it on the UI thread.
     */
    void setCheckBoxBG(final String checkedBoxImg, final View check) {
        ThreadUtil.exec(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = cardPayHelper.ImageFactoryEntrust(checkedBoxImg);

                setCheckBoxBG(bitmap, check);

            }
        });
    }

    /**
     * Common success path: the overlay is hidden first; then config.hasShowPaySuccess decides
     * between the helper's status screen and closing the session directly with result RESULT_OK.
     */
    final void hasShowPaySuccess(String contextKey, ELePayState eLePayRetMsg, String price,
                                 PayResultCallBack callBack) {
        visablePanel(false);
        if (config.hasShowPaySuccess) {

            cardPayHelper.showPayStatus(contextKey, eLePayRetMsg, price, callBack);
        } else {
            LePay.getInstance(getActivity()).finishPay(contextKey, eLePayRetMsg, price);
            setResult(Activity.RESULT_OK, eLePayRetMsg, price);
        }
    }

    /**
     * Static so it keeps no implicit reference to the fragment; the weak reference is the only
     * link back.
     */
    public static class MyBroadcastReciver extends BroadcastReceiver {
        WeakReference<CNCashierFragment> weakReference;

        public MyBroadcastReciver(CNCashierFragment cashierActivity) {
            weakReference = new WeakReference<>(cashierActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String extras = intent.getStringExtra("lepay_payment_no");
            LOG.logI("wechat-payment_no=" + extras);
            // A payment number starting with "1" has that first character removed: "1234" becomes
            // "234".
            int i = extras.indexOf("1");
            if (i == 0) {
                extras = extras.substring(1, extras.length());
            }
        }
    }

    /**
     * Posts the WeChat sign-up call to the UI thread with the mode's channel id, order number and
     * merchant id.
     */
    private void wxQianyue(final String channelId, final String orderNo, final String bookId) {
        ThreadUtil.execUi(new Runnable() {
            @Override
            public void run() {
                mWxPay.wxQianyue(channelId, orderNo, bookId);
            }
        });
    }

    /**
     * Hides the spinner and builds a confirm dialog. Cancel only closes it; confirm rewrites
     * channel "56" modes when this mode is on channel "56", then starts the payment through
     * alipayWxPay.
     */
    private void quikePay(final Paymodes x, final String orderNo, final String book_id) {
        progressBar.setVisibility(View.GONE);
        final SelectDialog con = new SelectDialog(getActivity());
        con.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                con.dismiss();
            }
        });
        con.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                con.dismiss();
                // Uses the mode's bind id as the new bind id for every channel "56" mode before
                // paying.
                if ("56".equals(x.getChannel_id())) {
                    resetTradeData(x.getBind_id(), orderNo);
                }
                alipayWxPay(x, orderNo, book_id);
            }
        });

    }

    /**
     * Rewrites every pay mode on channel "56" to channel "57" with the given bind id; orderNo is
     * not used. Modes on other channels are left as they are.
     */
    final void resetTradeData(String value, String orderNo) {
        List<Paymodes> list = mTradeInfo.getPaylist();
        for (Paymodes x : list) {
            x.getPay_type();
            if ("56".equals(x.getChannel_id())) {
                x.setChannel_id("57");
                x.setBind_id(value);
            }
        }
    }

    /**
     * Every session close goes through the LePay singleton with this fragment's contextKey.
     */
    final void finishPay(String contextKey, ELePayState state, String content) {
        LePay.getInstance(getActivity()).finishPay(contextKey, state, content);
    }

    /**
     * Only delegates to hasShowPaySuccess, which passes callBack on when the status screen is
     * shown.
     */
    final void dismissWithResultCallback(String contextKey, ELePayState state, String price, PayResultCallBack callBack) {
        hasShowPaySuccess(contextKey, state, price, callBack);
    }

    /**
     * Posts the bitmap to the UI thread; it is called from the background download in createViews.
     */
    final void setImageBitmap(final Bitmap bitmap, final ImageView imageView) {
        ThreadUtil.execUi(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Returns without doing anything when the download gave no bitmap or no view was supplied.
     */
    final void setCheckBoxBG(final Bitmap bitmap, final View check) {
        if (bitmap == null || check == null) {
            return;
        }
        ThreadUtil.execUi(new Runnable() {
            @Override
            public void run() {
                // View.setBackground needs API level 16 or later.
                check.setBackground(new android.graphics.drawable.BitmapDrawable(check.getResources(), bitmap));
            }
        });
    }
}
