/*
 * Groups the pay entry points: an Intent that opens the package list page, a blocking query of the
 * VIP status, and a record of a pay flow's outcome in MyApplication's values.
 */
package com.letv.autoapk.boss;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The VIP purchase entry (MyApplication.getPayLauncher / getPayManager): opens the package list, asks the
 * server for the user's VIP status and keeps the last pay result of a flow (payResult:code).
 */
public class PayManager {

    public Intent createPayIntent(Context context) {
        // DetailActivity receives the fragment's class name under fragmentname, so it hosts
        // PackageListFragment.
        return new Intent(context, DetailActivity.class).putExtra("fragmentname", PackageListFragment.class.getName());
    }

    /** The server's VIP status of the logged-in user: 0 = VIP (blocking). */
    public int queryVipStatus() {
        Context context = MyApplication.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", NetUtils.getUserId(context));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        // A blocking GET; besides the server state it can return -1 or -2, and any value other
        // than 0 means not VIP.
        return new VipStatusRequest(context).setParams(params).execute(0);
    }

    public void notifyPayResult(int requestCode, boolean done) {
        // Stored under payResult: followed by the code, so code 0 writes payResult:0 with the done
        // flag.
        MyApplication.getInstance().putValue("payResult:" + requestCode, done);
    }

    static class VipStatusRequest extends BaseApiRequest {
        VipStatusRequest(Context context) {
            super(context);
        }

        @Override
        protected String getPath() {
            return "/queryVipStatus";
        }

        @Override
        protected int parseResponse(int state, String message, String content, Object[] outputs) {
            // Only the envelope state matters here; the content is ignored.
            return state;
        }
    }
}
