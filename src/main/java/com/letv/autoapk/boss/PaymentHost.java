/*
 * Drives payments through one shared instance. getInstance rebinds the static context and fragment
 * to the caller on every call, so a later caller replaces an earlier page. buy clears payInfo
 * before PayInfoTask runs, so no field of an earlier order carries over. pay sets payInfo from the
 * caller and starts at once. startPayment reads only payInfo's merchant fields and sign key, and
 * handlePaySuccess sends the user on to VipPayFragment.
 */
package com.letv.autoapk.boss;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.lepaysdk.LePayApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one caller of the payment SDK: fetches the merchant pay info of a package (PayInfoTask), signs the
 * sorted pay parameters with the merchant's sign key and starts LePayApi.doPay; the result comes back to
 * PayResultCallback.
 */
public class PaymentHost {
    static Context context;
    static Fragment fragment;
    static PaymentHost instance;

    LepayInfo payInfo = new LepayInfo();
    /** Whether a successful payment is also reported with NetUtils.sendResult. */
    boolean notifyOnSuccess;

    public static PaymentHost getInstance(BaseActivity2 activity, BaseFragment owner) {
        if (instance == null) {
            instance = new PaymentHost();
        }
        context = activity;
        fragment = owner;
        return instance;
    }

    /** Buys a package: its merchant pay info first, then the payment. */
    public void buy(String packageCode, String platform) {
        payInfo = new LepayInfo();
        new PayInfoTask(this, fragment, packageCode, platform).start2();
    }

    /** Pays an order again with its own pay info. */
    public void pay(LepayInfo info) {
        payInfo = info;
        // Any failure while building or signing, such as a missing MD5 algorithm or charset, is
        // reported and the payment is simply not started.
        try {
            startPayment();
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }

    void startPayment() throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("merchant_no", payInfo.merchantNo));
        params.add(new BasicNameValuePair("merchant_business_id", payInfo.marchantBusinessId));
        params.add(new BasicNameValuePair("product_id", payInfo.productId));
        params.add(new BasicNameValuePair("out_trade_no", payInfo.outTradeNo));
        // The signed text and the text handed to doPay are built from this one sorted list, so the
        // sign always covers exactly the parameters sent, in the same order.
        Collections.sort(params, new NameValueComparator(this));
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            // Joins the pairs as name=value with & between them and none in front, e.g. a=1&b=2;
            // values are not URL-encoded.
            sb.append(sb.length() == 0 ? "" : "&").append(p.getName()).append('=').append(p.getValue());
        }
        // The sign key goes only into the hashed text and never into the string sent: for a=1&b=2
        // and key K, the hash is MD5 of a=1&b=2&key=K.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "&key=" + payInfo.signKey).getBytes("UTF-8"));
        // Signum 1 reads the digest as positive, and %032x pads it to 32 lowercase hex digits, so
        // a digest starting with byte 0x0a still gives a leading 0 rather than 31 digits.
        String sign = String.format("%032x", new BigInteger(1, md5));
        LePayApi.doPay(context, sb + "&sign=" + sign, new PayResultCallback(this));
    }

    /**
     * A payment's OK: whether the user is VIP now is the server's answer, not the OK's; the VIP status
     * page asks it (PayStateTask, request code 5) and closes.
     */
    static void handlePaySuccess(PaymentHost host, int payForWhat) {
        context.startActivity(new Intent(context, ContainerActivity.class)
                .putExtra("fragmentname", VipPayFragment.class.getName()).putExtra("requestCode", 5));
    }
}
