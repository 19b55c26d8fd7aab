/*
 * Queries the pay manager's VIP status in the background and applies it. Status 0 sets VIP on and
 * finishes the activity. A nonzero status sets VIP off; then, if requestCode is 5, the activity
 * finishes, and otherwise the result is reported to the pay manager with that requestCode.
 */
package com.letv.autoapk.boss;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class PayStateTask extends BaseAsyncTask
{
  final VipPayFragment outer;
  final int requestCode;

  PayStateTask(VipPayFragment outer, Fragment fragment, int requestCode)
  {
    super(fragment);
    this.outer = outer;
    this.requestCode = requestCode;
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

  /**
   * For example, status 1 with requestCode 7 leaves the screen open and calls notifyPayResult(7,
   * true).
   */
  protected void handleResult(Integer status)
  {
    Bundle localBundle = new Bundle();
    if (status.intValue() != 0)
    {
      if (this.requestCode == 5)
      {
        MyApplication.getInstance().setVip(false);
        this.outer.baseActivity.finish();
      }
      else
      {
        MyApplication.getInstance().setVip(false);
        MyApplication.getInstance().getPayManager().notifyPayResult(this.requestCode, true);
      }
    }
    else
    {
      MyApplication.getInstance().setVip(true);
      this.outer.baseActivity.finish();
    }
  }

  @Override
  protected void onResult(Object result)
  {
    handleResult((Integer)result);
  }
}
