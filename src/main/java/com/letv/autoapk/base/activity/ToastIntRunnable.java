/*
 * Shows a toast from a string resource, reusing the activity's shared toast field so repeated
 * calls replace the current text instead of stacking toasts; duration only takes effect when the
 * toast is first created.
 */
package com.letv.autoapk.base.activity;

import android.widget.Toast;

class ToastIntRunnable implements Runnable {

    final BaseActivity2 activity;
    final int textResId;
    final int duration;

    ToastIntRunnable(BaseActivity2 activity, int textResId, int duration) {
        this.activity = activity;
        this.textResId = textResId;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getBaseContext(), textResId, duration);
        } else {
            activity.toast.setText(textResId);
        }
        activity.toast.show();
    }
}
