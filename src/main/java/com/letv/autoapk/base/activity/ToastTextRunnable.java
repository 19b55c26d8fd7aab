/*
 * Shows a toast with the given text, reusing the activity's shared toast field so repeated calls
 * replace the current text instead of stacking toasts; duration only takes effect when the toast
 * is first created.
 */
package com.letv.autoapk.base.activity;

import android.widget.Toast;

class ToastTextRunnable implements Runnable {

    final BaseActivity2 activity;
    final CharSequence text;
    final int duration;

    ToastTextRunnable(BaseActivity2 activity, CharSequence text, int duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getBaseContext(), text, duration);
        } else {
            activity.toast.setText(text);
        }
        activity.toast.show();
    }
}
