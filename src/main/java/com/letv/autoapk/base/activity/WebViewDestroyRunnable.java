/*
 * Destroys the activity's WebView when run; WebviewActivity.onDestroy posts it with a delay.
 */
package com.letv.autoapk.base.activity;

class WebViewDestroyRunnable implements Runnable {

    final WebviewActivity activity;

    WebViewDestroyRunnable(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.destroy();
    }
}
