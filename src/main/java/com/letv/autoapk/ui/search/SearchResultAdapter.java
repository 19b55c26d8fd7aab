/*
 * List adapter for search results: one row per DisplayVideoInfo, showing a network image, the
 * title and the play count. Recycled rows are refilled through ResultViewHolder tags. It keeps the
 * list object that SearchResultFragment passes in, so its count follows that list's size with no
 * cap.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

class SearchResultAdapter extends BaseListAdapter {
    final SearchResultFragment fragment;

    /**
     * mList is a raw List, so each element must be a DisplayVideoInfo or binding a row fails with
     * ClassCastException.
     */
    public SearchResultAdapter(SearchResultFragment fragment, Context context, List mList) {
        this.fragment = fragment;
        this.context = context;
        items = mList;
    }

    private Context context;

    private List<DisplayVideoInfo> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ResultViewHolder(fragment);

            convertView = View.inflate(context, R.layout.keyword_search_item, null);
            /**
             * 图片
             */
            viewHolder.image = (NetImageView) convertView.findViewById(R.id.keyword_search_item_img);

            /**
             * 影片的名字
             */
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.keyword_search_item_txt);

            /**
             * 播放次数
             */
            viewHolder.playTimesView = (TextView) convertView.findViewById(R.id.keyword_search_item_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }
        // The image load starts on every bind, including recycled rows, so a reused row requests
        // the URL of its new position.
        viewHolder.image.loadImage(items.get(position).getImageUrl(), context);
        viewHolder.titleView.setText(items.get(position).getVideoTitle());
        // Appending an empty string passes text to setText, so a numeric count is never taken as a
        // string resource id.
        viewHolder.playTimesView.setText(items.get(position).getPlayTimes() + "");
        return convertView;
    }

}
