/*
 * The shared base of the app's screens. handleMessage only forwards to onHandleMessage, so a
 * subclass can override either one. Toasts go through runOnUiThread, so showToast can be called
 * from any thread.
 */
package com.letv.autoapk.base.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of every screen: a handler whose messages reach onHandleMessage, one reused toast and dp
 * conversion.
 */
public class BaseActivity2 extends FragmentActivity {

    Toast toast;
    private final Handler handler = new ActivityHandler(this);

    public Handler getHandler() {
        return handler;
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        // Returns false when the message could not be queued, for example after the looper has
        // quit.
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void handleMessage(Message msg) {
        onHandleMessage(msg);
    }

    protected void onHandleMessage(Message msg) {
    }

    /** Shows the text on the main thread, reusing this screen's toast. */
    public void showToast(CharSequence text, int duration) {
        runOnUiThread(new ToastTextRunnable(this, text, duration));
    }

    public void showToast(int textResId, int duration) {
        runOnUiThread(new ToastIntRunnable(this, textResId, duration));
    }

    public int dpToPx(float dp) {
        return dpToPx(this, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 10 dp gives
        // 15.5, which is cast to 15; 3 dp gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
