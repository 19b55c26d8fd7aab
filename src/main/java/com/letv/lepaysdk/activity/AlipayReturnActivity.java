/*
 * Opened with the Alipay return URI, it turns the URI's query into a success or fail broadcast and
 * closes at once.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 接收支付宝的返回地址，并广播支付结果
 *
 */
public class AlipayReturnActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResource(this, "leypay_bindedcard_pay_activity"));
		returnData();
	}
	
	void returnData(){
		Intent br = new Intent();
		br.setAction("cn.lepaysdk.alipay.action.broadcast");

		Uri uri = getIntent().getData();

		// Success needs both is_success=T and trade_status=TRADE_SUCCESS. A missing URI or any
		// other value broadcasts fail.
		if(uri != null && "T".equals(uri.getQueryParameter("is_success"))
				&& "TRADE_SUCCESS".equals(uri.getQueryParameter("trade_status"))){
			br.putExtra("alipay_trade_status", "success");
		}else{
			br.putExtra("alipay_trade_status", "fail");
		}

		sendBroadcast(br);

		finish();
	}
}
