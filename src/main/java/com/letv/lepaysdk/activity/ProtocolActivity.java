/*
 * Opens the URL from the "protocol" extra in a full-screen WebView, and uses the "title" extra as
 * the window title when it is present.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a protocol page: extra "protocol" is its URL, "title" the window title.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "title" extra the activity keeps its default title.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("protocol"));
    }
}
