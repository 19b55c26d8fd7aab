/*
 * Checked-change listener that makes the payment rows act as a single-choice group. When a row's
 * box becomes checked, it walks the row views in ll_types. It styles the matching row as selected,
 * reveals its extra area for the two fast pay types and sets the continue button label. Every
 * other row is restyled as unchecked, with its extra areas hidden.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$8 implements CompoundButton.OnCheckedChangeListener {
    final HKCashierFragment fragment;
    final View current;
    final HKCashierFragment$ViewHolder tempHolder;
    final String payType;

    HKCashierFragment$8(HKCashierFragment paramHKCashierFragment, View paramView, HKCashierFragment$ViewHolder paramViewHolder, String paramString)
    {
        this.fragment = paramHKCashierFragment;
        this.current = paramView;
        this.tempHolder = paramViewHolder;
        this.payType = paramString;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        // Unchecking is ignored, so the setChecked(false) calls below cause no further work in a
        // listener of this kind.
        if (paramBoolean) {
            // The loop bound is the channel count, so ll_types must hold at least that many
            // children, in channel order.
            for (int i = 0; i < this.fragment.channels.size(); i++)
            {
                View localView = this.fragment.ll_types.getChildAt(i);
                // Rows are matched by reference against the view captured at construction, not by
                // index.
                if (localView == this.current)
                {
                    this.tempHolder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(this.fragment.acitivity,"lepay_checkbox_checked"));
                    if (("paypalFast".equals(payType)) || ("cardFast".equals(payType)))
                        this.tempHolder.rl_item_other.setVisibility(View.VISIBLE);
                    if (payType.equals("cardBind"));
                    if ((!"paypalFast".equals(payType)) && (!"cardFast".equals(payType))) {
                        this.fragment.btn_continue.setText(this.fragment.getStringByLang(4));
                    } else {
                        this.fragment.btn_continue.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_btn_continue_pawnow"));
                    }
                }
                else {
                    // A fresh holder is built over each other row's view to reach its widgets;
                    // ll_item_cyber_other may be absent, hence the null check.
                    HKCashierFragment$ViewHolder localViewHolder = new HKCashierFragment$ViewHolder(fragment,localView);
                    localViewHolder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(this.fragment.acitivity,"lepay_checkbox_unchecked"));
                    localViewHolder.cb_item.setChecked(false);
                    localViewHolder.rl_item_other.setVisibility(View.GONE);
                    if (localViewHolder.ll_item_cyber_other != null)
                        localViewHolder.ll_item_cyber_other.setVisibility(View.GONE);
                }
            }
        }
    }
}
