/*
 * Hosts the overseas cashier. It reads the payment info string, a LePayConfig and a context key
 * from its launch Intent. It then either fetches cashier data from a per-country server path or
 * directly shows a country-specific cashier fragment. Outcomes arrive through onResult,
 * onActivityResult, the back key or the exit dialog, and each reports through LePay.finishPay,
 * returns a result Intent holding "ePayStatus" and "content", or does both. The fields data,
 * orderInfo and price are filled in onCreate or after the network reply, and initFragment reads
 * data, so data must be set before the fragment is created.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.fragment.HKCashierFragment;
import com.letv.lepaysdk.fragment.INCashierFragment;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.PackageUtils;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.MProgressDialog;

public class HKCashierAcitivity extends BaseActivity {

    /**
     * Starts as a fresh LePayConfig, so payTask can read it even when no "lepay_config" extra is
     * supplied.
     */
    private LePayConfig config = new LePayConfig();
    private static final String TAG_CONFIG = "TAG_CONFIG";
    private static final String TAG_DATA = "TAG_DATA";
    protected LePayHelper lePayHelper;
    private CardPayHelper cardPayHelper;
    /**
     * Cashier JSON passed to the fragment. It comes from the TAG_DATA extra on the direct path, or
     * from the network reply in onResult on the multi-task path.
     */
    private String data;
    private String lepayinfo;
    /**
     * Price from orderInfo. On success it is reported as the content in place of whatever content
     * the caller passed.
     */
    private String price;
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("lepayinfo")) {
            lepayinfo = getIntent().getStringExtra("lepayinfo");
        }
        if (getIntent().hasExtra("lepay_config")) {
            config = (LePayConfig) getIntent().getSerializableExtra("lepay_config");
        }
        if (getIntent().hasExtra("lepay_context")) {
            contextKey = getIntent().getStringExtra("lepay_context");
        }
        data = getIntent().getStringExtra(TAG_DATA);
        // Parsing runs only when TAG_DATA is non-empty; on the multi-task path orderInfo and price
        // are filled later by onResult.
        if (!TextUtils.isEmpty(data)) {
            orderInfo = OrderInfo.fromJson(JsonUtils.getData(data, String.class, "orderInfo"));
            price = orderInfo.getPrice();
        }
        // Both helpers are built after lepayinfo is read. When the activity is launched through
        // the static startActivity, no "lepayinfo" extra is set, so they receive null.
        lePayHelper = new LePayHelper(HKCashierAcitivity.this, lepayinfo);
        cardPayHelper = new CardPayHelper(HKCashierAcitivity.this, lepayinfo);
        payTask();
    }

    /**
     * 启动收银台
     */
    public static void startActivity(Context context, LePayConfig config, String data, String contextStr) {
        Intent intent = new Intent(context, HKCashierAcitivity.class);
        intent.putExtra("lepay_config", config);
        intent.putExtra(TAG_DATA, data);
        intent.putExtra("lepay_context", contextStr);
        ((Activity) context).startActivityForResult(intent, 4);
    }

    private void payTask() {
        // With hasMultiTask set, the cashier data is fetched first. Otherwise it must already be
        // present in data.
        if (config.hasMultiTask) {
            payMultiTask();
        } else {
            paySingleton();
        }
    }

    /**
     * 按国家请求收银台数据
     */
    void payMultiTask() {
        // The host is chosen before the request so that the relative path resolves against the
        // country's server. For any country other than HK, US or IN, no request is sent.
        Constants.NetWorkURl.chooseHost(config.eLePayCountry);
        if (ELePayCountry.HK.equals(config.eLePayCountry)) {
            hwPay(lepayinfo, "/hk/app/showcashier/");
        } else if (ELePayCountry.US.equals(config.eLePayCountry)) {
            hwPay(lepayinfo, "/us/app/showcashier/");
        } else if (ELePayCountry.IN.equals(config.eLePayCountry)) {
            hwPay(lepayinfo, "/india/app/showcashier/");
        }
    }

    /**
     * 直接加载收银台页面
     */
    void paySingleton() {
        initFragment();
    }

    /**
     * 加载支付Fragment
     */
    public void initFragment() {
        // HK and US share HKCashierFragment and IN uses INCashierFragment. Other countries add no
        // fragment, and replace() on android.R.id.content swaps out any earlier one.
        if (ELePayCountry.HK.equals(config.eLePayCountry) || ELePayCountry.US.equals(config.eLePayCountry)) {
            HKCashierFragment cashierFragment = HKCashierFragment.newInstance(data, config, contextKey);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cashierFragment).commit();
        } else if (ELePayCountry.IN.equals(config.eLePayCountry)) {
            INCashierFragment cashierFragment = INCashierFragment.newInstance(data, config, contextKey);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cashierFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel to LePay and, through the private setResult, returns
        // RESULT_CANCELED and finishes. The super call still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LePay.getInstance(this).finishPay(contextKey, ELePayState.CANCEL, "用户取消");
            setResult(RESULT_CANCELED, ELePayState.CANCEL, "用户取消");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Either shows the status screen through cardPayHelper or reports the result and closes with a
     * bare RESULT_OK that carries no status extras.
     */
    private void handleResult(String context, ELePayState ePayStatus, String content) {
        if (config.hasShowPaySuccess) {
            cardPayHelper.showPayStatus(context, ePayStatus, content);
        } else {
            LePay.getInstance(this).finishPay(context, ePayStatus, content);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOG.logE("HK onActivityResult");
        // A "pay_result" extra of "success", or a RESULT_OK with no such extra, counts as paid.
        // Any other outcome leaves the activity open.
        if (null != data && data.getExtras().containsKey("pay_result")) {
            if ("success".equalsIgnoreCase(data.getExtras().getString("pay_result"))) {
                hasShowPaySuccess(contextKey, ELePayState.OK, price, true);
            }
        } else {
            if (resultCode == RESULT_OK) {
                hasShowPaySuccess(contextKey, ELePayState.OK, price, true);
            }
        }
    }

    /**
     * When hasOk is true, content is ignored and price is reported instead. For example, content
     * "x" and price "9.99" send "9.99" to finishPay. When hasOk is false, content is passed
     * through unchanged.
     */
    public void hasShowPaySuccess(String context, ELePayState ePayStatus, String content, boolean hasOk) {
        if (hasOk) {
            if (config.hasShowPaySuccess) {
                Log.i("test", "hasShowPaySuccess");
                cardPayHelper.showPayStatus(context, ePayStatus, price);
            } else {
                LePay.getInstance(this).finishPay(context, ePayStatus, price);
                setResult(RESULT_OK, ePayStatus, price);
            }
        } else {
            LePay.getInstance(this).finishPay(context, ePayStatus, content);
            setResult(RESULT_OK, ePayStatus, content);
        }
    }

    /** Asks whether to leave the cashier; leaving cancels the payment. */
    public void showExitConfirm() {
        // The negative button only dismisses the dialog. OK reports a cancel and finishes through
        // the private setResult.
        new android.app.AlertDialog.Builder(this)
                .setMessage(Constants.USER_CANCEl + "?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        LePay.getInstance(HKCashierAcitivity.this).finishPay(contextKey, ELePayState.CANCEL, Constants.USER_CANCEl);
                        setResult(RESULT_CANCELED, ELePayState.CANCEL, Constants.USER_CANCEl);
                    }
                }).show();
    }

    public void hideSoft(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 请求收银台数据
     */
    private void hwPay(final String lepayinfo, final String url) {
        // The install check only logs; the request below runs either way.
        if (PackageUtils.isPkgInstalled(this, "com.letv.lepaysdk")) {
            LOG.logE("com.letv.lepaysdk installed");
        }
        // onPreExcuete shows the progress dialog, and onResult dismisses it whatever the outcome.
        lePayHelper.hkPay(lepayinfo, url, new TaskListener<Message>() {
            @Override
            public void onPreExcuete() {
                MProgressDialog.showProgressDialog(HKCashierAcitivity.this);
            }

            @Override
            public void onFinish(TaskResult<Message> result) {
                Message msg = result.getResult();
                onResult(msg);
            }
        });
    }

    /**
     * 收银台数据请求结果回调
     */
    final void onResult(Message msg) {
        MProgressDialog.dismissProgressDialog();
        // arg1 of -1, or a null message, means a network error. 0 means success with the JSON in
        // obj. Any other value is a failure whose text is taken from the bundle's errormsg.
        if (msg == null || msg.arg1 == -1) {
            ToastUtils.makeText(HKCashierAcitivity.this, "网络异常");
            setResult(RESULT_CANCELED, ELePayState.NONETWORK,
                    msg != null ? msg.getData().getString(Result.ResultConstant.errormsg) : null);
        } else if (msg.arg1 == 0) {
            data = (String) msg.obj;
            // orderInfo is parsed from the new data before the null check below.
            orderInfo = OrderInfo.fromJson(JsonUtils.getData(data, String.class, "orderInfo"));
            price = orderInfo.getPrice();
            if (data == null) {
                setResult(RESULT_CANCELED, ELePayState.FAILT, msg.getData().getString(Result.ResultConstant.errormsg));
            } else {
                initFragment();
            }
        } else {
            setResult(RESULT_CANCELED, ELePayState.FAILT, msg.getData().getString(Result.ResultConstant.errormsg));
        }
    }

    /**
     * 返回支付结果
     */
    private void setResult(int resultCode, ELePayState status, String content) {
        // Every call ends the activity. The status enum travels as a Serializable extra, and
        // LePayEntryActivity reads it back by casting.
        if (status != null) {
            LOG.logE("HK onActivityResult setResult: " + status.toString());
        }
        Intent intent = new Intent();
        intent.putExtra("ePayStatus", status);
        intent.putExtra("content", content);
        setResult(resultCode, intent);
        finish();
    }

}
