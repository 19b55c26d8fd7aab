/*
 * Holds the image and title views of one recommendation item in a RecyclerView, looked up once
 * when the holder is made; its itemView field keeps the same view the superclass holds.
 */
package com.letv.autoapk.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

public class RecommendViewHolder extends RecyclerView.ViewHolder {
    
    View itemView;
    TextView title;
    NetImageView image;
    public RecommendViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        image = (NetImageView) itemView.findViewById(R.id.imageView1);
        title = (TextView) itemView.findViewById(R.id.textView1);
    }

}
