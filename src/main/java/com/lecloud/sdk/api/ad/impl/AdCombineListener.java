/*
 * Handles the reply to a combine request. It matches each comma-separated entry of the reply's ahs
 * string against the ad element at the same index, rebuilds the controller's adList and adUrls
 * from the entries that parse to a positive number, and adds those elements' durations into
 * adState. When at least one element is kept, the controller's listener gets event 7003 with
 * status_code 80000, the total duration, the kept elements and the reply's muri. A null reply, an
 * empty ahs or no kept element ends in notifyAdError(7003) instead.
 */
package com.lecloud.sdk.api.ad.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.api.ad.entity.AdCombineInfo;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.http.request.HttpRequest.OnResultListener;
import com.letv.ads.bean.AdElementMime;

import java.util.ArrayList;

class AdCombineListener implements OnResultListener {
    /**
     * Ad elements in the order the combine request listed them; index i here pairs with the i-th
     * entry of ahs.
     */
    private final ArrayList elements;
    final LeTvAd controller;

    AdCombineListener(LeTvAd ad, ArrayList Adelements) {
        this.controller = ad;
        this.elements = Adelements;
    }

    @Override
    public void OnRequestResult(HttpRequest request, Object result) {
        if (result != null) {
            AdCombineInfo adCombineInfo = (AdCombineInfo) result;
            String ahs = adCombineInfo.ahs;
            if (!TextUtils.isEmpty(ahs)) {
                // one entry per ad element; a positive value means the element was combined
                String[] cs = ahs.split(",");
                int count = 0;
                AdCombineInfo param = adCombineInfo;
                // Both lists are replaced rather than appended to, so an earlier result is
                // dropped; adState is not reset here, so durations are added to whatever value it
                // already holds.
                this.controller.adList = new ArrayList();
                this.controller.adUrls = new ArrayList();
                int i = 0;
                // Stops at the shorter of the two sequences: with ahs "1,0,2" and four elements,
                // elements 0 and 2 are kept, element 1 is logged, and element 3 is never looked
                // at.
                while (i < cs.length && i < this.elements.size()) {
                    if (cs[i] != null && parseCombined(cs[i]) > 0) {
                        this.controller.adList.add((AdElementMime) this.elements.get(i));
                        this.controller.adUrls.add(((AdElementMime) this.elements.get(i)).getClickThrough());
                        count++;
                        LeTvAd adController = this.controller;
                        adController.adState += ((AdElementMime) this.elements.get(i)).duration;
                    } else {
                        Log.d("VendorAd", "Ad Combine failed" + ((AdElementMime) this.elements.get(i)).getShortPath());
                    }
                    i++;
                }
                if (count > 0) {
                    Bundle localBundle = new Bundle();
                    localBundle.putInt("status_code", 80000);
                    localBundle.putString("error_msg", "");
                    localBundle.putInt("adDuration", this.controller.adState);
                    localBundle.putSerializable("adElements", this.controller.adList);
                    localBundle.putString("adUrl", param.muri);
                    this.controller.adListener.onAdEvent(7003, localBundle);
                    return;
                }
                this.controller.notifyAdError(7003);
                return;
            }
            this.controller.notifyAdError(7003);
            return;
        }
        this.controller.notifyAdError(7003);
    }

    /**
     * Anything that is not a plain integer, such as "abc" or " 1", counts as 0 and so as not
     * combined.
     */
    private static int parseCombined(String value) {
        try {
            return Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
