/*
 * Plain view holder for one grid cell: the cell's views plus the channel currently bound to it.
 */
package com.letv.autoapk.ui.channel;

import android.widget.TextView;

import com.letv.autoapk.widgets.CircleImageView;
import com.letv.autoapk.widgets.NetImageView;

/**
 * Views of one grid cell and the channel it shows.
 */
class ChannelViewHolder {
    NetImageView image;
    CircleImageView icon;
    TextView title;
    ChannelVideoInfo info;
}
