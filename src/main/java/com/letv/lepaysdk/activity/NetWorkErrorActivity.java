/*
 * Shows a network-error screen for a trade. It reads the trade info and error message from the
 * intent, inflates its layout by resource name and finds the image, content and refresh views.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 网络异常SDK内部处理页面
 */
public class NetWorkErrorActivity extends Activity {

	private LePayTradeInfo lepayTradeInfo;
	private ImageView img_neterror;
	private TextView tv_content, tv_refresh;

	private String errorMSG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The trade info is read only when the extra is present. When it is absent or null,
		// onBackPressed is called.
		if (getIntent().hasExtra("lepay_tradeinfo_param")) {
			lepayTradeInfo = (LePayTradeInfo) getIntent()
					.getSerializableExtra("lepay_tradeinfo_param");
		}
		if (null == lepayTradeInfo) {
			onBackPressed();
		}
		// The error text uses the same key, Result.ResultConstant.errormsg, that the phone bill
		// polling code puts into its result bundles.
		errorMSG = getIntent().getStringExtra(
				Result.ResultConstant.errormsg);
		setContentView(ResourceUtil.getLayoutResource(this, "lepay_networkerror"));
		img_neterror=(ImageView)findViewById(ResourceUtil.getIdResource(this, "img_neterror"));
		tv_content=(TextView)findViewById(ResourceUtil.getIdResource(this, "tv_content"));
		tv_refresh=(TextView)findViewById(ResourceUtil.getIdResource(this, "tv_refresh"));
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

}
