/*
 * Supplies the channel grid's cells from a list of ChannelVideoInfo and reuses each cell through a
 * ChannelViewHolder stored as the view's tag. Every bind resets the placeholder images before
 * loading the channel's logo and cover, then sets the channel's name. It also keeps the channel in
 * holder.info, which ChannelFragment reads when a cell is clicked. The list is held by reference,
 * so changes the caller makes to that same list show after notifyDataSetChanged.
 */
package com.letv.autoapk.ui.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.widgets.CircleImageView;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

class ChannelAdapter extends BaseListAdapter {

    private List<ChannelVideoInfo> channels;
    private Context context;

    public ChannelAdapter(Context context, List<ChannelVideoInfo> channels) {
        super();
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position; no stable id is derived from the channel.
        return i;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;

        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child views are looked up once; otherwise the holder from the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_video_grid_item2, null);
            holder = new ChannelViewHolder();
            holder.image = (NetImageView) convertView.findViewById(R.id.channel_video_grid_item_image);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.channel_video_grid_item_ico);
            holder.title = (TextView) convertView.findViewById(R.id.channel_video_grid_item_title);
            convertView.setTag(holder);

        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        ChannelVideoInfo channel = channels.get(position);

        //显示频道标识
        setIconPlaceholder(holder);
        // The logo placeholder is reapplied on every bind, recycled cells included, before the
        // logo is requested through the shared image loader.
        holder.icon.setImageUrl(channels.get(position).getChannelIcon(), BitmapMemoryCache.getImageLoader(context));

        //显示频道图片
        setImagePlaceholder(holder);
        holder.image.loadImage(channels.get(position).getChannelImageUrl(), context);

        //显示频道名称
        holder.title.setText(channels.get(position).getChannelName());

        // 保存item数据
        holder.info = channels.get(position);

        return convertView;
    }

    /**
     * 设置频道标识图片
     */
    void setIconPlaceholder(ChannelViewHolder holder) {
        holder.icon.setDefaultImageResId(R.drawable.patch_channel_logo_bg);
        holder.icon.setErrorImageResId(R.drawable.patch_channel_logo_bg);
    }

    /**
     * 设置频道封面
     */
    void setImagePlaceholder(ChannelViewHolder holder) {
        holder.image.setDefaultImageResId(R.drawable.default_icon);
        holder.image.setErrorImageResId(R.drawable.default_icon);
    }
}
