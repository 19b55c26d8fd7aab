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

/**
 * Task tied weakly to a fragment; results are dropped once that fragment is gone or detached.
 */
public abstract class BaseAsyncTask<Result> extends AbsTask<Result>
  implements DialogInterface.OnCancelListener
{
  private WeakReference<Fragment> fragmentRef;
  private int messageResId = -1;
  /**
   * With false, the back key cannot dismiss the dialog and cancel the task.
   */
  private boolean cancelable = false;
  private ProgressDialog progressDialog;

  public BaseAsyncTask(Fragment paramFragment)
  {
    // Weak, so a running task does not keep the fragment alive.
    this.fragmentRef = new WeakReference(paramFragment);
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

  /**
   * If the fragment is already gone, neither the dialog nor onPrepare runs.
   */
  @Override
  protected final void onWaiting()
  {
    try
    {
      Fragment localFragment = (Fragment)this.fragmentRef.get();
      if (localFragment == null)
        return;
      FragmentActivity localFragmentActivity = localFragment.getActivity();
      if ((this.messageResId != -1) && (localFragmentActivity != null))
      {
        this.progressDialog = new LoadingDialog(localFragmentActivity);
        this.progressDialog.setCancelable(this.cancelable);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setOnCancelListener(this);
        // Only a positive id is looked up; 0 leaves the dialog without text.
        if (this.messageResId > 0)
          this.progressDialog.setMessage(localFragment.getText(this.messageResId));
        showProgress(true);
      }
      onPrepare();
    }
    catch (Exception localException)
    {
      ErrorLogger.reportException(localException);
    }
  }

  /**
   * True only while the fragment is still referenced and attached.
   */
  private boolean fetchStatus()
  {
    Fragment localFragment = (Fragment)this.fragmentRef.get();
    return (localFragment != null) && (localFragment.getActivity() != null);
  }

  protected void showProgress(boolean paramBoolean)
  {
    if (this.progressDialog == null)
      return;
    if (paramBoolean)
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
      showProgress(false);
      return;
    }
    catch (Exception localException)
    {
      ErrorLogger.reportException(localException);
    }
  }

  protected void onPrepare()
  {
  }

  protected void onResult(Result paramResult)
  {
  }

  @Override
  protected final void onSuccess(Result paramResult)
  {
    try
    {
      // Cancelled tasks and detached fragments never reach onResult.
      if ((!isCancelled()) && (fetchStatus()))
        onResult(paramResult);
      return;
    }
    catch (Exception localException)
    {
      ErrorLogger.reportException(localException);
    }
  }

  @Override
  protected void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    ErrorLogger.reportException(paramThrowable);
  }

  /**
   * Cancelling the dialog cancels the task.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    cancel();
  }
}
