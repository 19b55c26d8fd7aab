/*
 * Checks a card number on the server in the background and, if it is accepted, records the card
 * type and shows its logo. A call result with arg1 other than 0 makes the fragment report the
 * number as invalid.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.os.Message;

import com.letv.lepaysdk.model.Result$ResultConstant;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

class HKCashierFragment$16 extends AsyncTask<String, Void, Message> {
    final HKCashierFragment this$0;
    /**
     * Card number captured when the task is created; the execute parameters are ignored.
     */
    final String val$cardNumber;

    HKCashierFragment$16(HKCashierFragment hKCashierFragment, String str) {
        this$0 = hKCashierFragment;
        val$cardNumber = str;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Message doInBackground(String... params) {
        Message msg = new Message();
        try {
            // On success the Message comes straight from createCheckCyberCard, so its arg1 and obj
            // follow that method's rules.
            return NetworkManager.getInstance(this$0.context).createCheckCyberCard(this.val$cardNumber, this$0.token);
        } catch (LePaySDKException e) {
            // A network failure is turned into a Message with arg1 = -1, so onPostExecute takes
            // the invalid-number path.
            msg.arg1 = -1;
            msg.getData().putString(Result$ResultConstant.errormsg, "网络异常");
            e.printStackTrace();
            return msg;
        }
    }

    protected void onPostExecute(Message result) {
        super.onPostExecute(result);
        TaskResult ret = new TaskResult();
        // Only arg1 0 counts as success; with arg1 0 and a null obj nothing happens at all.
        if (result.arg1 == 0) {
            if (result.obj != null) {
                JSONObject res = (JSONObject) result.obj;
                final String appSmallIcon = res.optString("appSmallIcon");
                // The card type is kept on the fragment for the later payment step.
                this$0.card_type = res.optString("cyberCardType");
                // The logo view is made visible (0 is View.VISIBLE) before its image arrives, so
                // it may appear empty until the load ends.
                this$0.cardBindHolder.img_cbyer_suport_card_logo.setVisibility(0);
                ThreadUtil.exec(new HKCashierFragment$16$1(this, appSmallIcon));
                return;
            }
            return;
        }
        // Both network failures and server rejections end here, so the user is shown the same
        // message for both.
        this$0.showCardNumberInalid();
    }
}
