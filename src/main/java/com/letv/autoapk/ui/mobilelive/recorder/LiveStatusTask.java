/*
 * Queries the live-state request off the UI thread for the current user and tenant, with state
 * "0", and passes the integer result to onStatusResult on the UI thread. doInBackground and
 * onPostExecute only delegate to requestStatus and onStatusResult, so a subclass overrides those
 * two. The base onStatusResult discards the result.
 */
package com.letv.autoapk.ui.mobilelive.recorder;

import android.os.AsyncTask;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.mobilelive.LiveStateRequest;

import java.util.HashMap;
import java.util.Map;

class LiveStatusTask extends AsyncTask<Void, Integer, Integer> {

    final RecorderActivity activity;

    LiveStatusTask(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return requestStatus(voids);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onStatusResult(integer);
    }

    protected Integer requestStatus(Void... voids) {
        LiveStateRequest request = new LiveStateRequest(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", NetUtils.getUserId(activity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("state", "0");
        return request.setParams(params).execute(0);
    }

    /**
     * Empty here, so the status is dropped unless a subclass overrides this.
     */
    protected void onStatusResult(Integer integer) {
    }
}
