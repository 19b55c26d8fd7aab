// Stand-in for the Paytm PG SDK's PaytmPGService (com.paytm.pgsdk): no Paytm here, every transaction answers "cancelled", unpaid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /**
     * The order, merchant and certificate are dropped in this stub, unlike Paytm's SDK, which
     * keeps them for the transaction.
     */
    public void initialize(PaytmOrder order, PaytmMerchant merchant, Object certificate) {
    }

    public void startPaymentTransaction(Activity activity, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel("Transaction cancelled", new Bundle());
            }
        });
    }
}
