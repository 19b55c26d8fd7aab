/*
 * Shows a bottom-anchored payment dialog that loads a trade from a lepayinfo query string, lets
 * the user pick a pay mode, creates the payment and reports the outcome through PayResultListener.
 * onCreateDialog builds the dialog and binds its views first. onActivityCreated then reads the
 * arguments, sets up the managers and the pay SDK wrappers, and starts cnPay, whose result fills
 * mTradeInfo and drives the loadState view states. The pay button sends the chosen Paymodes to
 * alipayWxPay, which creates the order and hands the returned content to mAliPay, mWxPay, a VIEW
 * intent or order polling. Polling through validOrderState and getOrderStateTimerTask shares
 * runCount and alipay_lepay_payment_no with the broadcast receiver and the waiting dialog.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.wxpay.WXPay;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * One onClick handles the pay, list, cancel and cancel2 buttons by comparing the clicked view with
 * the bound fields, so those fields must be bound in init before any click can arrive.
 */
public class HalfPayFragment extends DialogFragment implements OnClickListener {

    /**
     * Built in initManager with contextKey; cnPay sends its request through this helper, so
     * initManager has to run before checkData.
     */
    protected LePayHelper lePayHelper;
    /**
     * Used only for the order-state queries made by validOrderState.
     */
    protected CardPayHelper cardPayHelper;
    /**
     * Read from LePayManager for contextKey; it receives the trade's sign in onResult and makes
     * the create-order calls in alipayWxPay.
     */
    protected NetworkManager mNetworkManager;
    protected TradeManager mTradeManager;
    /**
     * Assigned only in onResult, after the trade has been stored in mTradeManager and read back;
     * the pay button, the receiver, the SDK callbacks and polling all read the price or the
     * business id from it.
     */
    protected TradeInfo mTradeInfo;
    /**
     * Key that selects this dialog's managers inside LePayManager; it comes from the
     * "lepay_context" argument and stays null when that key is absent.
     */
    protected String contextKey;

    private ListView lepay_paytype_list;
    private LinearLayout lepay_pay_ll;
    private TextView lepay_tv_title;
    private TextView lepay_tv_dec;
    private TextView lepay_tv_orderno;
    private TextView lepay_tv_money;

    private ImageView lepay_iv_paytype;
    ImageView lepay_iv_logo;
    private TextView lepay_tv_paynow;
    private TextView lepay_tv_cancel;
    private TextView lepay_tv_cancel2;
    private TextView lepay_tv_paylist;
    private TextView lepay_tv_prompt;
    private TextView lepay_tv_active;
    private GifImageView lepay_gifImageView;
    private TextView lepay_halfpay_title;
    private View lepay_line_top;
    private View lepay_line_bottom;

    private View lepay_paylist_ll;
    private View lepay_networkerror_rl;
    private View lepay_title_fl2;
    private TextView lepay_tv_networkerror;
    private Dialog dialog;

    private LinearLayout lepay_paynow_ll;

    /**
     * One receiver instance is reused across pay attempts; alipayWxPay unregisters it before
     * registering it again, and it unregisters itself after each broadcast.
     */
    MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver(this);

    PayResultListener payResultListener;
    /**
     * The pay mode currently selected, set only by initText; onClick ignores the pay button while
     * it is still null.
     */
    Paymodes paymodes;
    private String lepayinfo;
    private String errormsg;
    /**
     * Mirrors the last state passed to loadState; onClick reads it to decide whether cancel goes
     * back, retries or closes.
     */
    private LoadNetState loadNetState = LoadNetState.loading;
    WXPay mWxPay;
    AliPay mAliPay;

    MProgressDialog mProgressDialog;
    /**
     * Payment number taken from the create-order reply; polling, the waiting dialog and the
     * broadcast receiver all query the order with it after alipayWxPay has returned.
     */
    String alipay_lepay_payment_no;

    /**
     * Created on the thread that constructs the fragment; getOrderStateTimerTask posts its delayed
     * polls here.
     */
    final Handler handler = new Handler();
    /**
     * Number of delayed polls run in the current sequence; every caller that starts a new sequence
     * resets it to 0, and getOrderStateTimerTask stops once it is above 10.
     */
    int runCount = 0;

    public String getLepayinfo() {
        return lepayinfo;
    }

    /**
     * A lepayinfo argument read in onActivityCreated overwrites this value; when there is no such
     * key, checkData loads whatever was set here.
     */
    public void setLepayinfo(String lepayinfo) {
        this.lepayinfo = lepayinfo;

    }

    public PayResultListener getPayResultListener() {
        return payResultListener;
    }

