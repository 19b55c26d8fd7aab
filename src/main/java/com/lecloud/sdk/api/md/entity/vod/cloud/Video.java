package com.lecloud.sdk.api.md.entity.vod.cloud;

/**
 * Cloud (non-SaaS) video of a VideoHolder; the SaaS holders carry none (getCloudVideo() is null).
 */
public class Video {
}
