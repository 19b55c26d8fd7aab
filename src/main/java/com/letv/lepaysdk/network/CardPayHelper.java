/*
 * Sends the card-payment requests through a NetworkManager chosen by context key and turns each
 * reply Message into a callback. The requests ask for a verification code, verify it, pay and poll
 * the order state. Every request goes through call, which runs it in the background and delivers
 * the Message to a MessageDone; arg1 of 0 means success, and the errormsg data entry carries the
 * server text. showPayStatus then shows the final result dialog, whose button either retries
 * through a PayResultCallBack or ends the payment.
 */
package com.letv.lepaysdk.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.model.CheckCodeRet;
import com.letv.lepaysdk.model.OrderState;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.LePayCustomDialog;

/**
 * Card-pay server calls (verification code, verify, pay, order state) and the pay-result dialog.
 */
public class CardPayHelper {

    /**
     * OnSuccess gets the parsed CheckCodeRet, and OnError gets the errormsg entry, which may be
     * null.
     */
    public interface CheckCodeCallback {
        void OnSuccess(CheckCodeRet result);

        void OnError(String errmsg);
    }

    /**
     * Both methods receive the errormsg entry, so on success it carries the server's message
     * rather than a parsed body.
     */
    public interface QueryVerifyCodeCallback {
        void OnSuccess(String msg);

        void OnError(String msg);
    }

    /**
     * errType is "1" for a pending order and "0" for any other failure, including a failed
     * request.
     */
    public interface QueryOrderStateCallback {
        void onSuccess(OrderState result);

        void onError(String errType, String msg);
    }

    /** Set once a pay result has been shown, so later polls do not show another. */
    public boolean hasToast;
    private final Context context;
    private final String contextKey;

    public CardPayHelper(Context context, String contextKey) {
        this.context = context;
        this.contextKey = contextKey;
    }

    /**
     * Prefers the NetworkManager registered for this contextKey and falls back to
     * NetworkManager.getInstance(context) when none is registered.
     */
    private NetworkManager manager() {
        NetworkManager m = LePayManager.getInstance().getmNetworkManager(contextKey);
        return m != null ? m : NetworkManager.getInstance(context);
    }

