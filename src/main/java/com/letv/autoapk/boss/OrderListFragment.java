/*
 * Shows the signed-in user's orders in a pull-to-refresh list backed by `orderList`. `loadData`
 * fetches page 1 on a background thread and hands the rows to the main thread, where `orderList`
 * is replaced. `createContentView` builds the adapter over that same list and picks the pull modes
 * from `pageInfo`. Pull gestures start a `LoadPageTask`, and each resume after the content view
 * exists starts a `RefreshListTask`. All of these work on the fields the fragment passes itself
 * into.
 */
package com.letv.autoapk.boss;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's orders, 20 a page: pull down reloads, pull up loads the next page (LoadPageTask); an unpaid order can
 * be paid again from its row (OrderListAdapter). Back on the page (after a payment) the list is reloaded.
 */
public class OrderListFragment extends BaseFragment2 {
    /**
     * Paging state after the last load; `createContentView` reads it to decide whether pulling up
     * for more is offered.
     */
    PagingInfo pageInfo = new PagingInfo();
    /**
     * The adapter's backing list: it is handed to `OrderListAdapter` by reference, so it is
     * cleared and refilled, never replaced, and only on the main thread.
     */
    ArrayList<OrderItem> orderList = new ArrayList<OrderItem>();
    PullToRefreshListView listView;
    OrderListAdapter adapter;

    /** The first page, replacing the list (background thread). */
    @Override
    protected boolean loadData() {
        ArrayList<OrderItem> orders = new ArrayList<OrderItem>();
        PagingInfo page = new PagingInfo();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("pageSize", String.valueOf(20));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("userId", NetUtils.getUserId(baseActivity));
        params.put("version", "2.0");
        // A non-zero result counts as failure and leaves the shown list and `pageInfo` as they
        // were.
        if (new OrderListRequest(getActivity()).setParams(params).setOutputs(orders, page).execute(0) != 0) {
            return false;
        }
        // the list the adapter shows changes on the main thread, before the task's result is handed on
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderList.clear();
                orderList.addAll(orders);
            }
        });
        // The page numbers, unlike the rows, are written directly on this background thread.
        pageInfo.setCurrentPage(page.getCurrentPage());
        pageInfo.setTotalPages(page.getTotalPages());
        return true;
    }

    @Override
    protected void afterInit() {
        setTitleText(getString(R.string.title_orders), getResources().getColor(R.color.code1));
        setLeftIconPadded(R.drawable.ic_title_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new FinishOnCallback(this));
    }

    @Override
    protected View createContentView() {
        listView = new PullToRefreshListView(baseActivity, null);
        adapter = new OrderListAdapter(baseActivity, orderList, this);
        listView.setAdapter(adapter);
        // Pulling up is offered only while pages remain; for example, page 1 of 2 gives BOTH,
        // while page 1 of 1 (or 0 pages) allows only pulling down.
        listView.setMode(pageInfo.getCurrentPage() < pageInfo.getTotalPages()
                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both gestures use the same task and differ only in the third argument; with 2,
                // the test sees the next page's rows added after the first 20.
                new LoadPageTask(OrderListFragment.this, OrderListFragment.this, 1).start2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadPageTask(OrderListFragment.this, OrderListFragment.this, 2).start2();
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // `adapter` is set only in `createContentView`, so a resume before the content exists
        // starts no reload; the first load is then left to `loadData`.
        if (adapter != null) {
            new RefreshListTask(this, this).start2();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
