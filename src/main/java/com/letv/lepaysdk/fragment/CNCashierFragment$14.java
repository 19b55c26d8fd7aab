/*
 * Click handler for one row of the pay-type list, where each row's Integer tag is the index of its
 * Paymodes entry in payList. It stores that index on the next button and the row as
 * selectItemView. It then walks every supported entry so that only the tapped row ends up checked.
 * When the trade is continuous-month, it also sets price and the shown amount from the chosen
 * mode.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.utils.ResourceUtil;

import java.util.List;

class CNCashierFragment$14 implements android.view.View.OnClickListener
{

    final CNCashierFragment fragment;
    final int size;
    final List payList;

    CNCashierFragment$14(CNCashierFragment cashierfragment, int i, List list)
    {
        fragment = cashierfragment;
        size = i;
        payList = list;
    }

    public void onClick(View view)
    {
        // Row tags are list indices, so the same integer finds the row view again here and later
        // tells the next button which mode was picked.
        int i = ((Integer)view.getTag()).intValue();
        fragment.lepay_cashier_next.setTag(Integer.valueOf(i));
        fragment.selectItemView = fragment.lepay_cashier_paytype_list.findViewWithTag(Integer.valueOf(i));
        for (int j = 0; j < size; j++)
        {
            // Entries rejected by isSupportPayType are skipped, so their rows are neither checked
            // nor unchecked by this handler.
            if (!Paymodes.isSupportPayType(((Paymodes)payList.get(j)).getPay_type()))
                continue;
            View view1 = fragment.lepay_cashier_paytype_list.findViewWithTag(Integer.valueOf(j));
            Paymodes paymodes = (Paymodes)payList.get(j);
            RelativeLayout relativelayout = (RelativeLayout)view1.findViewById(ResourceUtil.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_more_layout"));
            CheckBox checkbox = (CheckBox)view1.findViewById(ResourceUtil.getIdResource(fragment.getActivity(), "lepay_paychannel_item_checkbox"));
            if (j == i)
            {
                // Only pay type "3" rows have their extra layout toggled: shown (0, VISIBLE) on
                // the tapped row, hidden (8, GONE) on the others.
                if (paymodes.getPay_type().equals("3"))
                    relativelayout.setVisibility(0);
                checkbox.setChecked(true);
                fragment.setCheckBoxBG(fragment.skinMaps.get("checkedBoxImg"), checkbox);
                String s = ((CNCashierFragment)fragment).mTradeInfo.getIsContinuousmonth();
                // Price changes only when getIsContinuousmonth is "1". Pay type "68" takes
                // getAutorenew_price and falls back to the trade price when that is empty; any
                // other mode takes the trade price. Example: autorenew "" and trade price "15"
                // give price "15".
                if (s != null && s.equals("1"))
                {
                    if (paymodes.getPay_type().equals("68"))
                    {
                        fragment.price = paymodes.getAutorenew_price();
                        if (TextUtils.isEmpty(fragment.price))
                            fragment.price = ((CNCashierFragment)fragment).mTradeInfo.getPrice();
                    } else
                    {
                        fragment.price = ((CNCashierFragment)fragment).mTradeInfo.getPrice();
                    }
                    // An empty price is shown as "0" instead of a blank amount.
                    fragment.lepay_cashier_moeny.setText(TextUtils.isEmpty(fragment.price) ? "0" : fragment.price);
                }
            } else
            {
                if (paymodes.getPay_type().equals("3"))
                    relativelayout.setVisibility(8);
                checkbox.setChecked(false);
                // Unchecked rows get a fixed drawable, while the checked row takes its image from
                // skinMaps.
                checkbox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_checkbox_unchecked"));
            }
        }

    }
}
