/*
 * Background task for the fragment's pull gestures. request runs in doBackground: load type 2
 * fetches the next page, and any other type reloads page one through loadData. onResult then ends
 * the refresh animation, appends the new page after a successful load more, and sets the pull
 * mode. The request writes into the fragment's loadedItems and api, which onResult reads
 * afterward.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.discover.view.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

class DiscoverLoadTask extends BaseAsyncTask {

    final DiscoverFragment discoverFragment;

    private boolean disabled = false;
    /**
     * These match the values DiscoverFragment passes: 1 from a pull down, 2 from a pull up.
     */
    private int typeRefresh = 1;
    private int typeLoadMore = 2;

    private int loadType;

    @Override
    protected void onResult(Object o) {
        onResult((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return request();
    }

    DiscoverLoadTask(DiscoverFragment discoverFragment,Fragment fragment,int loadType) {
        super(fragment);
        this.discoverFragment = discoverFragment;
        this.loadType = loadType;
    }

    private boolean loadMore() {
        LoginResult getMsgInfo = new LoginResult(discoverFragment.getActivity());
        Map<String,String> map = new HashMap<>();
        // There is no request when the next page would pass the total. For example, current page 3
        // of 3 returns false, while page 2 of 3 asks for page 3.
        if (discoverFragment.api.getCurrentPage() + 1 <= discoverFragment.api.getTotalPages()) {
            map.put("page", String.valueOf(discoverFragment.api.getCurrentPage() + 1));
            map.put("pageSize", String.valueOf(20));
            map.put("tenantId", MyApplication.getInstance().getTenantId());
            map.put("gtpId", MyApplication.getInstance().getGtpId());
            int ret = getMsgInfo.setParams(map).setOutputs(new Object[]{discoverFragment.loadedItems, discoverFragment.api}).execute(0);
            if (ret == 0) {
                return true;
            }
        }
        return false;
    }

    protected void onResult(Boolean result) {
        super.onResult(result);
        // Ends the pull animation whether the load succeeded or failed.
        this.discoverFragment.listView.onRefreshComplete();
        if (result) {
            if (loadType == typeLoadMore) {
                // Only a load more appends here, because a refresh has already replaced items
                // inside loadData.
                discoverFragment.items.addAll(discoverFragment.loadedItems);
            }
            this.discoverFragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            this.discoverFragment.adapter.notifyDataSetChanged();
        } else {
            // A failed load more with no page left turns off pull up. For example, at page 5 of 5,
            // 6 > 5 sets PULL_FROM_START. A failure with pages left keeps the mode.
            if (loadType == typeLoadMore && discoverFragment.api.getCurrentPage() + 1 > discoverFragment.api.getTotalPages()) {
                //没有更多页时，禁止上拉加载
                discoverFragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    protected Boolean request() {
        if (disabled) {
            return false;
        }
        if (loadType == typeLoadMore) {
            return loadMore();
        } else {
            // The refresh path runs the full first-page load on the background thread without a
            // dialog.
            return discoverFragment.loadData(false);
        }
    }
}
