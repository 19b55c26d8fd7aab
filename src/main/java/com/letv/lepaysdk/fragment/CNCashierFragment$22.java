/*
 * Click handler for a LePayCustomDialog button. It dismisses the dialog, resets runCount to 0 and
 * calls visablePanel(true). It then checks the order through validOrderState with the stored
 * payment number, the trade's merchant business id and true as the fourth argument.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.view.LePayCustomDialog;

class CNCashierFragment$22 implements android.view.View.OnClickListener
{

    final CNCashierFragment fragment;
    final LePayCustomDialog lePayCustomDialog;

    CNCashierFragment$22(CNCashierFragment cashierfragment, LePayCustomDialog lepaycustomdialog)
    {
        fragment = cashierfragment;
        lePayCustomDialog = lepaycustomdialog;
    }

    public void onClick(View view)
    {
        lePayCustomDialog.dismiss();
        String s = ((CNCashierFragment)fragment).mTradeInfo.getMerchant_business_id();
        fragment.runCount = 0;
        fragment.visablePanel(true);
        fragment.validOrderState(fragment.alipay_lepay_payment_no, s, null, true, null);
    }
}
