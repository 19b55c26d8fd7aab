/*
 * Feeds a ListView from the caller's list of TimeShiftInfo. It picks one of two row layouts by the
 * item's progress value and hands each row to a holder that binds it. The list is shared rather
 * than owned, so after changing it the caller must notify the adapter. The holders receive this
 * adapter as their first argument.
 */
package com.letv.autoapk.ui.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;

import java.util.List;

/**
 * The program list: a day header row (progress 101) or a program row (102) per TimeShiftInfo.
 * currentTime is the time the player is at; a tap seeks only to a program outside it.
 */
class CatalogAdapter extends BaseAdapter {
    final Context context;
    final BaseActivity2 host;
    final List<TimeShiftInfo> items;
    /**
     * Only written here, by setCurrentPosition; this class never reads it.
     */
    long currentTime;

    CatalogAdapter(BaseActivity2 context, List<TimeShiftInfo> items, BaseActivity2 host) {
        this.context = context;
        this.items = items;
        this.host = host;
    }

    void setCurrentPosition(long position) {
        this.currentTime = position;
    }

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
    public int getViewTypeCount() {
        // Two types let the ListView recycle day rows only into day rows and program rows only
        // into program rows, so the getTag casts in getView always match.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Progress 101 means type 0, the day layout; any other value, 102 included, means type 1,
        // the program layout.
        return items.get(position).getProgress() == 101 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeShiftInfo info = items.get(position);
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.catalog_day_item, parent, false);
                // The holder is kept on the view and reused whenever the ListView hands the view
                // back as convertView.
                convertView.setTag(new CatalogItemHolder(this, convertView));
            }
            ((CatalogItemHolder) convertView.getTag()).bind(info);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.catalog_program_item, parent, false);
                convertView.setTag(new RecordViewHolder(this, convertView));
            }
            ((RecordViewHolder) convertView.getTag()).bind(info);
        }
        return convertView;
    }
}
