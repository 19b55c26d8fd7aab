/*
 * Runs a payment cashier screen: once the activity exists it picks one pay mode matching the
 * configured custom pay type, asks the backend on a background task to create a payment, then
 * passes the returned content to Alipay, WeChat, an Alipay contract-signing page or a server-side
 * quick pay. Results arrive through SDK callbacks, a broadcast for the contract flow, or
 * order-state polling. validOrderState queries once, and on code 2005 getOrderStateTimerTask
 * schedules another query through the shared handler, with runCount capping the attempts. Every
 * path that starts a query chain resets runCount to 0 first, and alipay_lepay_payment_no is shared
 * by all of them. The final outcome always goes through hasShowPaySuccess or
 * cardPayHelper.showPayStatus2.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.ECustomPayType;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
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

import org.json.JSONObject;

public class CustomVideoCashierFragment extends BaseFragment implements View.OnKeyListener {
    //支付宝支付
    AliPay mAliPay;
    //微信支付
    WXPay mWxPay;
    //快捷支付
    CardPayHelper cardPayHelper;
    //返回的支付单号
    String alipay_lepay_payment_no;
    //轮询
    final Handler handler = new Handler();
    //查询次数
    int runCount = 0;
    //弹出支付中..
    MProgressDialog mProgressDialog;
    //loading
    ImageView ivProgress;


    /**
     * One receiver instance is reused for every contract-pay attempt. It is registered just before
     * the Alipay page opens and unregisters itself after the first broadcast it receives.
     */
    MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver(this);

    /**
     * Static nested class, so it reaches the fragment's state only through the explicit reference
     * passed to the constructor.
     */
    static class MyBroadcastReciver extends BroadcastReceiver {

        final CustomVideoCashierFragment fragment;

        MyBroadcastReciver(CustomVideoCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "success" status triggers an order query if a payment number is known, or reports
            // OK directly otherwise. Any other status is reported as a failure.
            if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String trade_status = intent.getStringExtra("alipay_trade_status");
                if (trade_status.equals("success")) {
                    if (!TextUtils.isEmpty(fragment.alipay_lepay_payment_no)) {
                        String merchant_business_id = fragment.mTradeInfo.getMerchant_business_id();
                        fragment.runCount = 0;
                        fragment.validOrderState(fragment.alipay_lepay_payment_no, merchant_business_id, fragment.alipay_lepay_payment_no,false);
                    } else {
                        fragment.hasShowPaySuccess(fragment.contextKey, ELePayState.OK, fragment.mTradeInfo.getPrice());
                    }
                } else {
                    fragment.cardPayHelper.showPayStatus2(fragment.contextKey, ELePayState.FAILT, "支付失败");
                }
            }
            // The receiver unregisters itself after any broadcast, so it handles one broadcast per
            // registration and alipayWxPay must register it again before each launch.
            fragment.getActivity().unregisterReceiver(this);//取消注册广播
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(getActivity(), "lepay_custom_videocashier_fragment");
    }

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * Must run before initText and payCallBacks, which use these objects. onActivityCreated calls
     * them in that order.
     */
    private void initPayType() {
        mAliPay = new AliPay();
        mWxPay = WXPay.getInstance(getActivity());
        cardPayHelper = new CardPayHelper(context, contextKey);
        mProgressDialog = new MProgressDialog(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPayType();
        initText();
        payCallBacks();
    }

    @Override
    public void reInitSkin() {
        super.reInitSkin();
    }


    /**
     * 启动检查进度
     */
    private void initProgressBar() {
        // The spinner stays visible while the payment is being created. The main-thread result
        // handler hides it only when the result code is 0 or 1033.
        ivProgress = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_progess_image"));
        ivProgress.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context,  ResourceUtil.getAnimResource(context, "lepay_progressdialog_anim"));
        ivProgress.startAnimation(anim);
    }

    /**
     * Uses the first pay mode that matches the configured type: Alipay accepts pay_type 2, 46 or
     * 47, and WX accepts 1. The break ensures only one payment is created. If nothing matches, no
     * request is sent and the spinner keeps running.
     */
    void initText() {

        initProgressBar();

        List<Paymodes> list = mTradeInfo.getPaylist();
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();

        for (Paymodes paymodes : list) {
            String pay_type = paymodes.getPay_type();

            if (ECustomPayType.Alipay.equals(config.eCustomPayType) && ("2".equals(pay_type) || pay_type.equals("46") || pay_type.equals("47"))) {
                alipayWxPay(paymodes, lepay_order_no, merchant_business_id);
                break;


            } else if (ECustomPayType.WX.equals(config.eCustomPayType) && "1".equals(pay_type)) {
                alipayWxPay(paymodes, lepay_order_no, merchant_business_id);
                break;
            }


        }


    }

    /**
     * didCommand makes the create-payment request and stores the returned Message in the msg
     * field. didCommandFinishInvokeMainThread then branches on msg.arg1, so msg is the only link
     * between the two steps.
     */
    private void alipayWxPay(final Paymodes paymodes, final String lepayOrderNo, final String merchantBusinessId) {
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            // Starts as an empty Message, so if the request throws before the assignment, the
            // catch block still has an object to mark with arg1 = -1.
            Message msg = new Message();

            @Override
            public void didCommandFinishInvokeMainThread() {
                // Code 0 means the payment was created. obj then holds a JSONObject carrying the
                // pay content and the lepay_payment_no.
                if (msg.arg1 == 0) {  //获取后台支付订单号
                    ivProgress.setVisibility(View.GONE);
                    Object obj = msg.obj;
                    if (obj == null) {
                        ToastUtils.makeText(context, msg.getData().getString(ResultConstant.errormsg));
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) obj;
                    String content = jsonObject.optString("content");
                    // The decoded content goes to the Alipay and WeChat SDKs. The contract flow
                    // below parses the raw content as a URI instead.
                    String decodedContent = URLDecoder.decode(content);
                    String pay_type = paymodes.getPay_type();
                    // Stored before dispatching, so the broadcast receiver, the waiting dialog and
                    // later queries all use the number from this response.
                    alipay_lepay_payment_no = jsonObject.optString("lepay_payment_no");
                    if ("2".equals(pay_type)) {
                        mAliPay.pay(getActivity(), decodedContent);
                    } else if ("1".equals(pay_type)) {
                        if (mWxPay.isWXAppInstalled()) {
                            if (mWxPay.isSupportWXPay()) {
                                mWxPay.wxpay(decodedContent);
                            } else {
                                ToastUtils.makeText(context, getString(ResourceUtil.getStringResource(getActivity(), "lepay_activity_wx_versions_nonsupport")));
                            }

                        } else {
                            ToastUtils.makeText(context, "您还没安装微信");
                            getActivity().finish();
                        }
                    } else if ("46".equals(pay_type)) {  //检测是否安装支付宝
                        // Checked by package name through isAppInstalled. Without the app, only a
                        // toast is shown and the activity stays open.
                        if (isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                            try {
                                // Unregistering a receiver that is not registered throws, hence
                                // the catch. Removing any earlier registration first means the
                                // same receiver is never registered twice.
                                getActivity().unregisterReceiver(myBroadcastReciver);     //重新注册广播
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("cn.lepaysdk.alipay.action.broadcast");           //添加广播action
                                getActivity().registerReceiver(myBroadcastReciver, intentFilter);   //注册广播

                                //跳转支付宝签约快捷支付，使用未解码的content
                                final Uri uri = Uri.parse(content);
                                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.makeText(context, getString(ResourceUtil.getStringResource(getActivity(), "lepay_activity_alipay_no_install")));
                        }
                    } else if ("47".equals(pay_type)) { //调用快捷支付
                        String merchant_business_id = mTradeInfo.getMerchant_business_id();
                        runCount = 0;
                        // Code 0 for quick pay means no SMS confirmation was requested, so polling
                        // starts at once. It passes isShowWaitingFail as false, so a timeout
                        // reports WAITTING rather than failure.
                        validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                    } else if ("57".equals(paymodes.getChannel_id())) {
                        String merchant_business_id = mTradeInfo.getMerchant_business_id();
                        runCount = 0;
                        validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                    } else {
                        ToastUtils.makeText(context, "不支持此支付方式");
                    }

                } else if (msg.arg1 == 1) {   //获取后台支付订单号 失败
                    String np = msg.getData().getString(ResultConstant.errormsg);
                    ToastUtils.makeText(context, np);
                    getActivity().finish();
                } else if (msg.arg1 == 1033 && "47".equals(paymodes.getPay_type())) {//弹出确认快捷支付码
                    ivProgress.setVisibility(View.GONE);
                    try {
                        if (msg.obj != null) {
                            JSONObject obj = (JSONObject) msg.obj;
                            alipay_lepay_payment_no = obj.optString("lepay_payment_no");
                        }
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                    showWaitingDialog();
                } else {
                    ToastUtils.makeText(context, "网络异常");
                    getActivity().finish();
                }
            }

            @Override
            public void didCommand() {
                try {
                    String pay_type = paymodes.getPay_type();   //46支付宝签约快捷支付 47快捷支付

                    // Picks the endpoint by type: 46 opens a contract payment with the SDK's
                    // return-page scheme, 47 and channel 57 create a quick pay with the card bind
                    // id, and everything else uses the generic createPay.
                    if ("46".equals(pay_type)) {//签约支付
                        msg = mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId,
                                "lepaysdk://lepaysdk_alipayreturn_page");
                    } else if ("47".equals(pay_type)) {
                        msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId,
                                paymodes.getBind_id());
                    } else if ("57".equals(paymodes.getChannel_id())) {
                        msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId,
                                paymodes.getBind_id());
                    } else {
                        msg = mNetworkManager.createPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, null, null);
                    }
                } catch (LePaySDKException e) {
                    // msg still holds its earlier value here because the assignment never
                    // completed. Marking it -1 sends the main-thread step to the network-error
                    // branch.
                    msg.arg1 = -1;
                    msg.getData().putString(ResultConstant.errormsg, "网络异常");
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 判断手机是否安装某个APP
     */
    public boolean isAppInstalled(Context context, String packagename) {
        // Lists every installed package and checks for an exact name match. A null package list is
        // treated as empty, so the result is false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> appList = pm.getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<String>();
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                packageNameList.add(appList.get(i).packageName);
            }
        }
        return packageNameList.contains(packagename);
    }





    /**
     * Registers SDK result callbacks. Both SDK objects must already exist, which initPayType
     * ensures.
     */
    private void payCallBacks() {

        mAliPay.setAliPayCallback(new AliPayCallback() {

            @Override
            public void aliPayCalledBack(String resultContent) {
                LOG.logI("支付宝" + resultContent);
                AliPayResult aliPayResult = new AliPayResult(resultContent);
                String resultStatus = aliPayResult.getStaus();
                // Status 9000 goes straight to showPayStatus2 with OK and no order query, so
                // config.hasShowPaySuccess is not consulted here, unlike the WeChat path. Status
                // 4000 only shows a toast. Any other status is reported as a failure with the
                // result text.
                if (TextUtils.equals(resultStatus, "9000")) {
                    cardPayHelper.showPayStatus2(contextKey, ELePayState.OK, mTradeInfo.getPrice());
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    ToastUtils.makeText(context, "支付宝钱包未安装，请下载安装！");
                } else {
                    String resultDesc = aliPayResult.getResult();
                    cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, resultDesc);
                }
            }
        });


        mWxPay.setCallback(new WXPayCallback() {
            @Override
            public void wxPayCallback(BaseResp arg0) {

                // errCode 0 is reported as success. Any other value is a failure, shown with
                // errStr or with a default message when errStr is empty.
                switch (arg0.errCode) {
                    case 0://支付成功
                        hasShowPaySuccess(contextKey, ELePayState.OK, mTradeInfo.getPrice());
                        break;

                    default://错误

                        cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, TextUtils.isEmpty(arg0.errStr) ? "支付失败" : arg0.errStr);
                        break;
                }

            }
        });
    }


    /**
     * When config.hasShowPaySuccess is set, the status is shown through cardPayHelper. Otherwise
     * the pay result is finished and the activity closes with RESULT_OK, even when the state is
     * FAILT or WAITTING.
     */
    final void hasShowPaySuccess(String contextKey, ELePayState eLePayState, String price) {
        if (config.hasShowPaySuccess) {
            cardPayHelper.showPayStatus2(contextKey, eLePayState, price);  //有提示
        } else {
            LePay.getInstance(getActivity()).finishPay(contextKey, eLePayState, price);   //没有提示
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    /**
     * The close button is hidden and outside touches are ignored, so the "check result" button is
     * the way onward. Tapping it starts a query chain with isShowWaitingFail true.
     */
    public void showWaitingDialog() {
        View view = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_pay_waiting"), null);
        final TextView tv_state = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_state"));
        final TextView tv_stateDes = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_stateDes"));
        final TextView tv_ok = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_ok"));

        tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        tv_stateDes.setText("支付前请不要关闭窗口");
        tv_ok.setText("查看支付结果");

        final LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(context);
        builder.setContentView(view);
        final LePayCustomDialog dialog = builder.create();

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //查看支付结果
                dialog.dismiss();
                String merchant_business_id = mTradeInfo.getMerchant_business_id();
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
     * 订单查询
     */
    void validOrderState(final String lepayOrderNo, final String merchantBusinessId, final String lepayPaymentNo,final boolean isShowWaitingFail) {
        cardPayHelper.queryOrderState(lepayOrderNo, merchantBusinessId, null, new TaskListener<Bundle>() {
            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<Bundle> bundleTaskResult) {
                if (bundleTaskResult.isOk()) { //支付成功
                    hasShowPaySuccess(contextKey, ELePayState.OK, mTradeInfo.getPrice());
                } else {   //非支付成功
                    Bundle bundle = bundleTaskResult.getResult();
                    // Error code 2005 means the payment is still pending, so another check is
                    // scheduled. Any other code, or no code at all, is reported as a failure
                    // unless cardPayHelper.hasToast is already set.
                    if (bundle.containsKey(ResultConstant.errorcode)) {
                        int code = bundle.getInt(ResultConstant.errorcode);
                        if (code == 2005) {  //等待中，继续轮询
                            getOrderStateTimerTask(lepayOrderNo, merchantBusinessId, lepayPaymentNo,isShowWaitingFail);

                        } else if (!cardPayHelper.hasToast) {
                            cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, bundleTaskResult.getDesc());//错误信息放Description
                        }
                    } else {
                        if (!cardPayHelper.hasToast) {
                            cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, bundleTaskResult.getDesc());//错误信息放Description
                        }
                    }
                }
            }
        });
    }


    /**
     * 卡支付查询 使用轮询
     */
    void getOrderStateTimerTask(final String lepayOrderNo, final String merchantBusinessId, final String lepayPaymentNo,final boolean isShowWaitingFail) {
        Runnable updateThread = new Runnable() {
            @Override
            public void run() {
                if (runCount > 10) {
                    mProgressDialog.hide();
                    // On timeout, the SMS-confirmation path (isShowWaitingFail true) reports FAILT
                    // and the other paths report WAITTING, both through hasShowPaySuccess.
                    if(isShowWaitingFail){
                        hasShowPaySuccess(contextKey, ELePayState.FAILT, mTradeInfo.getPrice());
                    }else{
                        hasShowPaySuccess(contextKey, ELePayState.WAITTING, mTradeInfo.getPrice());
                    }

                    return;
                }
                validOrderState(lepayOrderNo, merchantBusinessId, lepayPaymentNo,isShowWaitingFail);
                // Incremented right after the asynchronous query is started, not when its result
                // arrives.
                runCount++;
            }
        };
        handler.postDelayed(updateThread, 3000);
    }


    /**
     * Stops the spinner's animation. The check for null covers a view whose progress image was
     * never looked up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ivProgress != null) {
            ivProgress.clearAnimation();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return true;
    }
}
