/*
 * Shows a web page with a progress bar, by default the bundled privacy terms asset. The whole page
 * is built in createLoadingView, while createContentView returns null.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.widgets.HorizontalProgressBarWithNumber;

public class WebPageFragment extends BaseFragment2{
	private WebView webView;
	private String webUrl = "file:///android_asset/privacyTerms.htm";
	HorizontalProgressBarWithNumber progressBar;
	
	@Override
	protected void onHandleMessage(Message msg) {
		
	}

    @Override
    protected View createLoadingView() {
    	Bundle bundle = getArguments();
    	if(bundle != null){
    		// A "web_url" argument replaces the default; when the key is absent the asset URL
    		// stays.
    		webUrl = bundle.getString("web_url", webUrl);
    	}
        View v = View.inflate(baseActivity, R.layout.fragment_web, null);
        setTitleText(getString(R.string.btnUs), getResources().getColor(R.color.black));
        setLeftIconPadded(R.drawable.btn_detail_back, baseActivity.dpToPx(3));
        webView = (WebView)v.findViewById(R.id.web);
        progressBar = (HorizontalProgressBarWithNumber) v.findViewById(R.id.web_progress);
        // Progress updates go to WebProgressClient, which reads the package-visible progressBar,
        // so the bar is looked up before loadUrl starts the load.
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setWebViewClient(new InlineWebViewClient(this));
        webView.loadUrl(webUrl);
        setLeftClickListener(new ActivityFinisher(this));
        return v;
    }

	@Override
	protected boolean loadData() {
		return false;
	}

	@Override
	protected View createContentView() {
		return null;
	}
}
