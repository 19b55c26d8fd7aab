/*
 * RecyclerView adapter that inflates the given layout for each video row. The row whose id equals
 * selectedVideoId gets the detail_row_selected drawable, and the others are painted code01.
 * CommonUtils.bindVideoViews fills the image and title, and the image gets an EpisodeClickListener
 * holding this adapter and the row position. The two setters only store ids, so rows redraw only
 * when the adapter is notified.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.letv.autoapk.R;

/**
 * 播放器播放列表的组装Adapter
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    Context context;
    List<PlayVideoInfo> items;
    private int layoutId;
    Handler handler;
    String selectedVideoId;
    String playingVideoId;

    public VideoListAdapter(Context context, List<PlayVideoInfo> videoInfos, int layoutId, Handler handler,
                            String selectedVideoId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = videoInfos;
        this.handler = handler;
        this.selectedVideoId = selectedVideoId;
        this.playingVideoId = selectedVideoId;
    }

    public VideoViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new VideoViewHolder(view);
    }

    public void bindHolder(VideoViewHolder holder, int position) {
        PlayVideoInfo videoInfo = items.get(position);
        // Both branches set the background because a recycled holder keeps the previous row's
        // background. selectedVideoId must not be null here.
        if (selectedVideoId.equals(items.get(position).getVideoId())) {
            holder.itemView.setBackgroundResource(R.drawable.detail_row_selected);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.code01));
        }

        View[] views = new View[]{ holder.image, holder.title };
        holder.image.setDefaultImageResId(R.drawable.default_img);
        holder.image.setErrorImageResId(R.drawable.default_img);
        CommonUtils.bindVideoViews(context, videoInfo, views);
        holder.image.setOnClickListener(new EpisodeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed in as the position argument, which createHolder does not use.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setSelectedVideoId(String videoId) {
        this.selectedVideoId = videoId;
    }

    public void setPlayingVideoId(String videoId) {
        this.playingVideoId = videoId;
    }

}
