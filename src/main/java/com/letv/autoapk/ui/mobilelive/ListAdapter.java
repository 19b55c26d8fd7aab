/*
 * Adapts LiveItems to rows of mobilelive_list_item, creating a ViewHolder on first inflation and
 * reusing it from the view's tag afterwards. Each bind sets the image, the texts and a click
 * listener from the item at that position. A click starts playback through ActivityLauncher with
 * the item's anchor id. The list is the caller's, so the caller must notify the adapter after
 * changing it.
 */
package com.letv.autoapk.ui.mobilelive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

/**
 * Rows of the live list: cover, title, anchor name and viewers; a tap plays that anchor's live.
 */
class ListAdapter extends BaseAdapter {
    final BaseActivity2 activity;
    /**
     * Shared with the caller; the adapter reads it on every getCount and getView.
     */
    final List<LiveItem> items;

    ListAdapter(BaseActivity2 activity, List<LiveItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LiveItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mobilelive_list_item, parent, false);
            // Views are looked up once per inflated row, and recycled rows reuse the holder's
            // references.
            holder = new ViewHolder(this);
            holder.container = convertView;
            holder.image = (NetImageView) convertView.findViewById(R.id.mobilelive_item_image);
            holder.icon = (ImageView) convertView.findViewById(R.id.mobilelive_item_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.mobilelive_item_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.mobilelive_item_detail);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.mobilelive_item_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveItem item = items.get(position);
        holder.image.loadImage(item.imageUrl, activity);
        holder.titleText.setText(item.title);
        holder.detailText.setText(item.anchorName);
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // taken as a string resource id.
        holder.subtitleText.setText(String.valueOf(item.onlineCount));
        // Each bind sets a new listener that captures this position's item and replaces the one
        // from the row's previous use, so a recycled row never plays the old item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startPlayVideo(activity, item.anchorId);
            }
        });
        return convertView;
    }
}
