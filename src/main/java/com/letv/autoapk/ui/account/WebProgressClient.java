/*
 * Mirrors WebView load progress on the owning WebPageFragment's progress bar.
 */
package com.letv.autoapk.ui.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

    final WebPageFragment fragment;
    
    WebProgressClient( WebPageFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(newProgress);
        // The bar is made visible on every update and hidden at 100, so each new load shows it
        // again.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

}
