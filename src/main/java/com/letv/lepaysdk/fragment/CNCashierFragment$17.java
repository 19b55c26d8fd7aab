/*
 * Click handler that starts ProtocolActivity from the fragment with a fixed title in the "title"
 * extra and a fixed address in the "protocol" extra.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.view.View;

import com.letv.lepaysdk.activity.ProtocolActivity;

class CNCashierFragment$17 implements android.view.View.OnClickListener
{

    final CNCashierFragment fragment;

    CNCashierFragment$17(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.context, ProtocolActivity.class);
        intent.putExtra("title", "\u8FDE\u7EED\u5305\u6708\u670D\u52A1\u534F\u8BAE");
        // The address is hard-coded, so pointing at another agreement page means editing this
        // string.
        intent.putExtra("protocol", "http://i.cms.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad");
        fragment.startActivity(intent);
    }
}
