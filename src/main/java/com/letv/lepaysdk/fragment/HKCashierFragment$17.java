/*
 * Fetches the hosted card-payment form for a channel, then hands its post URL and parameters to
 * payForCybersource. The loading dialog is dismissed when the reply arrives. A failure shows a
 * failed-payment dialog carrying the error message.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.os.Message;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.model.Result$ResultConstant;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

class HKCashierFragment$17 extends AsyncTask<String, Void, Message> {
    final HKCashierFragment this$0;
    final Channel val$channel;

    HKCashierFragment$17(HKCashierFragment hKCashierFragment, Channel channel) {
        this$0 = hKCashierFragment;
        val$channel = channel;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Message doInBackground(String... params) {
        Message msg = new Message();
        try {
            // The channel id is turned into a string by concatenating an empty string, since the
            // request takes it as text.
            return this$0.mNetworkManager.createGetCyberCardPayInfo(val$channel.getChannelId() + "", this$0.token);
        } catch (LePaySDKException e) {
            msg.arg1 = -1;
            // The fallback message is stored under the same errormsg key that onPostExecute reads
            // for the failure dialog.
            msg.getData().putString(Result$ResultConstant.errormsg, this$0.getStringByLang(9));
            e.printStackTrace();
            return msg;
        }
    }

    protected void onPostExecute(Message result) {
        super.onPostExecute(result);
        // Dismissing here covers every outcome, including a null obj and a parse failure.
        this$0.mLoadingDialog.dismiss();
        TaskResult ret = new TaskResult();
        if (result.arg1 == 0) {
            if (result.obj != null) {
                JSONObject res = (JSONObject) result.obj;
                String postUrl = res.optString("postUrl");
                // postParams arrives as a JSON string inside the reply and is parsed into a
                // JSONObject below.
                String postParams = res.optString("postParams");
                try {
                    this$0.payForCybersource(postUrl, new JSONObject(postParams));
                    return;
                } catch (JSONException e) {
                    // If postParams is not valid JSON, the payment is silently dropped after the
                    // dialog closes, with no user message.
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        // Reached only when arg1 is not 0; the message comes from the Message's data bundle.
        this$0.showStatusDialog(ELePayState.FAILT, this$0.getStringByLang(6), result.getData().getString(Result$ResultConstant.errormsg), this$0.getStringByLang(7));
    }
}
