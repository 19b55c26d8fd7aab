/*
 * Data holder for one channel, filled by Gson from JSON keys that match its field names; it offers
 * getters only.
 */
package com.letv.autoapk.ui.channel;

import com.letv.autoapk.base.net.DisplayVideoInfo;

/**
 * A channel: its names, icon and picture, and the video it plays.
 */
public class ChannelVideoInfo extends DisplayVideoInfo {
    private String channelName;
    private String channelDetailName;
    private String channelIcon;
    private String channelImageUrl;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelDetailName() {
        return channelDetailName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelImageUrl() {
        return channelImageUrl;
    }
}