    /**
     * Optional: every call site checks for null before notifying, so with no listener the outcomes
     * are silently dropped.
     */
    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle saveInstantState) {
        super.onCreate(saveInstantState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("HalfPayFragment", "onCreateView");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("HalfPayFragment", "onViewCreated");

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs after onCreateDialog, so the views that loadState touches already exist when checkData
     * starts the request.
     */
    @Override
    public void onActivityCreated(Bundle saveInstantState) {
        super.onActivityCreated(saveInstantState);

        Log.e("HalfPayFragment", "onActivityCreated");
        // Marks the dialog non-cancelable, so the user leaves through the cancel buttons, which
        // also notify payResultListener.
        setCancelable(false);

        Bundle bundle = getArguments();
        // With no arguments, nothing is initialised and no request is made; the dialog keeps the
        // visibility given by its layout.
        if (bundle != null) {
            if (bundle.containsKey("lepayinfo")) {
                lepayinfo = bundle.getString("lepayinfo");

            }
            if (bundle.containsKey("lepay_context")) {
                contextKey = bundle.getString("lepay_context");
            }
            // The order matters: initManager creates lePayHelper and the managers that cnPay uses,
            // and initPayType creates mAliPay and mWxPay before payCallBacks attaches callbacks to
            // them.
            initManager();

            initPayType();
            payCallBacks();
            checkData();

        }
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.e("HalfPayFragment", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("HalfPayFragment", "onStop");
    }

    /**
     * Reloads from the current lepayinfo; a null value is passed to cnPay unchanged.
     */
    void checkData() {
        cnPay(lepayinfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("HalfPayFragment", "onCreateDialog");
        dialog = setDialogWindow();
        init(dialog);
        return dialog;
    }

    /**
     * The meaning of cancel depends on loadNetState: in showList it returns to the selected mode,
     * in netError it reruns cnPay, and otherwise it closes the dialog and reports cancel.
     */
    @Override
    public void onClick(View view) {

        if (view == lepay_tv_paynow) {
            if (paymodes == null) {
                return;
            }
            // paymodes is set only by initText once mTradeInfo is non-null, so reaching this line
            // means a trade has been loaded.
            String lepayOrderNo = mTradeInfo.getLepay_order_no();
            String merchantBusinessId = mTradeInfo.getMerchant_business_id();
            alipayWxPay(paymodes, lepayOrderNo, merchantBusinessId);
        } else if (view == lepay_tv_paylist) {
            loadState(LoadNetState.showList);

        } else if (view == lepay_tv_cancel) {
            if (LoadNetState.showList.equals(loadNetState)) {
                loadState(LoadNetState.showPay);
            } else if (LoadNetState.netError.equals(loadNetState)) {
                // A retry reruns the whole load, and onPreExcuete switches the view back to
                // loading.
                if (lepayinfo != null) {
                    cnPay(lepayinfo);
                }
            } else {
                // dismiss also tears down mTradeManager before the listener hears cancel.
                dismiss();
                if (payResultListener != null) {
                    payResultListener.cancel();
                }
            }

        } else if (view == lepay_tv_cancel2) {
            // cancel2 is visible only in the netError state; the listener receives the same
            // errormsg that the error view shows.
            dismiss();
            if (payResultListener != null) {
                payResultListener.dataFailtCancel(errormsg);
            }

        }
    }

    /**
     * Anchors the dialog to the bottom of the screen at full width, with a height of the display
     * height divided by 1.7; for a 1920 px display that is 1920 / 1.7 = 1129.4, cast down to 1129.
     */
    private Dialog setDialogWindow() {
        dialog = new Dialog(getActivity(), ResourceUtil.getStyleResource(getActivity(), "lepay_half_pay_Theme"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutResource(getActivity(), "lepay_half_pay_fragment"));

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int height = window.getWindowManager().getDefaultDisplay().getHeight();
        Log.e("HalfPayFragment", "height: " + height);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        double v = Double.valueOf(height / 1.7d);
        layoutParams.height = (int) v;

        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Asks the singleton LePayManager to initialise for contextKey, then reads that key's network
     * and trade managers and builds both helpers with the same key, so every request shares one
     * context.
     */
    void initManager() {
        LePayManager lePayManager = LePayManager.getInstance();
        lePayManager.initManager(getActivity(), contextKey);
        mNetworkManager = lePayManager.getmNetworkManager(contextKey);
        mTradeManager = lePayManager.getmTradeManager(contextKey);
        lePayHelper = new LePayHelper(getActivity(), contextKey);
        cardPayHelper = new CardPayHelper(getActivity(), contextKey);

    }

    /**
     * Binds each view by resource name through ResourceUtil and routes the four buttons to this
     * fragment's onClick; the list rows go to initText instead.
     */
    void init(Dialog dialog) {
        lepay_paytype_list = (ListView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_paytype_list"));

        lepay_tv_title = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_title"));
        lepay_tv_dec = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_dec"));
        lepay_tv_orderno = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_orderno"));
        lepay_tv_money = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_money"));
        lepay_iv_paytype = (ImageView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_iv_paytype"));
        lepay_iv_logo = (ImageView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_iv_logo"));
        lepay_tv_paynow = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_paynow"));
        lepay_tv_cancel = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_cancel"));
        lepay_tv_prompt = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_prompt"));
        lepay_gifImageView = (GifImageView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_gifImageView"));

        lepay_paynow_ll = (LinearLayout) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_paynow_ll"));
        lepay_tv_paylist = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_paylist"));
        lepay_tv_active = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_active"));
        lepay_pay_ll = (LinearLayout) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_pay_ll"));
        lepay_halfpay_title = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_halfpay_title"));

        lepay_line_top = dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_line_top"));
        lepay_line_bottom = dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_line_bottom"));

        lepay_networkerror_rl = dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_networkerror_rl"));
        lepay_title_fl2 = dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_title_fl2"));
        lepay_paylist_ll = dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_paylist_ll"));
        lepay_tv_networkerror = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_networkerror"));
        lepay_tv_cancel2 = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_cancel2"));

        lepay_tv_paynow.setOnClickListener(this);
        lepay_tv_cancel.setOnClickListener(this);
        lepay_tv_paylist.setOnClickListener(this);
        lepay_tv_cancel2.setOnClickListener(this);

        // Tapping a row renders that mode through initText, which also switches the view back to
        // showPay.
        lepay_paytype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                initText(i);
            }
        });

    }

    /**
     * Renders the pay mode at position into the summary row, stores it in paymodes and rebuilds
     * the list adapter. It does nothing until mTradeInfo is set, and it switches to showPay before
     * checking position.
     */
    void initText(int position) {

        if (mTradeInfo == null) {

        } else {
            loadState(LoadNetState.showPay);
            lepay_tv_orderno.setText(mTradeInfo.getMerchant_no());
            // The price is shown exactly as received, prefixed with the yuan sign; no formatting
            // is applied.
            lepay_tv_money.setText("￥" + mTradeInfo.getPrice());
            List<Paymodes> paylist = mTradeInfo.getPaylist();
            int size = paylist.size();
            // With 3 modes, for example, position 3 hides lepay_paylist_ll and leaves paymodes at
            // its previous value, so the pay button would still use the old mode.
            if (position >= size) {
                lepay_paylist_ll.setVisibility(View.GONE);
            } else {
                lepay_paylist_ll.setVisibility(View.VISIBLE);
                if (paylist != null && size > 0) {
                    paymodes = paylist.get(position);

                    // The icon is fetched through ThreadUtil.exec at 80 by 80 into lepay_iv_logo;
                    // the runnable reads the paymodes field when it runs.
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmap(mNetworkManager, getActivity(), paymodes.getIcon_url(), 80, 80, lepay_iv_logo);
                        }
                    });

                    lepay_tv_title.setText(paymodes.getName());// 修改标题
                    lepay_tv_dec.setText(paymodes.getDesc());

                    // The description view is filled and then hidden; the description appears
                    // instead through lepay_tv_prompt below.
                    lepay_tv_dec.setVisibility(View.GONE);

                    String payType = paymodes.getPay_type();

                    // Pay type "1" gets the wechat mark and the green prompt background; "2" and
                    // every other value fall back to the alipay mark and the blue background.
                    if ("2".equals(payType)) {

                        lepay_iv_paytype.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_diwen_alipay"));
                        lepay_tv_prompt.setBackgroundResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_bg_blue_b"));
                    } else if ("1".equals(payType)) {
                        lepay_iv_paytype.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_diwen_wechat"));
                        lepay_tv_prompt.setBackgroundResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_bg_green_b"));

                    } else {
                        lepay_iv_paytype.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_diwen_alipay"));
                        lepay_tv_prompt.setBackgroundResource(ResourceUtil.getDrawableResource(getActivity(), "lepay_bg_blue_b"));

                    }

                    // Overwritten below by the title or description fallback, so this value only
                    // stands until then.
                    lepay_tv_prompt.setText(paymodes.getDesc());

                    // A new adapter is set on every selection, so the list always shows the
                    // current paylist.
                    PayTypelistAdapter payTypelistAdapter = new PayTypelistAdapter(this, paylist);
                    lepay_paytype_list.setAdapter(payTypelistAdapter);

                    // The prompt prefers a non-blank title, then a non-empty description, and is
                    // hidden otherwise; for example, a title of "  " with desc "x" shows "x".
                    String title = paymodes.getTitle();
                    if (TextUtils.isEmpty(title) || title.trim().length() <= 0) {
                        String desc = paymodes.getDesc();
                        if (!TextUtils.isEmpty(desc)) {
                            lepay_tv_prompt.setText(desc);
                            lepay_tv_prompt.setVisibility(View.VISIBLE);
                        } else {
                            lepay_tv_prompt.setVisibility(View.GONE);
                        }
                    } else {
                        lepay_tv_prompt.setText(title);
                        lepay_tv_prompt.setVisibility(View.VISIBLE);
                    }

                    // lepay_tv_active shows the subtitle only when it contains a non-whitespace
                    // character; otherwise it is hidden.
                    String subtitle = paymodes.getSubtitle();

                    if (TextUtils.isEmpty(subtitle) || subtitle.trim().length() <= 0) {
                        lepay_tv_active.setVisibility(View.GONE);
                    } else {
                        lepay_tv_active.setText(subtitle);
                        lepay_tv_active.setVisibility(View.VISIBLE);

                    }
                }

            }

        }

    }

    /**
     * 支付对话框状态
     *
     */
    enum LoadNetState {
        /**
         * 正在载入加载对话框
         */
        loading,

        /**
         * 显示支付方式
         */
        showPay,

        /**
         * 显示支付方式列表
         */
        showList,

        /**
         * 显示网络异常
         */
        netError

    }

    /**
     * 改变加载对话框状态
     *
     */
    void loadState(LoadNetState netState) {
        // The state is recorded before any view changes. Each branch sets most panel visibilities
        // itself, so a state can be entered from any other; lepay_line_top is left unchanged in
        // the loading state.
        loadNetState = netState;

        if (LoadNetState.loading.equals(netState)) {
            lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
            lepay_halfpay_title.setText(R.string.lepay_half_paymentcenter);
            lepay_paynow_ll.setVisibility(View.GONE);
            lepay_paytype_list.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.GONE);
            lepay_gifImageView.setVisibility(View.VISIBLE);
            lepay_networkerror_rl.setVisibility(View.GONE);
            lepay_tv_cancel2.setVisibility(View.GONE);
            lepay_line_bottom.setVisibility(View.GONE);
        } else if (LoadNetState.showPay.equals(netState)) {
            lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
            lepay_halfpay_title.setText(R.string.lepay_half_paymentcenter);
            lepay_gifImageView.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.VISIBLE);

            lepay_paynow_ll.setVisibility(View.VISIBLE);
            lepay_paytype_list.setVisibility(View.GONE);
            lepay_tv_paynow.setVisibility(View.VISIBLE);

            lepay_line_top.setVisibility(View.VISIBLE);
            lepay_networkerror_rl.setVisibility(View.GONE);

            lepay_tv_cancel.setText(R.string.lepay_half_pay_cancel);
            lepay_tv_cancel2.setVisibility(View.GONE);
            lepay_line_bottom.setVisibility(View.GONE);
        } else if (LoadNetState.showList.equals(netState)) {
            lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
            lepay_halfpay_title.setText(R.string.lepay_half_select_paytype);
            lepay_gifImageView.setVisibility(View.GONE);

            lepay_paynow_ll.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.VISIBLE);
            lepay_paytype_list.setVisibility(View.VISIBLE);
            lepay_tv_paynow.setVisibility(View.GONE);

            lepay_line_top.setVisibility(View.GONE);
            lepay_networkerror_rl.setVisibility(View.GONE);

            lepay_tv_cancel.setText(R.string.lepay_half_pay_back);
            lepay_tv_cancel2.setVisibility(View.GONE);
            lepay_line_bottom.setVisibility(View.GONE);
        } else if (LoadNetState.netError.equals(netState)) {
            // In netError, cancel is recoloured and relabelled as retry, and cancel2 with the
            // bottom line appears as the way to give up.
            lepay_tv_cancel.setTextColor(Color.parseColor("#2395ee"));
            lepay_halfpay_title.setText(R.string.lepay_half_paymentcenter);
            lepay_paynow_ll.setVisibility(View.GONE);
            lepay_paytype_list.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.VISIBLE);
            lepay_gifImageView.setVisibility(View.GONE);
            lepay_networkerror_rl.setVisibility(View.VISIBLE);

            lepay_tv_paynow.setVisibility(View.GONE);
            lepay_line_top.setVisibility(View.GONE);
            lepay_tv_cancel2.setVisibility(View.VISIBLE);
            lepay_line_bottom.setVisibility(View.VISIBLE);

            lepay_tv_cancel.setText(R.string.lepay_half_pay_reTry);
            // Shows errormsg, so callers assign it before entering this state; onResult always
            // does.
            lepay_tv_networkerror.setText(errormsg);

        }
    }

    /**
     * list适配器
     */
    static class PayTypelistAdapter extends BaseAdapter {
        /**
         * Used to resolve the activity for inflation and resource lookups, and to reach
         * mNetworkManager for icon loads.
         */
        final HalfPayFragment fragment;
        List<Paymodes> paymodeslist = new ArrayList<Paymodes>();
        private LayoutInflater mInflater;

        /**
         * Keeps the caller's list reference in place of the empty default. The raw List is read
         * back as Paymodes in getView.
         */
        public PayTypelistAdapter(HalfPayFragment fragment, List paymodeslist) {
            this.fragment = fragment;
            this.paymodeslist = paymodeslist;
            mInflater = LayoutInflater.from(fragment.getActivity());
        }

        @Override
        public int getCount() {
            return paymodeslist.size();
        }

        @Override
        public Object getItem(int position) {
            return paymodeslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call without convertView, and its icon load is
            // started each time the row is drawn.
            View view = mInflater.inflate(ResourceUtil.getLayoutResource(fragment.getActivity(), "lepay_half_pay_item"), null);
            TextView lepay_tv_title = (TextView) view.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_tv_title"));
            TextView tv = (TextView) view.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_tv_dec"));
            final ImageView lepay_iv_logo = (ImageView) view.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_iv_logo"));
            ImageView lepay_iv_paytype = (ImageView) view.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_iv_paytype"));
            TextView lepay_tv_prompt = (TextView) view.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_tv_prompt"));
            TextView lepay_tv_active = (TextView) view.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_tv_active"));

            // Each row repeats initText's rendering: the same icon load, pay-type styling and
            // title, desc and subtitle fallbacks, applied to the row's own views.
            final Paymodes item = (Paymodes) getItem(position);

            // A null entry leaves the row exactly as the layout inflated it.
            if (item != null) {

                ThreadUtil.exec(new Runnable() {
                    @Override
                    public void run() {
                        BitmapUtils.loadBitmap(fragment.mNetworkManager, fragment.getActivity(), item.getIcon_url(), 80, 80, lepay_iv_logo);
                    }
                });

                lepay_tv_title.setText(item.getName());// 修改标题
                tv.setText(item.getDesc());

                tv.setVisibility(View.GONE);

                String payType = item.getPay_type();

                if ("2".equals(payType)) {

                    lepay_iv_paytype.setImageResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_diwen_alipay"));
                    lepay_tv_prompt.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_bg_blue_b"));

                } else if ("1".equals(payType)) {
                    lepay_iv_paytype.setImageResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_diwen_wechat"));
                    lepay_tv_prompt.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_bg_green_b"));

                } else {
                    lepay_iv_paytype.setImageResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_diwen_alipay"));
                    lepay_tv_prompt.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_bg_blue_b"));
                }

                String title = item.getTitle();
                if (TextUtils.isEmpty(title) || title.trim().length() <= 0) {
                    String desc = item.getDesc();
                    if (!TextUtils.isEmpty(desc)) {
                        lepay_tv_prompt.setText(desc);
                        lepay_tv_prompt.setVisibility(View.VISIBLE);
                    } else {
                        lepay_tv_prompt.setVisibility(View.GONE);
                    }
                } else {
                    lepay_tv_prompt.setText(title);
                    lepay_tv_prompt.setVisibility(View.VISIBLE);
                }

                String subtitle = item.getSubtitle();

                if (TextUtils.isEmpty(subtitle) || subtitle.trim().length() <= 0) {
                    lepay_tv_active.setVisibility(View.GONE);
                } else {
                    lepay_tv_active.setText(subtitle);
                    lepay_tv_active.setVisibility(View.VISIBLE);

                }

            }

            return view;
        }
    }

    /**
     * Parses lepayinfo into a key map first, so onResult can copy merchant_no, locale and language
     * into the returned TradeInfo; lePayHelper switches the view to loading before the request
     * runs.
     */
    private void cnPay(String lepayinfo) {
        final Map<String, String> stringMapFromCodeString = NetworkUtils.extractUrlMaps(lepayinfo);

        lePayHelper.cnPay(lepayinfo, new TaskListener<Message>() {
            @Override
            public void onPreExcuete() {

                loadState(LoadNetState.loading);
            }

            @Override
            public void onFinish(TaskResult<Message> result) {
                Message msg = result.getResult();
                // Hands the reply and the map parsed above to onResult, which treats a null
                // message as a network error.
                onResult(msg, stringMapFromCodeString);
            }

        });

    }

    /**
     * A missing message or arg1 of -1 becomes netError with the fixed network text. An arg1 of 0
     * with a TradeInfo shows the pay view, and any other arg1 becomes netError with the server's
     * errormsg when one is present.
     */
    final void onResult(Message msg, Map<String, String> lepayInfoMaps) {

        if (msg == null || msg.arg1 == -1) {
            ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_networkerror));
            errormsg = getString(R.string.lepay_half_networkerror);
            loadState(LoadNetState.netError);
        } else {
            if (msg.arg1 == 0) {
                TradeInfo tradeInfo = (TradeInfo) msg.obj;

                if (tradeInfo == null) {
                    // A success code without a TradeInfo only shows a toast, leaving the view in
                    // the loading state.
                    ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_paramerror));
                } else {
                    loadState(LoadNetState.showPay);
                    String merchantNo = NetworkUtils.keysToValues(lepayInfoMaps, "merchant_no");
                    String locale = NetworkUtils.keysToValues(lepayInfoMaps, "locale");
                    String language = NetworkUtils.keysToValues(lepayInfoMaps, "language");

                    // These three values come from the caller's lepayinfo string, not from the
                    // server reply; a missing key yields whatever keysToValues returns for it.
                    tradeInfo.setMerchant_no(merchantNo);
                    tradeInfo.setLocale(locale);
                    tradeInfo.setLanguage(language);

                    // The trade is stored in the shared trade manager and read back, so mTradeInfo
                    // is whatever the manager holds for contextKey; the trade's sign goes to
                    // mNetworkManager for the later create and query calls.
                    mTradeManager.putTradeInfo(contextKey, tradeInfo);
                    mNetworkManager.setSign(tradeInfo.getSign());
                    mTradeInfo = mTradeManager.getTradeInfo(contextKey);
                    // Selects the first pay mode by default.
                    initText(0);
                }

            } else {
                // This local errormsg shadows the field; the field is updated only in the
                // assignments below.
                String errormsg = msg.getData().getString(ResultConstant.errormsg);
                if (!TextUtils.isEmpty(errormsg)) {
                    this.errormsg = errormsg;

                } else {

                    this.errormsg = getString(R.string.lepay_half_networkerror);
                }

                loadState(LoadNetState.netError);
            }

        }
    }

    /**
     * paySuccess receives mTradeInfo's price; payFailt may receive null or an SDK message;
     * dataFailtCancel receives the load error text; cancel reports a normal close by the user.
     */
    public interface PayResultListener {
        void paySuccess(String moneyNumber);

        void payFailt(String errorMessage);

        void dataFailtCancel(String errorMessage);

        void cancel();
    }

    /**
     * 初始化支付相关
     */
    private void initPayType() {
        // Must run before payCallBacks, which attaches result callbacks to mAliPay and mWxPay.
        mAliPay = new AliPay();
        mWxPay = WXPay.getInstance(getActivity());
        mProgressDialog = new MProgressDialog(getActivity());
    }

    /**
     * 第三方支付
     **/
    private void alipayWxPay(final Paymodes paymodes, final String lepayOrderNo, final String merchantBusinessId) {
        // ThreadUtil.execUi runs didCommand and then didCommandFinishInvokeMainThread, and the two
        // share the msg field. Pay type "46" creates a contract payment with a lepaysdk return
        // address, "47" a quick payment with the bind id, and every other type a plain createPay.
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            // Pre-filled, so the exception branch always has a Message to mark with arg1 -1.
            Message msg = new Message();

            @Override
            public void didCommand() {
                try {
                    String payType = paymodes.getPay_type();

                    if ("46".equals(payType)) {
                        msg = mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, "lepaysdk://lepaysdk_alipayreturn_page");
                    } else if ("47".equals(payType)) {
                        msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());

                    } else {
                        msg = mNetworkManager.createPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, null, null);
                    }
                } catch (LePaySDKException e) {
                    // An SDK exception becomes arg1 -1, which reaches the final else below and
                    // shows the network-error toast.
                    msg.arg1 = -1;
                    msg.getData().putString(ResultConstant.errormsg, getString(R.string.lepay_half_networkerror));
                    e.printStackTrace();
                }
            }

            @Override
            public void didCommandFinishInvokeMainThread() {
                // An arg1 of 0 with a JSONObject means the order was created. Its content is
                // URL-decoded for the SDK calls, while type "46" opens the undecoded content as a
                // URI.
                if (msg.arg1 == 0) {
                    Object obj = msg.obj;
                    if (obj == null) {
                        String errorMessage = msg.getData().getString(ResultConstant.errormsg);
                        ToastUtils.makeText(getActivity(), errorMessage);
                    } else {
                        // 生成order成功

                        JSONObject jsonObject = (JSONObject) obj;

                        String content = jsonObject.optString("content");
                        // URLDecoder.decode(String) decodes with the platform's default charset.
                        String decodedContent = URLDecoder.decode(content);

                        String payType = paymodes.getPay_type();

                        // Stored in a field because polling and the broadcast receiver run after
                        // this method has returned.
                        alipay_lepay_payment_no = jsonObject.optString("lepay_payment_no");

                        if ("2".equals(payType)) {
                            // 支付宝吊起支付
                            if (getActivity() != null)
                                mAliPay.pay(getActivity(), decodedContent);
                        } else if ("1".equals(payType)) {
                            // 微信吊起支付
                            if (mWxPay.isWXAppInstalled()) {
                                // The app must be installed and must also support payment; an
                                // installed but unsupported app gets the same not-installed text.
                                if (mWxPay.isSupportWXPay()) {
                                    mWxPay.wxpay(decodedContent);
                                } else {// 支持微信版本过低
                                    ToastUtils.makeText(getActivity(), getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_wx_noinstall")));
                                }
                            } else {
                                // 没有安装微信
                                ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_wx_noinstall));
                            }
                        } else if ("46".equals(payType)) {

                            // content支付宝签约页面地址（未解码）
                            boolean AppInstalled = isAppInstalled(getActivity(), "com.eg.android.AlipayGphone");
                            // The receiver is unregistered first, and the failure is ignored when
                            // it was not registered, so a repeated tap never holds two
                            // registrations of the same receiver.
                            if (AppInstalled) {

                                try {
                                    getActivity().unregisterReceiver(myBroadcastReciver);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {

                                    // The receiver listens for
                                    // "cn.lepaysdk.alipay.action.broadcast" and the contract page
                                    // opens through an ACTION_VIEW intent; the outcome comes back
                                    // later in MyBroadcastReciver.onReceive.
                                    IntentFilter intentfilter = new IntentFilter();
                                    intentfilter.addAction("cn.lepaysdk.alipay.action.broadcast");

                                    getActivity().registerReceiver(myBroadcastReciver, intentfilter);

                                    Uri uri = Uri.parse(content);

                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.makeText(getActivity(), getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_alipay_noinstall")));
                            }

                        } else if ("47".equals(payType)) {
                            // Quick pay starts polling at once with runCount reset; the payment
                            // number is passed both as the order number and as the payment number.
                            String merchant_business_id = mTradeInfo.getMerchant_business_id();
                            runCount = 0;
                            validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);

                        } else {
                            // Any pay type not handled above shows the not-installed text and
                            // starts no payment.
                            ToastUtils.makeText(getActivity(), getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_wx_noinstall")));
                        }

                    }
                } else if (msg.arg1 == 1) {
                    // An arg1 of 1 shows the server's error text only when one is present; nothing
                    // else changes.
                    String errormsg = msg.getData().getString(ResultConstant.errormsg);
                    if (errormsg != null)
                        ToastUtils.makeText(getActivity(), errormsg);
                } else if (msg.arg1 == 1033 && "47".equals(paymodes.getPay_type())) {

                    // For arg1 1033 on a "47" mode, the payment number is kept when the reply
                    // carries one, and the waiting dialog lets the user start polling after
                    // confirming the payment by SMS.
                    try {
                        if (msg.obj != null) {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            alipay_lepay_payment_no = jsonObject.optString("lepay_payment_no");
                        }
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                    showWaitingDialog();
                } else {
                    ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_networkerror));
                }
            }
        });
    }

    /**
     * Holds the fragment directly. A "success" status polls the order when a payment number is
     * known and reports success at once otherwise; any other status reports payFailt(null). It
     * unregisters itself after every broadcast it receives.
     */
    static class MyBroadcastReciver extends BroadcastReceiver {
        final HalfPayFragment fragment;

        MyBroadcastReciver(HalfPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String state = intent.getStringExtra("alipay_trade_status");

                if (state.equals("success")) {
                    if (!TextUtils.isEmpty(fragment.alipay_lepay_payment_no)) {
                        String merchant_business_id = fragment.mTradeInfo.getMerchant_business_id();
                        fragment.runCount = 0;
                        fragment.validOrderState(fragment.alipay_lepay_payment_no, merchant_business_id, fragment.alipay_lepay_payment_no, false);
                    } else {
                        if (fragment.payResultListener != null) {
                            fragment.payResultListener.paySuccess(fragment.mTradeInfo.getPrice());
                        }
                    }

                } else {
                    if (fragment.payResultListener != null) {
                        fragment.payResultListener.payFailt(null);
                    }
                }
            }

            // Because it unregisters itself, each registration handles exactly one broadcast;
            // alipayWxPay registers it again on the next attempt.
            fragment.getActivity().unregisterReceiver(this);

        }

    }

    /**
     * Collects every installed package name and tests membership; if getInstalledPackages returns
     * null, the list stays empty and the result is false.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();

        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * Both SDK callbacks turn their results into payResultListener calls, using mTradeInfo's price
     * on success.
     */
    private void payCallBacks() {
        // 支付宝支付回调函数
        mAliPay.setAliPayCallback(new AliPayCallback() {
            @Override
            public void aliPayCalledBack(String infos) {
                LOG.logI("支付宝" + infos);
                AliPayResult aliPayResult = new AliPayResult(infos);
                // 提示结果
                String resultStatus = aliPayResult.getStaus();
                // Status "9000" takes the success path. "4000" only shows the not-installed toast
                // and does not notify the listener, and every other status passes the result text
                // to payFailt.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    if (payResultListener != null) {
                        payResultListener.paySuccess(mTradeInfo.getPrice());
                    }
                } else {
                    // 支付失败
                    if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_alipay_noinstall));
                    } else {
                        String resultInfo = aliPayResult.getResult();
                        if (payResultListener != null) {
                            payResultListener.payFailt(resultInfo);
                        }
                    }
                }
            }
        });

        mWxPay.setCallback(new WXPayCallback() {

            @Override
            public void wxPayCallback(BaseResp baseResp) {

                // Any errCode other than ERR_OK, cancellation included, reports payFailt with the
                // SDK's errStr.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // 支付成功
                        if (payResultListener != null) {
                            payResultListener.paySuccess(mTradeInfo.getPrice());
                        }
                        break;
                    default:
                        // 取消支付或支付失败
                        if (payResultListener != null) {
                            payResultListener.payFailt(baseResp.errStr);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows a custom dialog with fixed prompt text that has no close button and cannot be
     * cancelled by an outside touch; its button closes the dialog and starts order polling with
     * isShowWaitingFail set to true.
     */
    public void showWaitingDialog() {
        final View content = View.inflate(getActivity(), ResourceUtil.getLayoutResource(getActivity(), "lepay_pay_waiting"), null);
        final TextView lepay_tv_state = (TextView) content.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_state"));
        final TextView lepay_tv_stateDes = (TextView) content.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_stateDes"));
        final TextView lepay_tv_ok = (TextView) content.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_ok"));

        lepay_tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        lepay_tv_stateDes.setText("支付前请不要关闭窗口");
        lepay_tv_ok.setText("查看支付结果");

        final LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(getActivity());
        builder.setContentView(content);

        final LePayCustomDialog dialog = builder.create();
        lepay_tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String merchant_business_id = mTradeInfo.getMerchant_business_id();

                // Resetting runCount gives each press a full budget of polls.
                runCount = 0;
                validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, true);
            }
        });

        builder.hideCloseButton();
        dialog.setCanceledOnTouchOutside(false);
        builder.getTv_Title().setVisibility(View.GONE);
        dialog.show();

    }

    /**
     * Queries the order once through cardPayHelper. Success reports paySuccess with the trade
     * price, error code 2005 schedules another query through getOrderStateTimerTask, and any other
     * failure reports payFailt with the result description.
     */
    void validOrderState(final String lepayOrderNo, final String merchantBusinessId, final String lepayPaymentNo, final boolean isShowWaitingFail) {

        cardPayHelper.queryOrderState(lepayOrderNo, merchantBusinessId, null, new TaskListener<Bundle>() {
            @Override
            public void onPreExcuete() {
            }

            @Override
            public void onFinish(TaskResult<Bundle> result) {

                if (result.isOk()) {

                    if (payResultListener != null) {
                        payResultListener.paySuccess(mTradeInfo.getPrice());
                    }
                } else {
                    // 支付失败

                    Bundle bundle = result.getResult();
                    // A failure without an errorcode key is final and is reported straight away.
                    if (bundle.containsKey(ResultConstant.errorcode)) {
                        int errorcode = bundle.getInt(ResultConstant.errorcode);
                        if (errorcode == 2005) {
                            getOrderStateTimerTask(lepayOrderNo, merchantBusinessId, lepayPaymentNo, isShowWaitingFail);
                        } else {
                            if (payResultListener != null) {
                                payResultListener.payFailt(result.getDesc());
                            }

                        }
                    } else {
                        if (payResultListener != null) {
                            payResultListener.payFailt(result.getDesc());
                        }
                    }

                }

            }
        });
    }

    /**
     * Each call posts one retry 3000 ms later, and together with validOrderState this forms a loop
     * bounded by runCount. Starting at 0, runs with counts 0 to 10 query again, so 11 delayed
     * queries follow the first one; the twelfth posted run, about 36 s of delays in, reports
     * payFailt(null).
     */
    void getOrderStateTimerTask(final String lepayOrderNo, final String merchantBusinessId, final String lepayPaymentNo, final boolean isShowWaitingFail) {

        Runnable r = new Runnable() {

            @Override
            public void run() {

                // 支付验证，不应该是死循环

                if (runCount > 10) {
                    mProgressDialog.hide();
                    if (isShowWaitingFail) {
                        if (payResultListener != null) {
                            payResultListener.payFailt(null);
                        }

                    } else {
                        if (payResultListener != null) {
                            payResultListener.payFailt(null);
                        }

                    }
                } else {
                    validOrderState(lepayOrderNo, merchantBusinessId, lepayPaymentNo, isShowWaitingFail);
                    // Incremented after the query starts; the result arrives asynchronously, so
                    // the next scheduled run already sees the new count.
                    runCount++;
                }

            }
        };

        handler.postDelayed(r, 3000);
    }

    /**
     * Catches the IllegalArgumentException and IllegalStateException that super.dismiss can throw,
     * logs them, and still calls mTradeManager.destory afterwards.
     */
    @Override
    public void dismiss() {

        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Log.e("Half", "IllegalArgumentException Error dismissing");
        } catch (IllegalStateException e) {
            Log.e("Half", "IllegalStateException Error dismissing");
        }
        mTradeManager.destory();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
