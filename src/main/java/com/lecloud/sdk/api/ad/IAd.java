/*
 * init declares Exception, so callers must handle its failure; init and getAdData both take their
 * input values in a Bundle.
 */
package com.lecloud.sdk.api.ad;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.listener.AdListener;

/**
 * An ad source of the player: init, then getAdData; results come to the AdListener.
 */
public interface IAd {
    void init(Context context, Bundle bundle) throws Exception;

    void getAdData(Bundle bundle);

    void setAdListener(AdListener listener);
}
