/*
 * Runnable that makes the fragment's lepay_cashier_next button clickable again when run; it keeps
 * no state beyond the fragment.
 */
package com.letv.lepaysdk.fragment;

class CNCashierFragment$11 implements Runnable
{

    final CNCashierFragment fragment;

    CNCashierFragment$11(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void run()
    {
        fragment.lepay_cashier_next.setClickable(true);
    }
}
