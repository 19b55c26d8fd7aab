/*
 * Getter and setter for the Android Context an ad request uses.
 */
package com.lecloud.sdk.api.ad;

import android.content.Context;

/**
 * Values of an ad request.
 */
public interface IAdContext {
    Context getContext();

    void setContext(Context context);
}
