/*
 * Drives the WebviewActivity's progress bar from WebView load progress: the bar is shown and
 * updated on each change and hidden once progress reaches 100.
 */
package com.letv.autoapk.base.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final WebviewActivity activity;

    ProgressChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar, so a load that stops at 99 leaves it visible.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
