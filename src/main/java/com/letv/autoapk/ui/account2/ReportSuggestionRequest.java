/*
 * Describes the feedback API call at path "/reportSuggestion", with no parameters of its own and
 * the default headers; ReportSuggestionTask supplies the parameters, and parseResponse passes the
 * result code through unchanged.
 */
package com.letv.autoapk.ui.account2;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class ReportSuggestionRequest extends BaseApiRequest {

    public ReportSuggestionRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/reportSuggestion";
    }

    @Override
    protected void addParams(Map<String,String> map) {

    }

    @Override
    protected int parseResponse(int resultCode, String message, String detail,
            Object[] outputs) {
        return resultCode;
    }

}
