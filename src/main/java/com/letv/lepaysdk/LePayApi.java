/*
 * Static entry points that pass a merchant's payment request to the LePay singleton obtained from
 * the given context. initConfig hands a LePayConfig to that same singleton. The two doPay forms
 * throw on bad input and end in payTask. doPayHW and doHalfPay instead return silently on a null
 * context or an empty parameter string, which leaves the callback uncalled.
 */
package com.letv.lepaysdk;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.letv.lepaysdk.LePay.ILePayCallback;
import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.utils.NetworkUtils;

public class LePayApi {

    /**
     * 初始化支付配置
     * @param context
     * @param config
     */

    public static void initConfig(Context context,LePayConfig config){
        LePay.getInstance(context).setConfig(config);
    }

    /**
     * 标准支付
     * @param context
     * @param lePayParamStr
     * @param callback
     */
    public static void doPay(Context context, String lePayParamStr,
                             ILePayCallback callback) {
        // Only the context and the parameter string are checked; a null callback is passed on to
        // payTask.
        if (context == null || TextUtils.isEmpty(lePayParamStr)) {
            throw new RuntimeException("[context  params callback is null]");
        }
        LePay lePay = LePay.getInstance(context);
        // 支付统一入口
        lePay.payTask(lePayParamStr, callback);
    }

    /**
     * 标准支付
     * @param context   上下文
     * @param tradeInfo 交易信息
     * @param callback  回调
     */
    public static void doPay(Context context, LePayTradeInfo tradeInfo, ILePayCallback callback) {
        if (context == null || tradeInfo == null || callback == null) {
            throw new RuntimeException("[context,tradeInfo or callback is null]");
        }
        // The trade info is completed before it is serialised: the device's local IP and the
        // cashier service name are written into it, and toString() then supplies the parameter
        // string.
        tradeInfo.setIp(NetworkUtils.getLocalIpAddress(context));
        tradeInfo.setService("lepay.app.api.show.cashier");
        String payParam = tradeInfo.toString();
        LePay lePay = LePay.getInstance(context);
        // The app key is passed to setSign before payTask; the string form of doPay makes no such
        // call.
        lePay.setSign(tradeInfo.getApp_key());
        // 支付统一入口
        lePay.payTask(payParam, callback);
    }

    /**
     * 快开支付接口
     * @param context
     * @param lePayParamStr
     * @param callback
     */
    public static void doPayHW(Context context, String lePayParamStr, ILePayCallback callback) {
        // Invalid input here is ignored rather than thrown.
        if (context != null && !TextUtils.isEmpty(lePayParamStr)) {
            LePay lePay = LePay.getInstance(context);
            // 支付统一入口
            lePay.payHW(lePayParamStr, callback);
        }
    }

    /**
     * 半透明半屏支付
     * @param activity
     * @param lePayParamStr
     * @param callback
     */
    public static void doHalfPay(FragmentActivity activity, String lePayParamStr, ILePayCallback callback) {
        // A FragmentActivity is required here rather than a plain Context, and it is passed on to
        // LePay.doHalfPay with the string. Invalid input is ignored.
        if (activity != null && !TextUtils.isEmpty(lePayParamStr)) {
            LePay lePay = LePay.getInstance(activity);
            // 支付统一入口
            lePay.doHalfPay(activity, lePayParamStr, callback);
        }
    }
}
