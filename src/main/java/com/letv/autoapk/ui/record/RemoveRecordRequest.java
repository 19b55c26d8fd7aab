/*
 * Describes the call to the remove-play-records path: it adds no body parameters, puts an auth
 * token header on top of the base headers, and returns the response code as its result.
 */
package com.letv.autoapk.ui.record;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.network.RequestParams2;

import java.util.Map;

class RemoveRecordRequest extends BaseApiRequest {
    public RemoveRecordRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/removePlayRecords";
    }

    @Override
    protected void addParams(Map<String, String> params) {
    }

    @Override
    protected void addHeaders(RequestParams2 headers) {
        // The base headers are kept; the token is added after them.
        super.addHeaders(headers);
        headers.putParam("authtoken", NetUtils.getAuthToken(this.context));
    }

    @Override
    protected int parseResponse(int code, String message, String json, Object extra[]) {
        // The JSON body is ignored; callers see only the code.
        return code;
    }
}
