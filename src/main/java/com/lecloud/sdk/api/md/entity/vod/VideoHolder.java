/*
 * A read-only view of a played video's media data, shared by the player and the stats code.
 */
package com.lecloud.sdk.api.md.entity.vod;

import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;

import java.util.LinkedHashMap;

/**
 * A played video's media data as the player and the stats read it.
 */
public interface VideoHolder {
    CoverConfig getCoverConfig();

    /**
     * Being a LinkedHashMap, it hands entries back in insertion order to callers that iterate it.
     */
    LinkedHashMap<String, String> getVtypes();

    String getUrl(String vtype);

    boolean isDownload();

    boolean isPano();

    String getDefaultVtype();

    Video getCloudVideo();

    String getTitle();

    String getArk();

    String getVideoDuration();

    String getVideoId();

    String getAutoPlay();

    String getUserId();

    String getCid();

    String getPid();

    String getUU();

    String getVU();

    String getBusinessline();
}
