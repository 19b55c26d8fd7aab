/*
 * WebViewClient for the payment page. It logs every resource URL and lets the fragment's
 * hasTradeResult inspect it, keeps navigation in the same WebView, and stops loading on SSL
 * errors.
 */
package com.letv.lepaysdk.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.LOG;

class INCashierFragment$32
  extends WebViewClient
{
  final INCashierFragment fragment;
  
  INCashierFragment$32(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onLoadResource(WebView view, String url)
  {
    LOG.logI("onLoadResource url  = " + url);
    // super.onLoadResource runs only when hasTradeResult returns false for the URL.
    if (!this.fragment.hasTradeResult(url)) {
      super.onLoadResource(view, url);
    }
  }
  
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
  }
  
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Cancelling stops the load on any certificate error, so no page with a failing certificate is
    // shown.
    handler.cancel();
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Returning true after loadUrl means each link opens in this same view.
    view.loadUrl(url);
    return true;
  }
}
