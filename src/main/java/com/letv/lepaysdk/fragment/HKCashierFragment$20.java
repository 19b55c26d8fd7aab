/*
 * Queries a payment-status URL in the background and shows a dialog for the result. Code 0 shows
 * success only when config.hasShowPaySuccess is set, 20002 shows already paid, and other codes
 * show failure.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.utils.JsonUtils;

class HKCashierFragment$20 extends AsyncTask<Void, Void, String> {
    final HKCashierFragment this$0;
    final String val$urlTarget;

    HKCashierFragment$20(HKCashierFragment hKCashierFragment, String str) {
        this$0 = hKCashierFragment;
        val$urlTarget = str;
    }

    protected String doInBackground(Void... params) {
        String responseJsonStr = null;
        try {
            // Any exception, not only IOException, is caught here and turns into a null result.
            return this$0.mNetworkManager.commonGet(this$0.acitivity, val$urlTarget, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return responseJsonStr;
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this$0.mLoadingDialog.dismiss();
        // An empty or null response only closes the loading dialog; no status is shown.
        if (!TextUtils.isEmpty(result)) {
            // If "code" is absent this cast fails, and there is no catch in this method.
            int resultCode = ((Integer) JsonUtils.getData(result, Integer.class, "code")).intValue();
            String resultMsg = (String) JsonUtils.getData(result, String.class, "msg");
            if (resultCode == 0) {
                if (this$0.config.hasShowPaySuccess) {
                    // totalPrice is read from the reply here; the close handlers use it instead of
                    // the original price when the order needs tax calculation.
                    this$0.totalPrice = (String) JsonUtils.getData(result, String.class, "price");
                    this$0.showStatusDialog(ELePayState.OK, this$0.getStringByLang(8), this$0.getStringByLang(9), this$0.getStringByLang(12));
                }
            } else if (20002 == resultCode) {
                // Code 20002 uses the same dialog wording as success but reports PAYED; an empty
                // server message falls back to a localized string.
                this$0.showStatusDialog(ELePayState.PAYED, this$0.getStringByLang(8), TextUtils.isEmpty(resultMsg) ? this$0.getStringByLang(9) : resultMsg, this$0.getStringByLang(12));
            } else {
                // An empty server message falls back to a localized string.
                this$0.showStatusDialog(ELePayState.FAILT, this$0.getStringByLang(6), TextUtils.isEmpty(resultMsg) ? this$0.getStringByLang(7) : resultMsg, this$0.getStringByLang(7));
            }
        }
    }
}
