/*
 * One callback for every ad event: an int event code and a Bundle of values.
 */
package com.lecloud.sdk.api.ad.listener;

import android.os.Bundle;

/**
 * Receives ad events: 7003 with the combined ad (status_code 80000) or 7000/7001/7003 errors.
 */
public interface AdListener {
    void onAdEvent(int event, Bundle bundle);
}
