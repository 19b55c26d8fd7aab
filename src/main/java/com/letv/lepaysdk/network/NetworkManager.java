/*
 * Turns payment calls into POST requests to the payment server, and their JSON replies into
 * Messages or listener callbacks. Synchronous calls go form, then send, then toMessage, so an HTTP
 * failure, a network failure or an unreadable reply each end as a LePaySDKException. The
 * asynchronous India calls run form and send on a pool thread and hand the raw JSON to an
 * OnAsyncRequestListener on the main thread. The sign set through setSign is shared state: form
 * appends it to every k=v body, but ready-made bodies given to requestTradeToken and getData go
 * out unchanged.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Client of the payment server. Every call posts k=v pairs to host() + path and turns the
 * answer {code, errorcode, msg, data} into a Message: arg1 = code (0 = ok), getData() holds
 * "msg" and "errorcode", obj holds data (a JSONObject, or the raw string when it is not one).
 */
public class NetworkManager {

    /**
     * One shared instance per application context. getInstance compares against
     * context.getApplicationContext() because that is what the stored instance holds. A different
     * application context builds a new manager, which also drops any sign set on the old one.
     */
    private static NetworkManager instance;
    private final Context context;
    /**
     * While non-null, it is appended as the last sign= pair of every body built by form;
     * setSign(null) stops that.
     */
    private String sign;

