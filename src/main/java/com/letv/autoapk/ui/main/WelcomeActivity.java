/*
 * Shows a full-screen start image for two seconds and then opens MainActivity and finishes. On
 * create it sets up HttpEngine with the application context and starts SyncService. It shows a
 * toast when there is no network, and otherwise refreshes the login token if the user is logged
 * in. The delayed message goes through onHandleMessage to anim, and the back key is swallowed
 * meanwhile.
 */
package com.letv.autoapk.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.context.SyncService;
import com.letv.autoapk.network.HttpEngine;
import com.letv.autoapk.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity2 implements View.OnClickListener {
	private static final int MSG_NAVIGATE_NEXT = 1;
	private String tag = "WelcomeActivity";
	private boolean navigated = false;

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_NAVIGATE_NEXT:
			anim();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up with the application context before refreshToken builds its request.
		HttpEngine.getInstance(this.getApplicationContext());
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network), Toast.LENGTH_SHORT);
		} else if (MyApplication.getInstance().isLogin()) {
			refreshToken();
		}
		SyncService.startSync(getApplicationContext());
		
		View contentView = new View(this);
		contentView.setBackgroundResource(R.drawable.start);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(contentView);

		// The navigation happens after 2000 ms whether or not the token refresh has finished.
		sendEmptyMessageDelayed(MSG_NAVIGATE_NEXT, 2000);
	}

	private void refreshToken() {
		RefreshTokenRequest request = new RefreshTokenRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("refreshToken", MyApplication.getInstance().getValue("refreshToken"));
		// WelcomeRequestCallback ignores both outcomes, so the refresh has effect only through
		// what RefreshTokenRequest.parseResponse stores.
		request.setParams(params).execute(0, new WelcomeRequestCallback(this));
	}
	
	@Override
	public void onClick(View v) {
	}

	private void anim() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		// Finishing removes the start screen, so back from MainActivity does not return to it.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Consuming back keeps the user on the start screen until the delayed navigation runs.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
