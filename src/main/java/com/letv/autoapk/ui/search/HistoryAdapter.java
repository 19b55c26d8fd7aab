/*
 * Grid adapter for search history. It shows the title of each SearchHistoryInfo in the list it was
 * given and refills recycled cells through a HistoryViewHolder kept in the view tag.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.dao.SearchHistoryInfo;

import java.util.List;

class HistoryAdapter extends BaseListAdapter {

    /**
     * 上下文
     */
    Context context;

    /**
     * 搜索历史信息列表
     */
    List<SearchHistoryInfo> items;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param list
     *            列表
     */
    public HistoryAdapter(Context context, List<SearchHistoryInfo> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getCount() {
        // Caps the grid at eight cells. A list of 12 entries reports 8 and a list of 5 reports 5,
        // so entries past index 7 are never shown.
        return items.size() <= 8 ? items.size() : 8;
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
        HistoryViewHolder viewHolder;
        /**
         * 初始化对象
         */
        if (convertView == null) {
            viewHolder = new HistoryViewHolder();
            convertView = View.inflate(context, R.layout.item_history, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.history_text);
            convertView.setTag(viewHolder);
        } else {
            // The cast assumes the recycled cell was inflated by this adapter, which tagged it
            // with a HistoryViewHolder in the branch above.
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        /**
         * 填充字段
         */
        String textStr = items.get(position).getSarchTitle();
        viewHolder.titleView.setText(textStr);
        return convertView;
    }
}
