/*
 * A single-callback interface; ad data arrives as an XML string together with its identifiers.
 */
package com.letv.ads.client;

/**
 * Callback of the ad plugin when ad data returns.
 */
public interface IAdServiceListener {
    void onAdDataReturn(String id, String md, long ap, String xml);
}
