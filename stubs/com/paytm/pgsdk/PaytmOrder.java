// Stand-in for the Paytm PG SDK's PaytmOrder (com.paytm.pgsdk): the order parameters.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getRequestParamMap() {
        return params;
    }
}
