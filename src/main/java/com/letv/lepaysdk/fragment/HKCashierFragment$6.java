/*
 * Click listener for one payment row. It shows or hides the fragment's footer, stores the row's
 * index in selectedPosition and checks the row's box; the continue-button handler later reads the
 * channel through selectedPosition.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class HKCashierFragment$6 implements View.OnClickListener {
    final HKCashierFragment fragment;
    final boolean isSub;
    final String payType;
    final int tempPosition;
    final HKCashierFragment$ViewHolder holder;

    HKCashierFragment$6(HKCashierFragment paramHKCashierFragment, boolean paramBoolean, String paramString, int paramInt, HKCashierFragment$ViewHolder paramViewHolder)
    {
        this.fragment = paramHKCashierFragment;
        this.isSub = paramBoolean;
        this.payType = paramString;
        this.tempPosition = paramInt;
        this.holder = paramViewHolder;
    }

    public void onClick(View paramView)
    {
        // The footer appears only when isSub is true and the type is cardFast; every other row
        // hides it, and cb_debuct is checked either way.
        if ((this.isSub) && ("cardFast".equals(this.payType)))
        {
            this.fragment.footerView.setVisibility(View.VISIBLE);
            this.fragment.cb_debuct.setChecked(true);
        }
        else
        {
            this.fragment.footerView.setVisibility(View.GONE);
            this.fragment.cb_debuct.setChecked(true);
        }
        this.fragment.selectedPosition = this.tempPosition;
        // setChecked fires the box's checked-change listener only if the state actually changes,
        // so an already checked box fires nothing.
        this.holder.cb_item.setChecked(true);
    }
}
