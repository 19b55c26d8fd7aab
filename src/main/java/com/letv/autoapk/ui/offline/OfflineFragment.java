/*
 * Lists the download center's downloads, which createContentView reads once and the adapter shows
 * as LeOfflineInfo rows. An OfflineDownloadObserver is registered with the download center and
 * removed again in onDestroyView. refreshItem redraws a single visible row and falls back to
 * redrawing the whole list. A tap acts on the download's state, and the back icon finishes the
 * hosting activity.
 */
package com.letv.autoapk.ui.offline;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.download.LeOfflineInfo;
import com.letv.autoapk.ui.player.PlayerFragment2;

import java.util.List;

/**
 * The offline page: one row per download with its title, size, progress and state; a tap pauses a
 * waiting or running download, plays a finished one and resumes a paused or failed one. Rows follow
 * the download events.
 */
public class OfflineFragment extends BaseFragment2 implements FinishListener, AdapterView.OnItemClickListener {
    private DownloadCenter downloadCenter;
    private OfflineDownloadObserver observer;
    /**
     * The download center's list as returned; the adapter and the click handler both index it by
     * position, so rows and positions match it.
     */
    private List<LeDownloadInfo> downloads;
    private ListView listView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Before createContentView fills downloads, the list shows no rows.
            return downloads == null ? 0 : downloads.size();
        }

        @Override
        public Object getItem(int position) {
            return downloads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are reused: the holder is made once per inflated view and kept in the view's
            // tag.
            if (view == null) {
                view = View.inflate(baseActivity, R.layout.item_offline, null);
                view.setTag(new OfflineItemHolder(view, baseActivity));
            }
            OfflineItemHolder holder = (OfflineItemHolder) view.getTag();
            LeOfflineInfo info = toOfflineInfo(downloads.get(position));
            // The holder is given its position on every bind, because a reused row may have shown
            // another download.
            holder.index = position;
            holder.bindImage(info);
            holder.bindStatus(info, null);
            return view;
        }
    };

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        return true;
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.offline_title), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setLeftClickListener(this);
    }

    @Override
    protected View createContentView() {
        downloadCenter = DownloadCenter.getInstance(baseActivity);
        // Read before the adapter is set, so the first layout already has the rows.
        downloads = downloadCenter.getDownloadInfoList();
        View root = View.inflate(baseActivity, R.layout.fragment_offline, null);
        listView = (ListView) root.findViewById(R.id.offline_list);
        // With no downloads, the empty view is shown in place of the list.
        listView.setEmptyView(root.findViewById(R.id.offline_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        observer = new OfflineDownloadObserver(this);
        downloadCenter.registerDownloadObserver(observer);
        return root;
    }

    @Override
    public void onDestroyView() {
        // observer is null when createContentView never ran, and then there is nothing to remove.
        if (observer != null) {
            downloadCenter.unregisterDownloadObserver(observer);
        }
        super.onDestroyView();
    }

    LeOfflineInfo toOfflineInfo(LeDownloadInfo info) {
        // The cast requires every download to be an LeOfflineInfo; any other type throws
        // ClassCastException.
        return (LeOfflineInfo) info;
    }

    /** Redraws the row of the download, if it is on screen. */
    void refreshItem(LeOfflineInfo info) {
        // For example, position 7 with the first visible row at 5 gives child 2. A download no
        // longer in the list, or a row scrolled off screen, redraws the whole list instead.
        int position = downloads.indexOf(info);
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (position < 0 || row == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        OfflineItemHolder holder = (OfflineItemHolder) row.getTag();
        holder.bindImage(info);
        holder.bindStatus(info, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LeDownloadInfo info = downloads.get(position);
        // Waiting and running downloads are stopped; every state other than success, such as
        // paused or failed, resumes.
        if (info.getDownloadState() == LeDownloadInfo.STATE_WAIT
                || info.getDownloadState() == LeDownloadInfo.STATE_DOWNLOADING) {
            downloadCenter.stopDownload(info);
        } else if (info.getDownloadState() == LeDownloadInfo.STATE_SUCCESS) {
            // a finished download plays from its file in the local-file player
            startActivity(new Intent(baseActivity, PlayVideoActivity.class)
                    .putExtra("fragmentname", PlayerFragment2.class.getName())
                    .putExtra("path", info.getFileSavePath())
                    .putExtra("videoTitle", toOfflineInfo(info).getVideoTitle()));
        } else {
            downloadCenter.resumeDownload(info);
        }
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }
}
