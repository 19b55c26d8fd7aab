package com.letv.autoapk.boss;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads orders for OrderListFragment. Mode 2 fetches the next page; any other mode reloads through
 * loadData.
 */
class LoadPageTask extends BaseAsyncTask
{
  private boolean cancelled = false;
  private int mode;
  private int modeInitial = 1;
  private int modeMore = 2;
  final OrderListFragment fragment;

  LoadPageTask(OrderListFragment paramOrderListFragment, Fragment paramFragment, int paramInt)
  {
    super(paramFragment);
    this.fragment = paramOrderListFragment;
    this.mode = paramInt;
  }

  @Override
  protected Object doBackground()
  {
    return fetchStatus();
  }

  private boolean loadNextPage()
  {
    boolean bool = true;
    OrderListRequest localOrderListRequest = new OrderListRequest(this.fragment.getActivity());
    Map<String, String> localHashMap = new HashMap<String, String>();
    // only request when another page is left
    if (this.fragment.pageInfo.getCurrentPage() + 1 <= this.fragment.pageInfo.getTotalPages())
    {
      // Pages are requested 20 at a time. For example, on page 3 of 5 it asks for page 4.
      localHashMap.put("page", String.valueOf(this.fragment.pageInfo.getCurrentPage() + 1));
      localHashMap.put("pageSize", String.valueOf(20));
      localHashMap.put("tenantId", MyApplication.getInstance().getTenantId());
      localHashMap.put("userId", NetUtils.getUserId(this.fragment.baseActivity));
      localHashMap.put("version", "2.0");
      // The request writes into orderList and pageInfo. Any nonzero result counts as failure.
      if (localOrderListRequest.setParams(localHashMap).setOutputs(new Object[] { this.fragment.orderList, this.fragment.pageInfo }).execute(0) != 0)
        bool = false;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  protected Boolean fetchStatus()
  {
    // A cancelled task reports failure without making a request.
    if (this.cancelled)
      return Boolean.valueOf(false);
    if (this.mode == this.modeMore)
      return Boolean.valueOf(loadNextPage());
    return Boolean.valueOf(this.fragment.loadData());
  }

  @Override
  protected void onResult(Object paramObject)
  {
    handleResult((Boolean)paramObject);
  }

  protected void handleResult(Boolean paramBoolean)
  {
    super.onResult(paramBoolean);
    // Ends the pull indicator whatever the outcome.
    this.fragment.listView.onRefreshComplete();
    if (paramBoolean.booleanValue())
      this.fragment.adapter.notifyDataSetChanged();
    else if ((this.mode == this.modeMore) && (this.fragment.pageInfo.getCurrentPage() + 1 > this.fragment.pageInfo.getTotalPages()))
      this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
  }
}
