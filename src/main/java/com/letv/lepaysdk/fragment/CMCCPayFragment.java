/*
 * Loads a phone-bill pay page in a JavaScript-enabled WebView and watches each navigation. The
 * first URL that starts with the page-notify address is not loaded; it is reported to the hosting
 * PhoneBillPayActivity through callCMCCSucc. newInstance packs the trade, pay URL, payment number,
 * notify address and context key into the fragment arguments, and onCreateView reads them back.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.model.TradeInfo;

/**
 * China Mobile phone-bill payment: its pay page (payUrl) in a WebView. Reaching the page-notify
 * address means China Mobile has taken the order; the host then checks the order state.
 */
public class CMCCPayFragment extends Fragment {

    /**
     * Values go through the arguments bundle rather than fields because fragment arguments survive
     * re-creation of the fragment.
     */
    public static Fragment newInstance(TradeInfo tradeInfo, String payUrl, String paymentNo, String pagenotify, String contextKey) {
        CMCCPayFragment fragment = new CMCCPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TradeinfoTAG", tradeInfo);
        bundle.putString("payUrl", payUrl);
        bundle.putString("lepay_payment_no", paymentNo);
        bundle.putString("pagenotify", pagenotify);
        bundle.putString("lepay_context", contextKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String pagenotify = getArguments().getString("pagenotify");
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null notify address means no URL is ever intercepted, and returning false lets
                // the WebView load every other URL itself. The host must be a
                // PhoneBillPayActivity, or the cast fails.
                if (pagenotify != null && url.startsWith(pagenotify)) {
                    ((PhoneBillPayActivity) getActivity()).callCMCCSucc();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getArguments().getString("payUrl"));
        return webView;
    }
}
