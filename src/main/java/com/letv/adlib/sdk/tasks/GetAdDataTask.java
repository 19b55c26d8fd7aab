/*
 * Runs a native ad request on a background thread and passes the result to a Handler.
 * doInBackground forwards the first request parameter to AdSdkApi.AdSdkReq. onPostExecute sends a
 * Message whose obj is the list, or null when the call threw or returned nothing, so the handler
 * must accept null.
 */
package com.letv.adlib.sdk.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.ArkAdReqParam;

import java.util.ArrayList;

/**
 * 和Native接口交互，获取AD数据
 *
 */
public class GetAdDataTask extends AsyncTask<ArkAdReqParam, Void, ArrayList<AdElementMime>> {
    private Handler _handler;

    public GetAdDataTask(Handler handler) {
        _handler = handler;
    }

    @Override
    protected ArrayList<AdElementMime> doInBackground(ArkAdReqParam... params) {
        // Only the first parameter is used; any further ones are ignored.
        ArkAdReqParam par = params[0];
        ArrayList<AdElementMime> listData = null;
        try {
            listData = AdSdkApi.AdSdkReq(par);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    @Override
    protected void onPostExecute(ArrayList<AdElementMime> listData) {
        Message msg = new Message();
        if (null == listData) {
            System.out.println("没得到可用的广告数据");
        }else {
            System.out.println("已经获取到广告数据 - 数目 - " + listData.size());
        }
        msg.obj = listData;
        _handler.sendMessage(msg);
    }
}
