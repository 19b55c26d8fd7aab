/*
 * Keeps http and https links inside the WebView and hands every other URL scheme to an outside
 * activity through a browsable VIEW intent.
 */
package com.letv.autoapk.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.autoapk.logging.ErrorLogger;

class UrlOverrideWebViewClient extends WebViewClient {

    final WebviewActivity activity;

    UrlOverrideWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overrided = false;
        // Returning false lets the WebView load http: and https: itself; true tells it the URL was
        // handled elsewhere.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, only the action, URI and browsable category
                // decide which activity resolves the intent.
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                overrided = true;
            } catch (Exception e) {
                ErrorLogger.reportException(e);
            }
        }
        return overrided;
    }
}
