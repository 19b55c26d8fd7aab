/*
 * Looks up a row's image and title views once, when the holder is made, so each later bind uses
 * them without searching the view tree again.
 */
package com.letv.autoapk.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    NetImageView image;
    TextView title;

    public VideoViewHolder(View view) {
        super(view);
        image = (NetImageView) view.findViewById(R.id.related_image);
        title = (TextView) view.findViewById(R.id.related_title);
    }
}
