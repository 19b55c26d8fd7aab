/*
 * Click handler for the continuous-monthly checkbox that swaps its background drawable to match
 * whether it is checked.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.utils.ResourceUtil;

class CNCashierFragment$18 implements android.view.View.OnClickListener
{

    final CNCashierFragment fragment;

    CNCashierFragment$18(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void onClick(View view)
    {
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state: lepay_icon_select_after when checked, lepay_icon_select_before otherwise.
        if (fragment.lepay_continuous_monthly_checkbox.isChecked())
            fragment.lepay_continuous_monthly_checkbox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_icon_select_after"));
        else
            fragment.lepay_continuous_monthly_checkbox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_icon_select_before"));
    }
}
