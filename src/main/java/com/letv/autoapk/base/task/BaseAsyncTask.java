/*
 * xUtils task base held weakly to a fragment. It can show a progress dialog while the work runs,
 * passes the result to onResult only while the task is not cancelled and the fragment is still
 * attached, and reports errors. Call enableProgress before start2 so that onWaiting sees the
 * message id. The dialog is dismissed in onFinished.
 */
package com.letv.autoapk.base.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.xutils.common.task.AbsTask;
import org.xutils.common.task.Priority;
import org.xutils.x;

import com.letv.autoapk.logging.ErrorLogger;

public abstract class BaseAsyncTask<Result> extends AbsTask<Result>
  implements DialogInterface.OnCancelListener
{
  /**
   * Weak, so a queued or running task does not keep a closed fragment alive.
   */
  private WeakReference<Fragment> fragmentRef;
  private int messageResId = -1;
  /**
   * Stays false in this class, so the user cannot cancel the dialog.
   */
  private boolean cancelable = false;
  private ProgressDialog progressDialog;

  public BaseAsyncTask(Fragment fragment)
  {
    this.fragmentRef = new WeakReference(fragment);
  }

  public void start2()
  {
    x.task().start(this);
  }

  @Override
  public Priority getPriority()
  {
    return Priority.UI_NORMAL;
  }

  // A message id of -1 means no progress dialog; 0 shows one without a message.
  public BaseAsyncTask<Result> enableProgress()
  {
    this.messageResId = 0;
    return this;
  }

  @Override
  protected final void onWaiting()
  {
    try
    {
      Fragment fragment = this.fragmentRef.get();
      // A collected fragment skips both the dialog and onPrepare.
      if (fragment == null)
        return;
      FragmentActivity activity = fragment.getActivity();
      if ((this.messageResId != -1) && (activity != null))
      {
        this.progressDialog = new LoadingDialog(activity);
        this.progressDialog.setCancelable(this.cancelable);
        this.progressDialog.setIndeterminate(true);
        // Cancelling the dialog calls onCancel, which cancels the task.
        this.progressDialog.setOnCancelListener(this);
        if (this.messageResId > 0)
          this.progressDialog.setMessage(fragment.getText(this.messageResId));
        showProgress(true);
      }
      onPrepare();
    }
    catch (Exception e)
    {
      ErrorLogger.reportException(e);
    }
  }

  private boolean fetchStatus()
  {
    Fragment fragment = this.fragmentRef.get();
    // True only while the fragment is still referenced and attached to an activity.
    return (fragment != null) && (fragment.getActivity() != null);
  }

  protected void showProgress(boolean show)
  {
    if (this.progressDialog == null)
      return;
    if (show)
    {
      this.progressDialog.show();
      return;
    }
    if (this.progressDialog.isShowing())
      this.progressDialog.dismiss();
  }

  @Override
  protected final void onFinished()
  {
    try
    {
      // Final so the dialog is always closed; dismiss runs only if it is showing.
      showProgress(false);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.reportException(e);
    }
  }

  protected void onPrepare()
  {
  }

  protected void onResult(Result result)
  {
  }

  @Override
  protected final void onSuccess(Result result)
  {
    try
    {
      // Results for a cancelled task or a detached fragment are dropped without calling onResult.
      if ((!isCancelled()) && (fetchStatus()))
        onResult(result);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.reportException(e);
    }
  }

  @Override
  protected void onError(Throwable ex, boolean isOnCallback)
  {
    ErrorLogger.reportException(ex);
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    cancel();
  }
}
