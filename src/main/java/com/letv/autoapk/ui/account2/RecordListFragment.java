/*
 * loadData fills the records list from findRecords, and createContentView builds a ListView whose
 * anonymous adapter reads that same list by position. An empty view is shown when the list has no
 * entries. Item clicks use the same positions to start playback through CommonUtils.playVideo.
 * Subclasses supply findRecords and recordTime, and the adapter calls recordTime for every row it
 * binds.
 */
package com.letv.autoapk.ui.account2;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.dao.VideoRecordInfo;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of local video records (fragment_play_record); a tap plays one. Subclasses read the records
 * and tell the line under each title.
 */
public abstract class RecordListFragment<T extends VideoRecordInfo> extends BaseFragment2
        implements AdapterView.OnItemClickListener {
    /**
     * Starts empty and is replaced, not merged, by a successful load, so it is never null.
     */
    private List<T> records = new ArrayList<T>();

    /** The stored records, or null when they cannot be read. */
    protected abstract List<T> findRecords();

    /** The line under the record's title. */
    protected abstract String recordTime(T record);

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        List<T> found = findRecords();
        // A null read keeps the previous list (empty at first), so the page shows the empty view
        // instead of failing.
        if (found != null) {
            records = found;
        }
        // Always reports success, even when nothing could be read.
        return true;
    }

    @Override
    protected View createContentView() {
        View root = View.inflate(baseActivity, R.layout.fragment_play_record, null);
        ListView list = (ListView) root.findViewById(R.id.play_record_list);
        // ListView shows this view whenever getCount returns 0.
        list.setEmptyView(root.findViewById(R.id.play_record_empty));
        list.setOnItemClickListener(this);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row id is just the position.
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused, and every field is set again below, so nothing from
                // its previous record stays visible.
                if (view == null) {
                    view = View.inflate(baseActivity, R.layout.item_play_record, null);
                }
                T record = records.get(position);
                NetImageView image = (NetImageView) view.findViewById(R.id.play_record_image);
                // The default image is shown while the picture loads and if loading fails.
                image.setDefaultImageResId(R.drawable.default_img);
                image.setErrorImageResId(R.drawable.default_img);
                image.loadImage(record.getVideoImage(), baseActivity);
                ((TextView) view.findViewById(R.id.play_record_title)).setText(record.getVideoTitle());
                ((TextView) view.findViewById(R.id.play_record_time)).setText(recordTime(record));
                return view;
            }
        });
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes records directly, which holds because no header rows are added to
        // the list.
        CommonUtils.playVideo(baseActivity, records.get(position).getDisplayVedioInfo());
    }
}
