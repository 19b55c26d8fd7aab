/*
 * Shows a list of videos in a RecyclerView. Each row is inflated from the layout id given at
 * construction and wrapped in a VideoViewHolder. Its image and title are then filled by
 * CommonUtils.bindVideoViews. The adapter listens for clicks on every row, but its onClick does
 * nothing.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VideoListAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private int layoutId;
    private List<PlayVideoInfo> videos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes VideoViewHolder rows.
        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoListAdapter2(Context context, List<PlayVideoInfo> videos, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.videos = videos;
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can attach the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void bindHolder(VideoViewHolder viewHolder, int position) {
        // The list is kept by reference, so changes to the caller's list show up here once the
        // adapter is notified.
        PlayVideoInfo info = videos.get(position);
        View[] views = {viewHolder.image, viewHolder.title};
        // The same placeholder is used for the default and the error image, and both are set on
        // every bind.
        viewHolder.image.setDefaultImageResId(2130837553);
        viewHolder.image.setErrorImageResId(2130837553);
        CommonUtils.bindVideoViews(context, info, views);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemCount() {
        // videos must not be null; its size sets the range of positions given to bindHolder.
        return videos.size();
    }
}
