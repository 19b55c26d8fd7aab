/*
 * Extends VideoHolder so callers can reach the underlying CPVideo object.
 */
package com.lecloud.cp.sdk.api.md.entity.vod;

import com.lecloud.cp.sdk.api.md.entity.vod.cp.CPVideo;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;

public interface CPVideoHolder extends VideoHolder  {

    public CPVideo getSaasVideo();
}
