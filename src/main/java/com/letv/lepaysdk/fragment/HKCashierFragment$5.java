/*
 * Focus listener for one payment row's code field. On gaining focus it hides the tip and restores
 * the normal border; on losing focus while et_cyber_code is empty it shows the code tip and
 * switches to the error border. A non-empty field losing focus changes nothing, so the look set on
 * focus gain stays.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$5 implements View.OnFocusChangeListener {
    final HKCashierFragment fragment;
    final HKCashierFragment$ViewHolder holder;

    HKCashierFragment$5(HKCashierFragment paramHKCashierFragment, HKCashierFragment$ViewHolder paramViewHolder)
    {
        this.fragment = paramHKCashierFragment;
        this.holder = paramViewHolder;
    }

    public void onFocusChange(View paramView, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            // INVISIBLE keeps the tip's space in the layout, so the row keeps its height as the
            // tip toggles.
            this.holder.tv_tip.setVisibility(View.INVISIBLE);
            this.holder.view_code.setBackgroundDrawable(this.fragment.getResources()
                    .getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
        }
        else if (TextUtils.isEmpty(this.holder.et_cyber_code.getText().toString()))
        {
            this.holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
            this.holder.tv_tip.setVisibility(View.VISIBLE);
            this.holder.view_code.setBackgroundDrawable(this.fragment.getResources()
                    .getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
        }
    }
}
