/*
 * WebView client for the card-payment page. It keeps navigation inside the same WebView and lets
 * the fragment watch each loaded resource for a trade result. It stops any load with an SSL error.
 */
package com.letv.lepaysdk.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.LOG;

class HKCashierFragment$18 extends WebViewClient {
    final HKCashierFragment this$0;

    HKCashierFragment$18(HKCashierFragment hKCashierFragment) {
        this$0 = hKCashierFragment;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every redirect in this WebView instead of
        // handing it to a browser.
        view.loadUrl(url);
        return true;
    }

    public void onLoadResource(WebView view, String url) {
        LOG.logI("onLoadResource url  = " + url);
        // hasTradeResult sees each resource URL first; the default handling runs only when it
        // returns false.
        if (!this$0.hasTradeResult(url)) {
            super.onLoadResource(view, url);
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means pages with certificate errors never load.
        handler.cancel();
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
