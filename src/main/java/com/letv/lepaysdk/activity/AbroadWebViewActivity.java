/*
 * A WebView fills the whole screen. Setting a plain WebViewClient keeps followed links loading in
 * this view instead of an external browser, and JavaScript stays at its default setting.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page of the overseas cashier: extra "url", or with PCI_DSS the site's PCI DSS certificate.
 */
public class AbroadWebViewActivity extends Activity {
    static final String PCI_DSS_URL = "https://www.securitymetrics.com/site_certificate?id=YOUR_SITE_ID&tk=YOUR_SITE_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getBooleanExtra("PCI_DSS", false) ? PCI_DSS_URL : getIntent().getStringExtra("url"));
    }
}