    /** Runs a server call in the background and hands its Message to done on the UI thread. */
    private void call(final String path, final MessageDone done, final String... kv) {
        ThreadUtil.execUi(new AsyncTask<Void, Void, Message>() {
            @Override
            protected Message doInBackground(Void... voids) {
                try {
                    // kv is a flat list of key, value, key, value, and a value may be null when
                    // the caller left it unset.
                    return manager().request(path, kv);
                } catch (LePaySDKException e) {
                    // A failed request becomes a Message with arg1 -1 and the data-fault text, so
                    // callbacks see one shape. It has no errorcode, so stateDone reads 0 and
                    // reports errType "0". Only LePaySDKException is caught here.
                    Message msg = new Message();
                    msg.arg1 = -1;
                    msg.getData().putString(ResultConstant.errormsg, Constants.NetWork_DATAFault);
                    return msg;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                done.done(msg);
            }
        });
    }

    private interface MessageDone {
        void done(Message msg);
    }

    /**
     * Null when the reply has no errormsg entry.
     */
    private static String msgOf(Message msg) {
        return msg.getData().getString(ResultConstant.errormsg);
    }

    /**
     * Just delegates; this class starts no thread for it, so the caller chooses where it runs.
     */
    public Bitmap ImageFactoryEntrust(String url) {
        return NetworkUtils.getHttpBitmap(url);
    }

    public void checkCode(PayCard card, final CheckCodeCallback callback) {
        call(Constants.NetWorkURl.GETVERIFYCODE_URL, new MessageDone() {
            @Override
            public void done(Message msg) {
                if (msg.arg1 == 0) {
                    // On success msg.obj holds the JSON text, which is read through toString.
                    callback.OnSuccess(new Gson().fromJson(msg.obj.toString(), CheckCodeRet.class));
                } else {
                    callback.OnError(msgOf(msg));
                }
            }
        }, "lepay_order_no", card.getLepay_order_no(), "merchant_business_id", card.getMerchant_business_id(),
                "cardno", card.getCardno(), "phone", card.getPhone(), "bind_id", card.getBind_id(),
                "channel_id", card.getChannel_id(), "change", card.getChange());
    }

    public void queryVerifyCode(String orderNo, String bookId, String phone, String smsCode, String sendby,
                                final QueryVerifyCodeCallback callback) {
        call(Constants.NetWorkURl.VERIFYCODE_URL, new MessageDone() {
            @Override
            public void done(Message msg) {
                if (msg.arg1 == 0) {
                    // The server's message text is the success result; no body is parsed.
                    callback.OnSuccess(msgOf(msg));
                } else {
                    callback.OnError(msgOf(msg));
                }
            }
        }, "lepay_order_no", orderNo, "merchant_business_id", bookId, "phone", phone, "sms_code", smsCode, "sendby", sendby);
    }

    public void pay(String orderNo, String bookId, String phone, String smsCode, String sendby,
                    QueryOrderStateCallback callback) {
        // Uses a literal path rather than a Constants entry, and replies go through stateDone like
        // the order-state query.
        call("/api/pay/bindpay", stateDone(callback), "lepay_order_no", orderNo, "merchant_business_id", bookId,
                "phone", phone, "sms_code", smsCode, "sendby", sendby);
    }

    /** errType "1" means the order is still pending (errorcode 2005). */
    private MessageDone stateDone(final QueryOrderStateCallback callback) {
        return new MessageDone() {
            @Override
            public void done(Message msg) {
                if (msg.arg1 == 0) {
                    // Success yields a fresh, empty OrderState; nothing from the reply is copied
                    // into it.
                    callback.onSuccess(new OrderState());
                } else {
                    // Example: errorcode 2005 gives "1", while 1001 or an absent code, which
                    // getInt reads as 0, gives "0".
                    String errType = msg.getData().getInt(ResultConstant.errorcode) == 2005 ? "1" : "0";
                    callback.onError(errType, msgOf(msg));
                }
            }
        };
    }

    /**
     * The order number is sent under lepay_payment_no. The two overloads differ only in the last
     * parameter, so a bare null there does not compile without a cast.
     */
    public void queryOrderState(String orderNo, String mbid, String phone, QueryOrderStateCallback callback) {
        call(Constants.NetWorkURl.QUERYSTATE_URL, stateDone(callback), "lepay_payment_no", orderNo,
                "merchant_business_id", mbid, "phone", phone);
    }

    public void queryOrderState(String orderNo, String mbid, String phone, final TaskListener<Bundle> listener) {
        // onPreExcuete runs at once on the calling thread, before the request is queued.
        listener.onPreExcuete();
        call(Constants.NetWorkURl.QUERYSTATE_URL, new MessageDone() {
            @Override
            public void done(Message msg) {
                TaskResult<Bundle> result = new TaskResult<Bundle>();
                // resultCode is true only for arg1 0, and the whole reply data bundle is passed on
                // as the result.
                result.setResultCode(msg.arg1 == 0);
                result.setResult(msg.getData());
                result.setDesc(msgOf(msg));
                listener.onFinish(result);
            }
        }, "lepay_payment_no", orderNo, "merchant_business_id", mbid, "phone", phone);
    }

    /**
     * Passes no callback, so a failure shows the plain button that ends the payment.
     */
    public void showPayStatus(String contextKey, ELePayState state, String content) {
        showPayStatus(contextKey, state, content, null);
    }

    public void showPayStatus2(String contextKey, ELePayState state, String content) {
        showPayStatus(contextKey, state, content, null);
    }

    /**
     * Shows the result dialog. Closing it ends the payment (LePay.finishPay) and the activity;
     * for a failure with a callback the button offers to pay again instead.
     */
    public void showPayStatus(final String contextKey, final ELePayState state, final String content,
                              final PayResultCallBack callBack) {
        // Set before the dialog is built and never reset in this class.
        hasToast = true;
        View view = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_pay_status"), null);
        ImageView icon = (ImageView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_state_icon"));
        TextView tvState = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_state"));
        TextView tvDes = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_stateDes"));
        TextView tvOk = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_ok"));
        // The tax line of the shared layout is always hidden here.
        view.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_tax")).setVisibility(View.GONE);
        boolean ok = state == ELePayState.OK;
        icon.setImageResource(ResourceUtil.getDrawableResource(context, ok ? "lepay_icon_chenggong" : "lepay_icon_shibai"));
        tvState.setText(ResourceUtil.getStringResource(context, ok ? "lepay_pay_success" : "lepay_pay_fail"));
        tvDes.setText(content);
        // Example: a non-OK state with a callback shows the continue-pay label, and a click calls
        // onRePay without finishing. A non-OK state without a callback, or OK, ends the payment.
        final boolean rePay = !ok && callBack != null;
        tvOk.setText(ResourceUtil.getStringResource(context, rePay ? "lepay_btn_continue_pawnow" : "lepay_activity_btn_okpay"));
        LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(context);
        builder.setContentView(view);
        final LePayCustomDialog dialog = builder.create();
        // A touch outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rePay) {
                    callBack.onRePay();
                    return;
                }
                // finishPay is called on every close that is not a retry. When the context is not
                // an Activity, that is all that happens.
                LePay.getInstance(context).finishPay(contextKey, state, content);
                if (context instanceof Activity) {
                    // The result carries the state and content, and the result code is RESULT_OK
                    // only for OK, otherwise RESULT_CANCELED.
                    Intent intent = new Intent();
                    intent.putExtra(Constants.LePayApiResult.LEPAY_EPAYSTATUS, state);
                    intent.putExtra(Constants.LePayApiResult.LEPAY_CONTENT, content);
                    ((Activity) context).setResult(ok(state) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
                    ((Activity) context).finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Same test as the local ok in showPayStatus.
     */
    private static boolean ok(ELePayState state) {
        return state == ELePayState.OK;
    }
}
