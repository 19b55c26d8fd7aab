/*
 * Background task that posts the fast-card payment form to the given URL and turns the JSON reply
 * into a status dialog. The request runs in doInBackground through the fragment's network manager.
 * onPostExecute, back on the UI thread, closes the loading dialog opened before the task started
 * and reads code and msg from the reply.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.utils.JsonUtils;

import java.io.IOException;

class HKCashierFragment$9$2 extends AsyncTask<Void, Void, String> {
    final HKCashierFragment$9 outer;
    final String url;
    final StringBuilder builder;

    HKCashierFragment$9$2(HKCashierFragment$9 paramOuter,String urlStr,StringBuilder builder1)
    {
        this.outer = paramOuter;
        this.url=urlStr;
        this.builder=builder1;
    }

    protected String doInBackground(Void[] paramArrayOfVoid)
    {
        // An IOException is only printed, so the task returns null and onPostExecute carries on
        // with a null reply.
        String str = null;
        try {
            str = this.outer.fragment.mNetworkManager.commonPost(
                    this.outer.fragment.acitivity, this.url,
                    this.builder.toString(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    protected void onPostExecute(String param)
    {
        super.onPostExecute(param);
        if (outer.fragment.mLoadingDialog.isShowing())
            outer.fragment.mLoadingDialog.dismiss();
        // The code is read as an Integer. A missing code is treated as a failure below.
        Integer code = JsonUtils.getData(param, Integer.class, "code");
        String mag = JsonUtils.getData(param, String.class, "msg");

        // Code 0 is success. The total is refreshed from data.price when the order needs tax
        // calculation, and the success dialog appears only when config.hasShowPaySuccess is true;
        // otherwise nothing is shown.
        if(code!=null && code==0){
            //提交成功，参与计算费用的情况下重新获取费用
            if(outer.fragment.orderInfo.isNeedCalcTax())
                outer.fragment.totalPrice = JsonUtils.getData(param, String.class,"data","price");

            if (outer.fragment.config.hasShowPaySuccess == true){
                outer.fragment.showStatusDialog(ELePayState.OK,
                        outer.fragment.getStringByLang(8),
                        outer.fragment.getStringByLang(9),
                        outer.fragment.getStringByLang(12)
                );
            }
        }else if(code!=null && code==20002){
            // Code 20002 opens the dialog in the PAYED state, using the server msg as its text
            // when present.
            outer.fragment.showStatusDialog(ELePayState.PAYED,
                    outer.fragment.getStringByLang(8),
                    TextUtils.isEmpty(mag)?
                            outer.fragment.getStringByLang(9)
                            :
                            mag,
                    outer.fragment.getStringByLang(12)
            );
        }else {
            // Any other code gives the FAILT state; an empty msg falls back to the same string
            // used for the button text.
            outer.fragment.showStatusDialog(ELePayState.FAILT,
                    outer.fragment.getStringByLang(6),
                    TextUtils.isEmpty(mag)?
                            outer.fragment.getStringByLang(7):mag,
                    outer.fragment.getStringByLang(7));
        }
    }
}
