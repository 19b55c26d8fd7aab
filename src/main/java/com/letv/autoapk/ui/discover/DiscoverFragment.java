/*
 * Lazily loaded page that shows the discover list in a pull-to-refresh ListView. loadData asks for
 * page 1 with 20 items, filling loadedItems and the paging state api, and copies the result into
 * items, the list the adapter shows. A pull down reloads page one through DiscoverLoadTask type 1,
 * and a pull up fetches the next page through type 2. The list's jump callback posts message 2,
 * which calls the Refreshable listener. hasLoaded controls when the list is redrawn and is
 * returned by isPageActive.
 */
package com.letv.autoapk.ui.discover;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseLazyFragment;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.discover.view.OnRefreshListener2;
import com.letv.autoapk.ui.discover.view.PullToRefreshBase;
import com.letv.autoapk.ui.discover.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverFragment extends BaseLazyFragment implements OnRefreshListener2<ListView> {

    /**
     * The adapter's backing list. A first-page load replaces it, and a load more appends to it.
     */
    ArrayList<DiscoverItem> items = new ArrayList<DiscoverItem>();
    /**
     * Staging list that requests fill. It is cleared before each first-page load and then copied
     * into items.
     */
    ArrayList<DiscoverItem> loadedItems = new ArrayList<DiscoverItem>();
    private Refreshable listener;
    /**
     * Paging state filled by the request. It is recreated on every loadData, and DiscoverLoadTask
     * reads its current and total page counts.
     */
    PagingInfo api;
    DiscoverAdapter adapter;
    /**
     * Set to true only by DiscoverLoadCallback, after a response with at least one item.
     */
    boolean hasLoaded = false;

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    PullToRefreshListView listView;

    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Message 2 is posted by JumpListener and forwarded to the listener if one is set; other
        // message codes are ignored.
        switch (msg.what) {
            case 2:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
        }
    }

    @Override
    protected boolean loadData(boolean showDialog) {
        api = new PagingInfo();
        loadedItems.clear();
        LoginResult login = new LoginResult(getActivity());
        login.setCallback(new DiscoverLoadCallback(this, getHandler()));
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("pageSize", String.valueOf(20));
        map.put("tenantId", MyApplication.getInstance().getTenantId());
        map.put("gtpId", MyApplication.getInstance().getGtpId());
        int ret = login.setParams(map).setOutputs(new Object[]{loadedItems, api}).execute(0, showDialog);
        ErrorLogger.logInfo("DiscoverBottomFragment","code:"+ret);
        if (ret == 0) {
            this.items.clear();
            this.items.addAll(loadedItems);
            return true;
        }
        return false;
    }

    @Override
    protected boolean shouldShowContent() {
        return !items.isEmpty();
    }

    @Override
    public void hideKeyboard() {
        if (hasLoaded) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPageActive() {
        return hasLoaded;
    }

    @Override
    protected View createContentView() {
        JumpListener jumpListener = new JumpListener(this);
        View container = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_discover, null);
        listView = (PullToRefreshListView) container.findViewById(R.id.listview);
        listView.setOnJumpListener(jumpListener);
        listView.setOnRefreshListener(this);
        // Enables both pull down and pull up. DiscoverLoadTask narrows this to PULL_FROM_START
        // when no page is left and restores BOTH after any successful load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new DiscoverAdapter(baseActivity, this, items);
        listView.setAdapter(adapter);
        return container;
    }

    @Override
    public void onPullDown(PullToRefreshBase<ListView> refreshView) {
        // Load type 1 reloads the first page; the fragment is both the owner and the task's
        // fragment.
        new DiscoverLoadTask(this,this, 1).start2();
    }

    @Override
    public void onPullUp(PullToRefreshBase<ListView> refreshView) {
        // Load type 2 requests the page after api's current page.
        new DiscoverLoadTask(this,this, 2).start2();
    }

    protected boolean canLoadMore() {
        return false;
    }
}
