/*
 * Base fragment that builds its view through the subclass's createContentView, routes its
 * handler's messages to onHandleMessage, caches the host activity and reports each resume to Umeng
 * analytics under the concrete class name.
 */
package com.letv.autoapk.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.logging.ErrorLogger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment
{
  public BaseActivity2 baseActivity;
  private final String TAG = "BaseFragment";
  protected View contentView;
  /**
   * Created with the fragment, so it binds to the creating thread's looper, and FragmentHandler
   * forwards each message to onHandleMessage.
   */
  private Handler handler = new FragmentHandler(this);

  public Handler getHandler()
  {
    return this.handler;
  }

  protected abstract View createContentView();

  public String getStringSafe(int resId)
  {
    // A detached fragment gets an empty string instead of a resource lookup.
    if (getActivity() == null)
      return "";
    return super.getString(resId);
  }

  public String getFormattedStringSafe(int resId, Object... params)
  {
    if (getActivity() == null)
      return "";
    return super.getString(resId, params);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    try
    {
      this.contentView = createContentView();
      return this.contentView;
    }
    catch (Exception e)
    {
      // A failing createContentView is reported, and whatever contentView held before is returned,
      // which is null on a first call.
      ErrorLogger.reportException(e);
    }
    return this.contentView;
  }

  protected abstract void onHandleMessage(Message msg);

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Any other host activity type fails this cast.
    this.baseActivity = ((BaseActivity2)getActivity());
    setHasOptionsMenu(true);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getName());
  }
}
