/*
 * WebView client that loads each URL it is asked about in the same view and returns true, so
 * navigation stays inside this WebView rather than going to another app.
 */
package com.letv.autoapk.ui.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InlineWebViewClient extends WebViewClient {

    /**
     * 改为在上下文中切换网页.
     * @param view
     * @param url
     * @return 是否终止事件传递.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
        // 加载url
        view.loadUrl(url);
        return true;

    }

    final WebPageFragment owner;

    InlineWebViewClient(WebPageFragment owner) {
        this.owner = owner;
    }
}
