/*
 * Holds one row's text, image and container views together with the ListAdapter that owns it; only
 * the adapter is set here, and code outside this class fills in the view fields.
 */
package com.letv.autoapk.ui.mobilelive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

class ViewHolder {
    TextView titleText;
    TextView detailText;
    TextView subtitleText;
    NetImageView image;
    ImageView icon;
    View container;

    final ListAdapter adapter;

    ViewHolder(ListAdapter adapter) {
        this.adapter = adapter;
    }
}
