/*
 * Payment entry point held in one static instance bound to the application context. The pay
 * methods store the caller's callback under a context key and start a cashier activity with the
 * pay string, the config and the key as extras; finishPay is called at the end to hand back the
 * result. The callback map is the state shared between start and finish. Each key is removed when
 * it finishes, so a second finishPay for the same key does nothing. Config and sign set beforehand
 * apply to every later payment.
 */
package com.letv.lepaysdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a payment and reports its end, once, to the caller's callback (kept under the payment's context key).
 */
public class LePay {

    public interface ILePayCallback {
        void payResult(ELePayState state, String content);
    }

    private static LePay instance;
    private final Context context;
    private LePayConfig config = new LePayConfig();
    private String sign;
    private final Map<String, ILePayCallback> callbacks = new HashMap<String, ILePayCallback>();

    private LePay(Context context) {
        this.context = context;
    }

    public static synchronized LePay getInstance(Context context) {
        // A new instance replaces the old one whenever the application context differs, and the
        // old instance's pending callbacks, config and sign are dropped with it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LePay(context.getApplicationContext());
        }
        return instance;
    }

    public void setConfig(LePayConfig config) {
        this.config = config;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private void start(Class<?> cashier, String param, String contextKey) {
        Intent intent = new Intent(context, cashier);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO, param);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_CONFIG, config);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_CONTEXT, contextKey);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application context,
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** CN payment: the cashier (CashierAcitivity) for the param string, keyed by its merchant_no. */
    public void payTask(String param, ILePayCallback callback) {
        // The key is the merchant_no value parsed from the URL-style parameter string. Two
        // payments with the same merchant number share a key, and the later callback replaces the
        // earlier one.
        String key = NetworkUtils.keysToValues(NetworkUtils.extractUrlMaps(param), Constants.ApiIntentExtraKEY.MERCHANT_NO);
        callbacks.put(key, callback);
        if (sign != null) {
            // the app key signs the first request, until the trade brings its own sign
            LePayManager.getInstance().initManager(context, key);
            LePayManager.getInstance().getmNetworkManager(key).setSign(sign);
        }
        // Host selection is set to CN before every CN cashier launch.
        Constants.NetWorkURl.chooseHost(ELePayCountry.CN);
        start(CashierAcitivity.class, param, key);
    }

    /** Overseas payment: the HK/US/IN cashier for config.eLePayCountry, which fetches its own cashier data. */
    public void payHW(String param, ILePayCallback callback) {
        // Here the whole parameter string is the key.
        callbacks.put(param, callback);
        // hasMultiTask is set on the stored config object itself, so it stays set for any payment
        // started later with the same config.
        config.hasMultiTask = true;
        start(HKCashierAcitivity.class, param, param);
    }

    public void doHalfPay(FragmentActivity activity, String param, ILePayCallback callback) {
        // HalfPayManager handles the half-screen payment; its callback is not put in the map, so
        // finishPay never reaches it.
        new HalfPayManager(activity, param, callback, config);
    }

    /**
     * Ends the payment under contextKey: its callback (if any, and only once) gets the state in the
     * public form (a cancel as CANCEL, an error as FAILT, a pending one as WAITTING).
     */
    public void finishPay(String contextKey, ELePayState state, String content) {
        ILePayCallback callback = callbacks.remove(contextKey);
        // The manager for the key is destroyed even when no callback is registered.
        LePayManager.getInstance().destroy(contextKey);
        if (callback == null) {
            return;
        }
        // Internal states are mapped to public ones; every other state is passed through
        // unchanged.
        if (state == ELePayState.CANCLE_ERROR) {
            state = ELePayState.CANCEL;
        } else if (state == ELePayState.ERROR) {
            state = ELePayState.FAILT;
        } else if (state == ELePayState.OPERATING) {
            state = ELePayState.WAITTING;
        }
        callback.payResult(state, content);
    }
}
