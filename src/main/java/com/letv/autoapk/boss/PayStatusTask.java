/*
 * Queries the pay manager's VIP status in the background and sets the VIP flag on when the status
 * is 0 and off otherwise. It then reports to the pay manager with code 6 and true, and does not
 * finish the activity.
 */
package com.letv.autoapk.boss;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class PayStatusTask extends BaseAsyncTask
{
  final VipPayFragment outer;

  PayStatusTask(VipPayFragment outer, Fragment fragment)
  {
    super(fragment);
    this.outer = outer;
  }

  @Override
  protected Object doBackground()
  {
    return fetchStatus();
  }

  protected Integer fetchStatus()
  {
    return Integer.valueOf(MyApplication.getInstance().getPayManager().queryVipStatus());
  }

  protected void handleResult(Integer status)
  {
    Bundle localBundle = new Bundle();
    if (status.intValue() != 0)
      MyApplication.getInstance().setVip(false);
    else
      MyApplication.getInstance().setVip(true);
    // This runs for both outcomes, so the report does not depend on the status.
    MyApplication.getInstance().getPayManager().notifyPayResult(6, true);
  }

  @Override
  protected void onResult(Object result)
  {
    handleResult((Integer)result);
  }
}
