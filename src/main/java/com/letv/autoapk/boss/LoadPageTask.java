/*
 * Loads order data for OrderListFragment in the background. In mode 2 it requests the page after
 * pageInfo's current one, filling the fragment's orderList and pageInfo; in any other mode it
 * calls the fragment's loadData. handleResult always ends the pull-to-refresh animation and
 * refreshes the adapter on success. When a mode 2 load fails because no page is left, it limits
 * pulling to the start of the list.
 */
package com.letv.autoapk.boss;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class LoadPageTask extends BaseAsyncTask
{
  private boolean cancelled = false;
  private int mode;
  private int modeInitial = 1;
  private int modeMore = 2;
  final OrderListFragment fragment;

  LoadPageTask(OrderListFragment fragment, Fragment owner, int mode)
  {
    super(owner);
    this.fragment = fragment;
    this.mode = mode;
  }

  @Override
  protected Object doBackground()
  {
    return fetchStatus();
  }

  private boolean loadNextPage()
  {
    boolean success = true;
    OrderListRequest request = new OrderListRequest(this.fragment.getActivity());
    Map<String, String> params = new HashMap<String, String>();
    // only request when another page is left
    if (this.fragment.pageInfo.getCurrentPage() + 1 <= this.fragment.pageInfo.getTotalPages())
    {
      // With currentPage 2 and totalPages 3, the request asks for page "3" with 20 items. With
      // currentPage 3, the request is skipped and false is returned.
      params.put("page", String.valueOf(this.fragment.pageInfo.getCurrentPage() + 1));
      params.put("pageSize", String.valueOf(20));
      params.put("tenantId", MyApplication.getInstance().getTenantId());
      params.put("userId", NetUtils.getUserId(this.fragment.baseActivity));
      params.put("version", "2.0");
      // The outputs array passes orderList and pageInfo to the request so the response can fill
      // them; a nonzero execute result counts as failure.
      if (request.setParams(params).setOutputs(new Object[] { this.fragment.orderList, this.fragment.pageInfo }).execute(0) != 0)
        success = false;
    }
    else
    {
      success = false;
    }
    return success;
  }

  protected Boolean fetchStatus()
  {
    if (this.cancelled)
      return Boolean.valueOf(false);
    if (this.mode == this.modeMore)
      return Boolean.valueOf(loadNextPage());
    return Boolean.valueOf(this.fragment.loadData());
  }

  @Override
  protected void onResult(Object result)
  {
    handleResult((Boolean)result);
  }

  protected void handleResult(Boolean success)
  {
    super.onResult(success);
    this.fragment.listView.onRefreshComplete();
    // After a failure the page count is checked again, to tell "no page left" apart from a failed
    // request; only "no page left" stops pull-up loading. With currentPage 3 and totalPages 3, 4 >
    // 3, so the mode switches.
    if (success.booleanValue())
      this.fragment.adapter.notifyDataSetChanged();
    else if ((this.mode == this.modeMore) && (this.fragment.pageInfo.getCurrentPage() + 1 > this.fragment.pageInfo.getTotalPages()))
      this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
  }
}
