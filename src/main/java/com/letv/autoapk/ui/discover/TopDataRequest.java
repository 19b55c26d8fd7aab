/*
 * Same parameters and parsing as LoginResult, which it inherits; only the endpoint path differs.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;

/**
 * The discover carousel request (/getDiscoverTop): one page of items, read as the list request's.
 */
class TopDataRequest extends LoginResult {

    TopDataRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getDiscoverTop";
    }
}
