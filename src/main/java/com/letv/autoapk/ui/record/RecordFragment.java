/*
 * Shows the signed-in user's play records 20 per page. load builds a request from
 * PlayRecordHelper's user parameters; on success it swaps in a new records list and the returned
 * PagingInfo. createContentView binds that list to a RecordAdapter and allows pull-up only while
 * pages remain. Pulls hand off to RefreshLoadTask, and a tap opens the video through CommonUtils.
 * A long press deletes the record on a background thread, then follows the same path as a
 * pull-down.
 */
package com.letv.autoapk.ui.record;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.ui.player.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * The logged-in user's play records on the server, page by page (pull down reloads, pull up loads
 * the next page); a tap plays the video, a long press removes its record.
 */
public class RecordFragment extends BaseFragment2 implements FinishListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    PullToRefreshListView listView;
    RecordAdapter adapter;
    /**
     * Replaced with a new list by each successful load; never changed in place.
     */
    List<PlayRecordInfo> records = new ArrayList<PlayRecordInfo>();
    /**
     * Paging state from the last successful response; its current page is the base for
     * loadNextPage.
     */
    PagingInfo pager = new PagingInfo();

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.play_record_title), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setLeftClickListener(this);
    }

    /** The first page; blocks. */
    @Override
    protected boolean loadData() {
        return load(1);
    }

    /** The page after the current one, added to the records; blocks. */
    boolean loadNextPage() {
        // Example: after pages 1 and 2 (40 records) this asks for page 3; if it brings 20 more,
        // records grows to 60.
        return load(pager.getCurrentPage() + 1);
    }

    /**
     * Returns false when the request's state is non-zero, leaving records and pager as they were;
     * only a full success updates both.
     */
    private boolean load(int page) {
        List<PlayRecordInfo> found = new ArrayList<PlayRecordInfo>();
        PagingInfo paging = new PagingInfo();
        Map<String, String> params = PlayRecordHelper.userParams(baseActivity);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        if (new PlayRecordsRequest(baseActivity, "/getPlayRecords").setParams(params).setOutputs(found, paging)
                .execute(0) != 0) {
            return false;
        }
        // Page 1 starts from an empty list so a reload drops the old rows; later pages copy the
        // current rows and append the new ones after them, keeping server order.
        List<PlayRecordInfo> all = new ArrayList<PlayRecordInfo>(page == 1 ? new ArrayList<PlayRecordInfo>() : records);
        all.addAll(found);
        records = all;
        pager = paging;
        return true;
    }

    @Override
    protected View createContentView() {
        listView = new PullToRefreshListView(baseActivity, null);
        adapter = new RecordAdapter();
        adapter.setData(records);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // The long-press listener goes on the inner ListView that PullToRefreshListView wraps.
        listView.getRefreshableView().setOnItemLongClickListener(this);
        // Pull-up is offered only while the current page is below the total: page 2 of 3 allows
        // both pulls, page 3 of 3 only pull-down.
        listView.setMode(pager.getCurrentPage() < pager.getTotalPages()
                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        return listView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        new RefreshLoadTask(this, this, 1).start2();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        new RefreshLoadTask(this, this, 2).start2();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent, so the position needs no adjustment for header rows
        // the list places before the records.
        CommonUtils.playVideo(baseActivity, ((PlayRecordInfo) parent.getItemAtPosition(position)).getDisplayVedioInfo());
    }

    /** Removes the record on the server, then reloads the list. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Parameters are built on the main thread; the removal request blocks, so it runs as an
        // xUtils background task.
        final Map<String, String> params = PlayRecordHelper.userParams(baseActivity);
        params.put("videoIds", ((PlayRecordInfo) parent.getItemAtPosition(position)).getVideoId());
        x.task().run(new Runnable() {
            @Override
            public void run() {
                if (new RemoveRecordRequest(baseActivity).setParams(params).execute(1) == 0) {
                    // The refresh touches the list, so it is posted back to the list's thread; a
                    // failed removal changes nothing on screen.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            onPullDownToRefresh(listView);
                        }
                    });
                }
            }
        });
        // Consumes the long press, so the same touch does not also fire onItemClick.
        return true;
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    class RecordAdapter extends BaseAdapter {
        List<PlayRecordInfo> data = new ArrayList<PlayRecordInfo>();

        void setData(List<PlayRecordInfo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given; only the title text is set per position.
            if (view == null) {
                view = View.inflate(baseActivity, R.layout.item_play_record, null);
            }
            ((TextView) view.findViewById(R.id.play_record_title)).setText(data.get(position).getVideoTitle());
            return view;
        }
    }
}
