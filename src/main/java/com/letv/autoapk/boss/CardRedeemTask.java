/*
 * Redeems a card code in the background. redeemCard posts userId, tenantId and cardId through
 * ExchangeVipRequest. On a zero result it shows a success toast, updates the user state, sets the
 * VIP flag from the stored "payForWhat" value, notifies any VIP listener and finishes the
 * activity. Any other result shows a failure toast.
 */
package com.letv.autoapk.boss;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class CardRedeemTask extends BaseAsyncTask
{
  final String cardId;
  final CardInputFragment owner;

  CardRedeemTask(CardInputFragment owner, Fragment fragment, String cardId)
  {
    super(fragment);
    this.owner = owner;
    this.cardId = cardId;
  }

  @Override
  protected Object doBackground()
  {
    return redeemCard();
  }

  protected Integer redeemCard()
  {
    ExchangeVipRequest request = new ExchangeVipRequest(this.owner.baseActivity);
    Map<String, String> params = new HashMap<String, String>();
    params.put("userId", NetUtils.getUserId(this.owner.baseActivity));
    params.put("tenantId", MyApplication.getInstance().getTenantId());
    params.put("cardId", this.cardId);
    // ExchangeVipRequest.parseResponse returns the response state unchanged, so zero here means
    // the server reported state 0.
    if (request.setParams(params).execute(0) == 0)
    {
      this.owner.baseActivity.showToast(this.owner.getString(R.string.cdkey_ok), Toast.LENGTH_LONG);
      NetUtils.setUserState(0, this.owner.baseActivity);
      // For 31 VIP is set on, and for 32 or 33 it is set off. For 34 the pay manager is asked, and
      // VIP is set on only when queryVipStatus returns 0. Any other value leaves the flag as it
      // was.
      switch (MyApplication.getInstance().getInt("payForWhat"))
      {
      case 31:
        MyApplication.getInstance().setVip(true);
        break;
      case 32:
      case 33:
        MyApplication.getInstance().setVip(false);
        break;
      case 34:
        if (MyApplication.getInstance().getPayManager().queryVipStatus() != 0)
          MyApplication.getInstance().setVip(false);
        else
          MyApplication.getInstance().setVip(true);
        break;
      default:
        break;
      }
      if (MyApplication.getInstance().getVipListener() != null)
        MyApplication.getInstance().getVipListener().onVipChanged();
      this.owner.baseActivity.finish();
    }
    else
    {
      this.owner.baseActivity.showToast(this.owner.getString(R.string.cdkey_faild), Toast.LENGTH_LONG);
    }
    // The result is acted on inside this method, so the returned value is always null.
    return null;
  }
}
