/*
 * Shows a category's time-shift programs grouped by date and keeps the row matching the play
 * position marked. loadData requests page one into result and pager, flattens the date groups into
 * items and posts HeaderUpdater to the UI thread; createContentView or refreshList then build or
 * refresh the adapter and scroll to selectedIndex. Pull gestures go through
 * CatalogRefreshListener, which reloads or requests the next page through loadNextPage into the
 * same result. The player pushes positions through setStartTime and setCurrentTime, which move the
 * playing mark forward or search again after a seek back.
 */
package com.letv.autoapk.ui.catalog;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.SharePlatformDialog;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.utils.DateUtils;
import com.letv.autoapk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePlayFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Inflated by createHeaderView; returned as the content view, and LoadingStateView also uses
     * it as its loading view.
     */
    LinearLayout rootView;
    TextView titleView;
    ImageView shareIcon;
    TextView emptyView;
    PullToRefreshListView listView;
    /**
     * Filled in place by each CatalogRequest; its id is read as the play position, its version as
     * the title, and it is the share payload.
     */
    RecordDetail result;
    /**
     * Paging state written by the same request; loadNextPage and PullUpLoadTask compare
     * currentPage + 1 with totalPages.
     */
    PagingInfo pager;

    private String categoryId;
    private long playPosition;
    CatalogAdapter adapter;
    /**
     * Flat row list handed by reference to CatalogAdapter, so it is cleared and refilled in place
     * and the adapter must be notified after changes.
     */
    List<TimeShiftInfo> items;
    /**
     * Row index of the playing program and the scroll target; starts at 1, which is also what
     * findPlayingIndex returns when nothing matches.
     */
    int selectedIndex;
    /**
     * Registered in onResume and unregistered in onPause, so each registration has its matching
     * removal.
     */
    private BroadcastReceiver networkReceiver;

    public LivePlayFragment() {
        this.items = new ArrayList();
        this.selectedIndex = 1;
        this.networkReceiver = new NetworkChangeReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle with a "cid" string; getArguments returning null would throw
        // here.
        this.categoryId = getArguments().getString("cid");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.baseActivity.registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.baseActivity.unregisterReceiver(this.networkReceiver);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Requests page one, rebuilds items, forwards the category and returns true only when the
     * request's result code is 0. New result and pager objects are made on each call, so paging
     * starts over after a pull-down.
     */
    @Override
    protected boolean loadData() {
        boolean success = true;
        this.result = new RecordDetail();
        this.pager = new PagingInfo();
        CatalogRequest request = new CatalogRequest(this.baseActivity);
        Map<String, String> params = new HashMap<>();
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("cid", this.categoryId);
        params.put("page", "1");
        // execute writes into result and pager as its outputs; a code of 0 counts as success.
        int resultCode = request.setParams(params).setOutputs(new Object[]{this.result, this.pager}).execute(0);
        // Rows are rebuilt only when the response has groups; an empty response leaves the
        // previous rows in place.
        if (this.result.getItems() != null && this.result.getItems().size() > 0) {
            bindItems(this.result.getItems());
        }
        if (this.result.getCategory() != null) {
            // The category goes to the activity's handler as message 34 whatever the result code
            // is.
            Message msg = this.baseActivity.getHandler().obtainMessage();
            msg.what = 34;
            msg.obj = this.result.getCategory();
            msg.sendToTarget();
        }
        if (resultCode == 0) {
            // Header views can only be touched on the UI thread, hence the post instead of a
            // direct update.
            getActivity().runOnUiThread(new HeaderUpdater(this));
        } else {
            success = false;
        }
        return success;
    }

    // Flattens the groups into one list: a 101 row for each date header, followed by its 102 program rows
    private void bindItems(List<CatalogGroup> groups) {
        // Clearing keeps the same list object the adapter holds while dropping rows from an
        // earlier load.
        this.items.clear();
        for (int i = 0; i < groups.size(); i++) {
            CatalogGroup group = groups.get(i);
            // Every row of a group carries this one title; e.g. groups of 3 and 2 programs give 7
            // rows: header 0, programs 1–3, header 4, programs 5–6.
            String headTitle = DateUtils.formatRelativeDateTime(DateUtils.formatDate(group.getTimestamp().longValue()));
            TimeShiftInfo aItem = new TimeShiftInfo();
            aItem.setProgress(101);
            aItem.setUrl(headTitle);
            this.items.add(aItem);
            int j = 0;
            while (j < group.getItems().size()) {
                TimeShiftInfo aChild = group.getItems().get(j);
                // The program objects from the response are tagged in place rather than copied, so
                // result's groups see the same changes.
                aChild.setProgress(102);
                aChild.setUrl(headTitle);
                this.items.add(aChild);
                j++;
            }
        }
    }

    /**
     * Content counts as present as soon as any row, header or program, exists.
     */
    @Override
    protected boolean shouldShowContent() {
        return this.items.size() != 0;
    }

    @Override
    protected void onHandleMessage(Message message) {
        switch (message.what) {
            default:
        }
    }

    // Sets each program's status against the play position and returns the index of the one being played
    final int findPlayingIndex() {
        // Scans from the top and stops at the first program whose start and end times contain the
        // position, inclusive at both ends; rows after the match keep their old status.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getProgress() != 101) {
                if (this.playPosition >= this.items.get(i).startTime && this.playPosition <= this.items.get(i).endTime) {
                    this.items.get(i).setStatus(1);
                    return i;
                } else if (this.playPosition < this.items.get(i).startTime) {
                    // E.g. position 500: a program from 100 to 400 gets 2, one from 450 to 600
                    // gets 1 and its index is returned.
                    this.items.get(i).setStatus(0);
                } else if (this.playPosition > this.items.get(i).endTime) {
                    this.items.get(i).setStatus(2);
                } else {
                    this.items.get(i).setStatus(0);
                }
            }
        }
        // With no match 1 is returned, which is the first program row whenever the list begins
        // with a header.
        return 1;
    }

    /**
     * Builds the header view first so titleView, emptyView and listView exist before any load
     * result arrives.
     */
    @Override
    protected View createLoadingView() {
        this.rootView = (LinearLayout) createHeaderView();
        this.loadingView = new LoadingStateView(this, this.baseActivity);
        this.loadingView.show();
        return this.loadingView;
    }

    @Override
    protected View createContentView() {
        // The result's id is used as the play position; 0 or less skips the search and keeps
        // selectedIndex as it was.
        this.playPosition = this.result.getId();
        // 8 is View.GONE, hiding the empty text once content exists.
        this.emptyView.setVisibility(8);
        if (this.playPosition > 0) {
            this.selectedIndex = findPlayingIndex();
            // A search result of 1, the same value as no match, becomes 2 before scrolling.
            if (this.selectedIndex == 1) {
                this.selectedIndex++;
            }
        }
        this.adapter = new CatalogAdapter(this.baseActivity, this.items, this.baseActivity);
        this.listView.setAdapter(this.adapter);
        // Scrolls the inner ListView so the selected row is shown.
        this.listView.getRefreshableView().setSelection(this.selectedIndex);
        return this.rootView;
    }

    /**
     * Looks up the title, empty text, share icon and list once; Mode.BOTH enables both pull-down
     * reload and pull-up paging.
     */
    private View createHeaderView() {
        this.rootView = (LinearLayout) LayoutInflater.from(this.baseActivity).inflate(R.layout.vw, null, false);
        this.titleView = (TextView) this.rootView.findViewById(R.id.a59);
        this.emptyView = (TextView) this.rootView.findViewById(R.id.a5_);
        this.shareIcon = (ImageView) this.rootView.findViewById(R.id.a5a);
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.a4v);
        this.listView.setMode(Mode.BOTH);
        this.listView.setOnRefreshListener(new CatalogRefreshListener(this));
        return this.rootView;
    }

    /**
     * Used after a pull-down reload: repeats createContentView's selection steps, building the
     * adapter only if content was never created, otherwise notifying the existing one.
     */
    final void refreshList() {
        this.playPosition = this.result.getId();
        if (this.playPosition > 0) {
            this.selectedIndex = findPlayingIndex();
            if (this.selectedIndex == 1) {
                this.selectedIndex++;
            }
        }
        if (this.adapter == null) {
            this.adapter = new CatalogAdapter(this.baseActivity, this.items, this.baseActivity);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        this.listView.getRefreshableView().setSelection(this.selectedIndex);
    }

    /**
     * Returns -1 with no request when no page follows, e.g. currentPage 3 of totalPages 3;
     * otherwise the request's code, where 0 means success to PullUpLoadTask.
     */
    final int loadNextPage() {
        int resultCode = -1;
        if (this.pager.getCurrentPage() + 1 <= this.pager.getTotalPages()) {
            CatalogRequest request = new CatalogRequest(this.baseActivity);
            Map<String, String> params = new HashMap<>();
            params.put("tenantId", MyApplication.getInstance().getTenantId());
            params.put("cid", this.categoryId);
            params.put("page", String.valueOf(this.pager.getCurrentPage() + 1));
            // Overwrites the same result and pager, so the pager advances and rows are rebuilt
            // from whatever groups this response left in result.
            resultCode = request.setParams(params).setOutputs(new Object[]{this.result, this.pager}).execute(0);
            if (this.result.getItems() != null && this.result.getItems().size() > 0) {
                bindItems(this.result.getItems());
            }
        }
        return resultCode;
    }

    @Override
    public void onClick(View v) {
        // Only the share icon reacts: actions must not be blocked, the host must be an
        // OpenShareActivity, the tag set by HeaderUpdater must be present and the network must be
        // up.
        switch (v.getId()) {
            case R.id.a5a:
                if (!CommonUtils.isActionBlocked(this.baseActivity) && (this.baseActivity instanceof OpenShareActivity)) {
                    RecordDetail aData = (RecordDetail) v.getTag();
                    if (aData != null) {
                        if (SystemUtils.isNetworkAvailable(this.baseActivity)) {
                            OpenShareActivity aActivity = (OpenShareActivity) this.baseActivity;
                            SharePlatformDialog dialog = new SharePlatformDialog();
                            // The callback gets the tagged record to build the shared content once
                            // a platform is picked.
                            dialog.setListener(new ShareItemCallback(this, aActivity, aData));
                            BaseDialogFragment.showDialog(aActivity.getSupportFragmentManager(), dialog);
                            return;
                        }
                        // Without a network a short toast appears instead of the dialog.
                        this.baseActivity.showToast(getStringSafe(R.string.af9), Toast.LENGTH_SHORT);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Takes a new play position: a seek back before the selected row resets and searches again,
     * and a move past its end advances the mark one row.
     */
    public void setStartTime(long playPosition) {
        this.playPosition = playPosition;
        // A seek back before the playing program marks the programs again against the new position.
        if (this.playPosition > 0 && this.selectedIndex < this.items.size() && this.adapter != null
                && this.playPosition < this.items.get(this.selectedIndex).getStartTime()) {
            // Every status goes back to 0 first because findPlayingIndex stops at its match and
            // leaves later rows untouched.
            for (TimeShiftInfo item : this.items) {
                item.setStatus(0);
            }
            this.selectedIndex = findPlayingIndex();
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Advances one row per call: e.g. selectedIndex 3 ending at 400 and position 410 make row
        // 3 status 2 and row 4 status 1, whether or not 410 lies in row 4.
        if (this.playPosition > 0 && this.selectedIndex < this.items.size() && this.playPosition > this.items.get(this.selectedIndex).getEndTime()) {
            if (this.selectedIndex + 1 < this.items.size() && this.adapter != null) {
                this.items.get(this.selectedIndex).setStatus(2);
                this.selectedIndex++;
                this.items.get(this.selectedIndex).setStatus(1);
                this.adapter.notifyDataSetChanged();
            } else if (this.selectedIndex == this.items.size() - 1 && this.adapter != null) {
                this.items.get(this.selectedIndex).setStatus(2);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lets the adapter show per-row progress; ignored until content has been built.
     */
    public void setCurrentTime(long position) {
        if (this.adapter != null) {
            this.adapter.setCurrentPosition(position);
        }
    }
}
