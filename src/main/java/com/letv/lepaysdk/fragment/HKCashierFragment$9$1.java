/*
 * Makes the continue button clickable again; the click handler posts it one second after disabling
 * the button.
 */
package com.letv.lepaysdk.fragment;

class HKCashierFragment$9$1 implements Runnable {
    final HKCashierFragment$9 outer;

    HKCashierFragment$9$1(HKCashierFragment$9 paramHKCashierFragment$9)
    {
        this.outer = paramHKCashierFragment$9;
    }

    public void run()
    {
        outer.fragment.btn_continue.setClickable(true);
    }
}
