/*
 * Plays a fixed channel when its view is clicked, by passing the captured channel and the
 * fragment's activity to CommonUtils.playVideo; ChannelFragment attaches one to the header.
 */
package com.letv.autoapk.ui.channel;

import android.view.View;

import com.letv.autoapk.ui.player.CommonUtils;

class ChannelClickListener implements View.OnClickListener {

    final ChannelFragment fragment;
    final ChannelVideoInfo channel;

    ChannelClickListener(final ChannelFragment fragment, final ChannelVideoInfo channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onClick(View paramView) {
        CommonUtils.playVideo(this.fragment.baseActivity, this.channel);
    }
}
