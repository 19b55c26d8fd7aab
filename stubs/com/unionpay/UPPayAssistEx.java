// Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay): no UnionPay client here, a payment never starts (unpaid).
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The UnionPay client is absent: nothing is paid. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }
}
