/*
 * Adds no members to VideoHolder; it only gives CP video entities a type of their own.
 */
package com.letv.android.client.cp.sdk.api.md.entity.vod;

import com.lecloud.sdk.api.md.entity.vod.VideoHolder;

public interface CpVideoHolder extends VideoHolder {

}
