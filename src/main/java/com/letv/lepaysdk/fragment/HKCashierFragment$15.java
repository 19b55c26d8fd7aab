/*
 * Posts the form in the StringBuilder to a URL in the background, then acts on the JSON reply on
 * the UI thread. Code 0 hands the returned postUrl to goToPaypal. Code 20002 shows an already-paid
 * dialog, and any other code shows a toast.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.JsonUtils;

import java.io.IOException;

class HKCashierFragment$15 extends AsyncTask<Void, Void, String> {
    final HKCashierFragment this$0;
    final String val$url;
    final StringBuilder val$builder;
    final Channel val$channel;

    HKCashierFragment$15(HKCashierFragment hKCashierFragment, String str, StringBuilder stringBuilder, Channel channel) {
        this$0 = hKCashierFragment;
        val$url = str;
        val$builder = stringBuilder;
        val$channel = channel;
    }

    protected String doInBackground(Void... params) {
        String responseJsonStr = null;
        try {
            // The builder is read only here, when the background work runs, so it must not be
            // changed after the task starts.
            return this$0.mNetworkManager.commonPost(this$0.acitivity, val$url, val$builder.toString(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            // On an IO failure this returns null, and onPostExecute then skips all result
            // handling.
            return responseJsonStr;
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The loading dialog is dismissed first, so it closes even when the result is empty or
        // fails to parse.
        this$0.mLoadingDialog.dismiss();
        if (!TextUtils.isEmpty(result)) {
            try {
                // A missing or non-integer "code" throws here, and the catch below swallows it, so
                // the user sees neither a toast nor a dialog.
                int resultCode = ((Integer) JsonUtils.getData(result, Integer.class, "code")).intValue();
                String resultMsg = (String) JsonUtils.getData(result, String.class, "msg");
                if (resultCode == 0) {
                    String posturl = (String) JsonUtils.getData(result, String.class, "data", "postUrl");
                    // The nested path is data.postUrl; for example
                    // {"code":0,"data":{"postUrl":"u"}} calls goToPaypal(channel, "u").
                    this$0.goToPaypal(val$channel, posturl);
                } else if (20002 == resultCode) {
                    // The server message is shown when it is non-empty; otherwise the localized
                    // default text is used.
                    this$0.showStatusDialog(ELePayState.PAYED, this$0.getStringByLang(8), TextUtils.isEmpty(resultMsg) ? this$0.getStringByLang(9) : resultMsg, this$0.getStringByLang(12));
                } else {
                    // For any other non-zero code the server message is shown as a short toast,
                    // falling back to a localized string when the message is empty.
                    Toast.makeText(this$0.acitivity, TextUtils.isEmpty(resultMsg) ? this$0.getStringByLang(10) : resultMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
