/*
 * Shows the deduct clause page in a full-screen WebView. The title comes from the optional
 * "titleTAG" extra, and the page loads from the current payment host's clause path.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.network.NetworkManager;

/**
 * The deduct (auto-debit) clause the HK cashier's checkbox agrees to.
 */
public class HKDeductClauseAcitity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("titleTAG");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // the clause of the payment server in use now (LePayConfig.UrlDebuct2 keeps the one of the class's first use)
        webView.loadUrl(NetworkManager.host() + "/app/deductClause");
    }
}
