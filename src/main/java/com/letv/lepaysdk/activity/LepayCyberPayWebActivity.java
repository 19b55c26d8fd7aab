/*
 * Shows a payment page in a WebView by POSTing caller-supplied form data to a URL taken from the
 * launching intent, then watches every resource the page loads for a trade result marker. onCreate
 * builds the layout. initView then wires the action bar, configures the WebView through
 * setListeners, picks a title and starts the POST. When a loaded URL carries a success or failure
 * marker, sendResult sets result code 16 or 17 and finishes, so the caller gets the outcome
 * through onActivityResult.
 */
package com.letv.lepaysdk.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

import org.apache.http.util.EncodingUtils;

public class LepayCyberPayWebActivity extends BaseActivity {
	/**
	 * Intent extra keys. The URL and the POST body must both be supplied, or nothing is loaded.
	 */
	public final static String TAG_CYBER_PAY_URL = "TAG_CYBER_PAY_URL";
	public final static String TAG_CYBER_PAY_POSTDATA = "TAG_CYBER_PAY_POSTDATA";
	private WebView mWebView;
	private String url = null;
	private LePayActionBar mActionBar;
	private LePayConfig config;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initView();
	}

	void initContentView() {
		setContentView(ResourceUtil.getLayoutResource(this,
				"leypay_cyber_pay_web_activity"));
	}

	private void initView() {
		mActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(
				this, "lepay_actionbar"));
		mActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// The first entry of this string array is the fallback title, used when the config has no
		// payment center title.
		String[] titleString = getResources().getStringArray(ResourceUtil.getArrayIdResouce(this,"boardCashier_dialog"));
		mActionBar.setRightButtonVisable(View.GONE);
		mWebView = (WebView) findViewById(ResourceUtil.getIdResource(this,
				"lepay_webview"));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// The settings and the WebViewClient must be in place before postUrl below, or the first
		// load would skip the result watcher.
		setListeners();
		url = getIntent().getStringExtra(LepayCyberPayWebActivity.TAG_CYBER_PAY_URL);
		config = (LePayConfig) getIntent().getSerializableExtra("lepay_config");
		if(config != null && !TextUtils.isEmpty(config.lepaymentCenterTitle)){
			mActionBar.setTitle(config.lepaymentCenterTitle);
		}else{
			mActionBar.setTitle(titleString[0]);
		}
		String postData = getIntent().getStringExtra(
				LepayCyberPayWebActivity.TAG_CYBER_PAY_POSTDATA);

		if (url != null && postData != null) {
			LOG.logI("url = " + url);
			LOG.logI("postData = " + postData);
			// The body is turned into bytes by EncodingUtils under the charset name "base64" and
			// sent as a POST. Only this request carries the data; later navigations are plain
			// loads.
			mWebView.postUrl(url, EncodingUtils.getBytes(postData, "base64"));
		} else {
			LOG.logE("url 为空");
		}

		// An explicit "title" extra overrides both the config title and the default, because it is
		// applied last.
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			mActionBar.setTitle(title);
		}
	}

	private void setListeners() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);
		// Passing true also clears the disk cache, so each payment session fetches its pages
		// fresh.
		mWebView.clearCache(true); 
		

	    // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
	    if (Build.VERSION.SDK_INT >= 21) {
	    	webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	    }

		mWebView.setWebViewClient(new WebViewClient() {
			@Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LOG.logI("onLoadResource url  = " + url);
				// Every resource URL is checked, not just page loads, so a marker in a redirect or
				// sub-request also ends the page.
				sendResult(url);
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书错误时中止加载
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
			}
		});
	}

	/**
	 * 根据加载的地址中的交易结果设置返回码并关闭页面
	 */
	final void sendResult(String url) {
		
		// Matching is by substring, so ".../done?trade_result=success&x=1" finishes with 16. A URL
		// with neither marker leaves the page open.
		if(url.contains("trade_result=success")) {
				setResult(16);
				finish();
		} else if(url.contains("trade_result=fail")) {
			setResult(17);
			finish();
		}
	}
}
