/*
 * Adds the business line and customer id from the bundle b to the base task request's URL
 * parameters. If the base returns null, null is passed on unchanged.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import com.lecloud.sdk.api.md.b.e;

import java.util.Map;

public class CpTaskRequest extends e{
	
	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> params = super.buildUrlParameter();
        if (params != null) {
            params.put("p", b.getString("businessline"));
            params.put("customerId", b.getString("customerId"));
        }
        return params;
	}

}
