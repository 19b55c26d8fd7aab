/*
 * Single callback for media-data results: an int event code and a Bundle of values.
 */
package com.lecloud.sdk.api.md;

import android.os.Bundle;

/**
 * Receives media-data results: 6000 VOD, 6001 live info, 6002 time shift, 6003 action info.
 */
public interface IMediaDataListener {
    void onMediaDataEvent(int event, Bundle bundle);
}
