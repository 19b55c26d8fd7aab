/*
 * Describes the change-password API call: path "/changePassword", the base headers plus an
 * authtoken header from NetUtils, and no parameters of its own, since ChangePasswordTask supplies
 * them through setParams.
 */
package com.letv.autoapk.ui.account2;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.network.RequestParams2;

import java.util.Map;

class ChangePasswordRequest extends BaseApiRequest{

	public ChangePasswordRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/changePassword";
	}

	@Override
	protected void addParams(Map<String, String> params) {

	}
	
	@Override
	protected void addHeaders(RequestParams2 params) {
		super.addHeaders(params);
		params.putParam("authtoken", NetUtils.getAuthToken(context));
	}
	/**
	 * Passes the server status through unchanged; ChangePasswordTask treats 0 as success.
	 */
	@Override
	protected int parseResponse(int status, String statusMsg, String result,
			Object[] outputs) {
		return status;
	}

}
