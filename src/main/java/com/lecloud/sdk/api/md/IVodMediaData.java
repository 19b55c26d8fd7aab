/*
 * Params and listener are given through setters, requestVod starts the request, and findUrlByRate
 * maps a rate type to a URL.
 */
package com.lecloud.sdk.api.md;

import android.os.Bundle;

/**
 * VOD media data: request the play info of the video named in the params, then look up URLs.
 */
public interface IVodMediaData {
    void setMediaDataParams(Bundle bundle);

    void setMediaDataListener(IMediaDataListener listener);

    void requestVod();

    String findUrlByRate(String vtype);

    String getUserId();

    String getVideoId();
}
