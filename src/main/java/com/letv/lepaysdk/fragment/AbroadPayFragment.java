/*
 * Hosts a WebView that loads a payment page and checks every URL it loads for a trade_result
 * marker. A success marker is reported to AbroadPayActivity together with the price, and a fail
 * marker is reported as failure. getInstance packs the Channel and the page URL into the
 * arguments. onCreate unpacks them and creates the progress dialog, onCreateView finds the
 * WebView, and onViewCreated configures it and starts the load. The dialog is shown when loading
 * starts and dismissed when a page finishes or success is detected.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.MProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AbroadPayFragment extends Fragment {
    private WebView mWebView;
    private Channel channel;
    private AbroadPayActivity context;
    /**
     * Argument keys shared by getInstance and onCreate; the URL is stored and read back as a
     * Serializable.
     */
    public final static String ChanelTAG = "ChanelTAG";
    public final static String POSTURLTAG = "POSTURLTAG";
    private String postUrl;
    MProgressDialog progressDialog;

    public static Fragment getInstance(Channel channel, String postUrl) {
        Fragment fragment = new AbroadPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ChanelTAG, channel);
        bundle.putSerializable(POSTURLTAG, postUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (AbroadPayActivity) getActivity();
        progressDialog = new MProgressDialog(context);
        channel = (Channel) getArguments().getSerializable(ChanelTAG);
        postUrl = (String) getArguments().getSerializable(POSTURLTAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_abroad_pay_fragment"), container, false);
        mWebView = (WebView) view.findViewById(ResourceUtil.getIdResource(context, "lepay_webview"));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Shown only if not already visible, so repeated view creation does not stack dialogs.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(false);
        // 设置缩放工具是否可用
        webSettings.setSupportZoom(false);
        // Passing true also clears disk-cached files, so the payment page is fetched fresh.
        mWebView.clearCache(true);
        // block mixed http/https content
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LOG.logE("shouldOverrideUrlLoading  url: " + url);
                // Every navigation loads in this same WebView, and returning true tells the
                // WebView the app has handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LOG.logE("onLoadResource  url: " + url);
                // Every resource request is checked, not only page navigations, so a marker in any
                // sub-request URL also triggers a result.
                sendResult(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // progressDialog is always non-null here because onCreate creates it before the
                // view exists.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops that load; the handler is never told to proceed.
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // postUrl comes from the arguments set in getInstance.
        mWebView.loadUrl(postUrl);

    }

    /**
     * Decodes the URL as UTF-8 and, if decoding throws, carries on with the raw URL. Example:
     * "…/r?trade_result=success&price=9.99" splits on "?" into two parts, then into
     * "trade_result=success" and "price=9.99", giving price "9.99". With no query, an extra "?",
     * or "=" inside the value, price stays null.
     */
    final void sendResult(String url) {
        try {
            url = URLDecoder.decode(url, "utf-8");
            Log.i("url", "url:" + url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.contains("trade_result=success")) {
            String[] urlParams = url.split("\\?");
            String price = null;
            if (urlParams.length == 2) {
                String[] params = urlParams[1].split("&");
                String str = null;
                for (String param : params) {
                    // The first parameter that contains "price=" anywhere in it is taken.
                    if (param.contains("price=")) {
                        str = param;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    String[] strPrices = str.split("=");
                    if (strPrices.length == 2) {
                        price = strPrices[1];
                    }
                }

            }
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Stops the current page so it does not keep loading once success has been reported.
            mWebView.stopLoading();
            context.callSDKSucc(price);
        } else if (url.contains("trade_result=fail")) {
            context.callFail();
        }
    }
}
