/*
 * Progress dialog that swaps in its own layout, shows the stored message there, dims the
 * background only lightly and ignores touches outside it.
 */
package com.letv.autoapk.base.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.letv.autoapk.R;

public class LoadingDialog extends ProgressDialog
{
  private CharSequence message;

  public LoadingDialog(Context context)
  {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_loading);
    ((TextView)findViewById(R.id.loading_message)).setText(this.message);
    applyDimAmount();
    setCanceledOnTouchOutside(false);
  }

  // Only stores the text; it is shown in the custom layout once the dialog is created.
  @Override
  public void setMessage(CharSequence message)
  {
    this.message = message;
  }

  private void applyDimAmount()
  {
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // A value of 0.1 leaves the screen behind only slightly dimmed.
    params.dimAmount = 0.1F;
    window.setAttributes(params);
  }
}
