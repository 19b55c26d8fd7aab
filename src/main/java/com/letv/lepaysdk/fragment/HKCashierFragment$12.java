/*
 * Opens a fixed certificate page in whatever app handles ACTION_VIEW for that URL, usually a
 * browser.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HKCashierFragment$12 implements View.OnClickListener {
    final HKCashierFragment this$0;

    HKCashierFragment$12(HKCashierFragment pHKCashierFragment) {
        this$0 = pHKCashierFragment;
    }

    public void onClick(View v) {
        Uri uri = Uri.parse("https://www.securitymetrics.com/site_certificate?id=YOUR_SITE_ID&tk=YOUR_SITE_TOKEN");
        Intent it2 = new Intent("android.intent.action.VIEW", uri);
        // If no installed app can handle the VIEW intent, startActivity throws
        // ActivityNotFoundException.
        this$0.startActivity(it2);
    }
}