    public NetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The payment server: the app's API base-URL setting (BaseApiRequest.getBaseUrl), else the host chosen for the country. */
    public static String host() {
        // Resolved on every request, so a changed base-URL setting applies to the next call. When
        // no MyApplication instance exists, Constants.NetWorkURl.DEV_HOST is used instead.
        MyApplication app = MyApplication.getInstance();
        return app != null ? BaseApiRequest.getBaseUrl(app) : Constants.NetWorkURl.DEV_HOST;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the body from alternating key/value arguments; values are URL-encoded, keys go out as
     * given. For form("a","1","b",null,"c","x y") with sign "s" the result is a=1&c=x+y&sign=s.
     */
    private String form(String... kv) {
        StringBuilder sb = new StringBuilder();
        // Stepping by two while i + 1 < length drops a trailing key that has no value.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // A null value leaves out the whole pair, so callers can pass optional parameters as
            // null.
            if (kv[i + 1] == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(kv[i]).append('=').append(encode(kv[i + 1]));
        }
        if (sign != null) {
            sb.append(sb.length() > 0 ? "&" : "").append("sign=").append(encode(sign));
        }
        return sb.toString();
    }

    private String send(String path, String body) throws LePaySDKException {
        // Catch order matters: HttpStatusException is an IOException, so it is caught first to
        // keep its status code. Every other I/O failure becomes STATE_IOEXCEPTION.
        try {
            return CommonHttpClient.post(host() + path, body);
        } catch (CommonHttpClient.HttpStatusException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setHttpStatusExceptionState(e);
            throw ex;
        } catch (IOException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setExceptionState(LePaySDKException.STATE_IOEXCEPTION);
            throw ex;
        }
    }

    private Message toMessage(String text) throws LePaySDKException {
        try {
            // A reply that is not a JSON object, or that Result.fromJsonObject cannot read,
            // becomes STATE_JSONEXCEPTION.
            Result result = Result.fromJsonObject(new JSONObject(text));
            Message msg = new Message();
            // arg1 carries the server's code, so callers test arg1 == 0 before trusting obj.
            msg.arg1 = result.code;
            msg.getData().putString(Result.ResultConstant.errormsg, result.msg);
            msg.getData().putInt(Result.ResultConstant.errorcode, result.errorcode);
            try {
                // data is tried as a JSON object first; when it does not parse, obj keeps the raw
                // value, so callers must check obj's type.
                msg.obj = new JSONObject(result.data);
            } catch (JSONException e) {
                msg.obj = result.data;
            }
            return msg;
        } catch (JSONException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setExceptionState(LePaySDKException.STATE_JSONEXCEPTION);
            throw ex;
        }
    }

    private Message post(String path, String... kv) throws LePaySDKException {
        return toMessage(send(path, form(kv)));
    }

    /** Runs a request off the main thread and reports to the listener on it. */
    private void async(final String path, final OnAsyncRequestListener l, final String... kv) {
        // onStart runs synchronously on the calling thread before any work is queued. The result
        // callback always arrives later, on the main thread through ui.
        l.onStart();
        final Handler ui = new Handler(Looper.getMainLooper());
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike post, the reply is not turned into a Message: the listener gets the
                    // whole JSON object, server code included, and must check that code itself.
                    final String text = send(path, form(kv));
                    final JSONObject json = new JSONObject(text);
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onDateSuccess(json);
                        }
                    });
                } catch (Exception e) {
                    // Every failure, whether HTTP status, network, JSON or any other exception, is
                    // reported as the single status -93, so the listener cannot tell the causes
                    // apart.
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onError(-93);
                        }
                    });
                }
            }
        });
    }

    public Message requestTradeToken(String param) throws LePaySDKException {
        // param is sent exactly as given, with no encoding and no sign added.
        Message msg = toMessage(send(Constants.NetWorkURl.SHOWCASHIER_URL, param));
        if (msg.arg1 == 0) {
            // Only a successful reply is mapped: obj is reserialised to text and parsed by Gson
            // into TradeInfo. On a non-zero code, obj stays the JSONObject or the raw data.
            msg.obj = new Gson().fromJson(msg.obj.toString(), TradeInfo.class);
        }
        return msg;
    }

    public Message getData(String postBody, String path) throws LePaySDKException {
        Message msg = toMessage(send(path, postBody));
        // Whether toMessage produced a JSONObject or a raw value, obj leaves as a String, so
        // callers parse it their own way.
        if (msg.obj != null) {
            msg.obj = msg.obj.toString();
        }
        return msg;
    }

    public Message createPay(String channelId, String orderNo, String merchantBusinessId, String imei, String payType)
            throws LePaySDKException {
        // The next three calls share this path and its first three pairs, and differ only in their
        // last parameters.
        return post(Constants.NetWorkURl.ALIWXPAY_URL, "channel_id", channelId, "lepay_order_no", orderNo,
                "merchant_business_id", merchantBusinessId, "imei", imei, "pay_type", payType);
    }

    public Message createAlipayContractPay(String channelId, String orderNo, String merchantBusinessId, String returnUrl)
            throws LePaySDKException {
        return post(Constants.NetWorkURl.ALIWXPAY_URL, "channel_id", channelId, "lepay_order_no", orderNo,
                "merchant_business_id", merchantBusinessId, "return_url", returnUrl);
    }

    public Message createQuickPay(String channelId, String orderNo, String merchantBusinessId, String bindId)
            throws LePaySDKException {
        return post(Constants.NetWorkURl.ALIWXPAY_URL, "channel_id", channelId, "lepay_order_no", orderNo,
                "merchant_business_id", merchantBusinessId, "bind_id", bindId);
    }

    public Message createHbzfPay(String channelId, String orderNo, String merchantBusinessId, String num,
                                 String sellerPercent) throws LePaySDKException {
        return post(Constants.NetWorkURl.ALIWXPAY_URL, "channel_id", channelId, "lepay_order_no", orderNo,
                "merchant_business_id", merchantBusinessId, "num", num, "seller_percent", sellerPercent);
    }

    public Message createWxQianyue(String channelId, String orderNo, String merchantBusinessId, String type)
            throws LePaySDKException {
        return post(Constants.NetWorkURl.WXQIANYUE, "channel_id", channelId, "lepay_order_no", orderNo,
                "merchant_business_id", merchantBusinessId, "type", type);
    }

    public Message createQueryOrderState(String paymentNo, String merchantBusinessId, String phone)
            throws LePaySDKException {
        return post(Constants.NetWorkURl.QUERYSTATE_URL, "lepay_payment_no", paymentNo,
                "merchant_business_id", merchantBusinessId, "phone", phone);
    }

    public Message createGetMobileShowContent(String productId) throws LePaySDKException {
        return post(Constants.NetWorkURl.GETMOBILESHOWCONTENT_URL, "product_id", productId);
    }

    public Message createGetMobileFeeChannel(String mobile) throws LePaySDKException {
        return post(Constants.NetWorkURl.GETMOBILEFEECHANNEL_URL, "phone", mobile);
    }

    public Message createGetPhoneBillPay(String channelId, String orderNo, String merchantBusinessId, String phone)
            throws LePaySDKException {
        return post("/mobilepay/pay", "channel_id", channelId, "lepay_order_no", orderNo,
                "merchant_business_id", merchantBusinessId, "phone", phone);
    }

    public Message createGetPhoneBillVerifyCode(String paymentNo, String orderNo, String merchantBusinessId, String code)
            throws LePaySDKException {
        return post(Constants.NetWorkURl.GETMOBILEPAY_VERIFYCODE_URL, "lepay_payment_no", paymentNo,
                "lepay_order_no", orderNo, "merchant_business_id", merchantBusinessId, "verify_code", code);
    }

    /** Posts k=v pairs to path and returns the Message (card-pay calls of CardPayHelper). */
    Message request(String path, String... kv) throws LePaySDKException {
        return post(path, kv);
    }

    public void createCheckIndiaCard(String bin, String token, OnAsyncRequestListener l) {
        async("/india/checkCard", l, "bin", bin, "token", token);
    }

    public void createGetIndiaCyberFastPayInfo(String token, String cvv, String bindId, int channelId, OnAsyncRequestListener l) {
        // The int channel id goes out as decimal text, so 12 becomes channel_id=12.
        async("/india/cyberFastPay", l, "token", token, "cvv", cvv, "bind_id", bindId, "channel_id", String.valueOf(channelId));
    }

    public void createGetIndiaCyberPayInfo(String token, String bin, boolean isSave, int channelId, OnAsyncRequestListener l) {
        // is_save goes out as the text true or false.
        async("/india/cyberPay", l, "token", token, "bin", bin, "is_save", String.valueOf(isSave), "channel_id", String.valueOf(channelId));
    }

    public void createIndiaNetBankPayUrl(String token, String channelId, String bankCode, String postName, OnAsyncRequestListener l) {
        async("/india/netBankPay", l, "token", token, "channel_id", channelId, "bank_code", bankCode, "post_name", postName);
    }

    public void createPaytmPayUrl(String token, String channelId, String wallet, String card, OnAsyncRequestListener l) {
        async("/india/paytmPay", l, "token", token, "channel_id", channelId, "wallet", wallet, "card", card);
    }
}
