/*
 * Request to the "/exchangeVip" path. It adds the user's auth token as an "authtoken" header on
 * top of the base headers and adds no extra parameters. parseResponse hands back the response
 * state as the result.
 */
package com.letv.autoapk.boss;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.network.RequestParams2;

import java.util.Map;

class ExchangeVipRequest extends BaseApiRequest
{
  public ExchangeVipRequest(Context context)
  {
    super(context);
  }

  @Override
  protected void addHeaders(RequestParams2 params)
  {
    super.addHeaders(params);
    params.putParam("authtoken", NetUtils.getAuthToken(this.context));
  }

  @Override
  protected void addParams(Map<String, String> params)
  {
  }

  @Override
  protected String getPath()
  {
    return "/exchangeVip";
  }

  @Override
  protected int parseResponse(int state, String message, String content, Object[] outputs)
  {
    // Message and content are ignored and no outputs are filled, so callers see only the state
    // code.
    return state;
  }
}
