/*
 * Click handler that calls checkCode only while hasSendMesageItemView is null; otherwise it shows
 * a fixed toast and does nothing else.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$13 implements android.view.View.OnClickListener
{

    final CNCashierFragment fragment;

    CNCashierFragment$13(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void onClick(View view)
    {
        // hasSendMesageItemView is set by CNCashierFragment$23 after a successful request, so
        // every tap after that only toasts for as long as the field stays non-null.
        if (fragment.hasSendMesageItemView != null)
            ToastUtils.makeText(fragment.context, "\u9A8C\u8BC1\u7801\u83B7\u53D6\u9891\u7E41\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
        else
            fragment.checkCode();
    }
}
