/*
 * Click handler that collapses or expands the pay-type list. The clicked view's Boolean tag holds
 * the current state. True swaps in the down arrow and hides every row whose checkbox tag is true
 * while showing the rest. False swaps in the up arrow and shows every row. The opposite state is
 * then written to othersView's tag.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.letv.lepaysdk.utils.ResourceUtil;

class CNCashierFragment$16 implements android.view.View.OnClickListener
{

    final CNCashierFragment fragment;
    final ImageView arrawicon;
    final View othersView;

    CNCashierFragment$16(CNCashierFragment cashierfragment, ImageView imageview, View view)
    {
        fragment = cashierfragment;
        arrawicon = imageview;
        othersView = view;
    }

    public void onClick(View view)
    {
        // The tag must already hold a Boolean or this cast throws. The new state is written to
        // othersView, so the next click flips only if othersView is the view being clicked.
        if (((Boolean)view.getTag()).booleanValue())
        {
            arrawicon.setImageResource(ResourceUtil.getDrawableResource(fragment.context, "icon_down"));
            int k = fragment.lepay_cashier_paytype_list.getChildCount();
            for (int l = 0; l < k; l++)
            {
                View view1 = fragment.lepay_cashier_paytype_list.getChildAt(l);
                CheckBox checkbox = (CheckBox)view1.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_paychannel_item_checkbox"));
                // Children without the checkbox, such as non-row views, are skipped and keep their
                // current visibility.
                if (checkbox == null)
                    continue;
                // Each checkbox tag must be a Boolean; rows tagged true are hidden (8), the rest
                // shown (0).
                if (((Boolean)checkbox.getTag()).booleanValue())
                    view1.setVisibility(8);
                else
                    view1.setVisibility(0);
            }

            othersView.setTag(Boolean.valueOf(false));
        } else
        {
            arrawicon.setImageResource(ResourceUtil.getDrawableResource(fragment.context, "icon_up"));
            int i = fragment.lepay_cashier_paytype_list.getChildCount();
            for (int j = 0; j < i; j++)
                fragment.lepay_cashier_paytype_list.getChildAt(j).setVisibility(0);

            othersView.setTag(Boolean.valueOf(true));
        }
    }
}
