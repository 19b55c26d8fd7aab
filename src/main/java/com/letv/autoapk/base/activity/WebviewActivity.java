/*
 * Full-screen activity that loads the URL from the "webUrl" intent extra into a WebView with
 * JavaScript, zoom and no cache. A ProgressChromeClient shows load progress on the numbered bar,
 * and a UrlOverrideWebViewClient sends non-http links to other apps. Back steps through WebView
 * history before closing. The WebView follows the activity's pause and resume. On destroy it is
 * hidden and cleared, then destroyed later by WebViewDestroyRunnable.
 */
package com.letv.autoapk.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.widgets.HorizontalProgressBarWithNumber;

public class WebviewActivity extends BaseActivity2 {

    private String url = "";
    /**
     * Package-private so ProgressChromeClient and WebViewDestroyRunnable can reach this view and
     * the progress bar.
     */
    WebView webView;
    HorizontalProgressBarWithNumber progressBar;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra("webUrl");

        // A missing or empty extra becomes the literal "error", so loadUrl always receives a
        // non-empty string.
        if (url == null || url.isEmpty()) {
            url = "error";
        }

        webView = (WebView) this.findViewById(R.id.webview);
        progressBar = (HorizontalProgressBarWithNumber) this.findViewById(R.id.progress_bar);
        // Both clients are installed before loadUrl, so progress display and link handling apply
        // from the first page.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        // 设置可以支持缩放 
        webSettings.setSupportZoom(true);
        // 设置自适应屏幕，两者合用 
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        // 设置出现缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network; nothing is served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back goes to the previous page and the key is consumed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面 
            return true;
        }
        // Without history, back closes the activity and the key still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                webView.onResume();
            }
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            webView.setVisibility(View.GONE);
            webView.clearCache(true);
            webView.clearHistory();
            // The destroy waits the zoom-controls timeout, tied to the built-in zoom controls
            // enabled in onCreate, instead of destroying the view at once.
            long time = ViewConfiguration.getZoomControlsTimeout();
            // This handler posts to the looper of the thread running onDestroy, so the destroy
            // runs on that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new WebViewDestroyRunnable(this), time);
            System.gc();
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }
}
