package com.letv.autoapk.ui.discover;

import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

/**
 * Holds the thumbnail and five text views of one discover card.
 */
class DiscoverViewHolder {
    NetImageView thumbImage;
    TextView titleText;
    TextView descText;
    TextView shareText;
    TextView playText;
    TextView countText;
}
