/*
 * Returns ChannelFragment's fully qualified class name as a string.
 */
package com.letv.autoapk.ui.channel;

/**
 * description：频道页面
 */
public class ChannelNames {
    public static String getClassName() {
        return ChannelFragment.class.getName();
    }
}
