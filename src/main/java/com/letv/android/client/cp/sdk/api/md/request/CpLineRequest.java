/*
 * Adds the business line and customer id from the bundle a to the base line request's URL
 * parameters. If the base returns null, null is passed on unchanged.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import java.util.Map;

public class CpLineRequest extends com.lecloud.sdk.api.md.b.a {

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> params = super.buildUrlParameter();
        if (params != null) {
            params.put("p", a.getString("businessline"));
            params.put("customerId", a.getString("customerId"));
        }
        return params;
	}

}
