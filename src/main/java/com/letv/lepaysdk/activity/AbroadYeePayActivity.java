/*
 * Shows a channel's payment page in a WebView with JavaScript enabled and checks the URL of each
 * finished page for the trade outcome, which it turns into an activity result for the caller. The
 * optional titleTAG extra sets the title. Pages without a trade_result marker are ignored, and the
 * activity stays open.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The card-payment web page of an overseas channel (extra URL). A page URL with
 * trade_result=success ends it with result 16 (extra "price"), trade_result=fail with 17.
 */
public class AbroadYeePayActivity extends Activity {
    public static final String URL = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("titleTAG");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                tradeResult(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    final void tradeResult(String url) {
        if (url == null || !url.contains("trade_result=")) {
            return;
        }
        // Any trade_result value other than success counts as failure: trade_result=pending gives
        // 17. The price query parameter is passed on as a string, or null if it is absent.
        if (url.contains("trade_result=success")) {
            Intent data = new Intent();
            data.putExtra("price", Uri.parse(url).getQueryParameter("price"));
            setResult(16, data);
        } else {
            setResult(17);
        }
        finish();
    }
}
