/*
 * Bottom dialog that shows one icon for each platform the OpenSdkManager has an app id for, and
 * forwards the chosen code to the listener set by setListener. The window sits at the bottom at
 * full screen width. Icons are listed in this order: Weibo first, then API_WX and 4 when a WeChat
 * id exists, then API_QQ and 5 when a QQ id exists.
 */
package com.letv.autoapk.open;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformDialog extends BaseDialogFragment {

	OnPlatformSelectedListener listener;

	@Override
	public int getStyleResId() {
		return R.style.SharePlatformDialog;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_share_platform;
	}

	public void setListener(OnPlatformSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Window setup is wrapped so that a failure there is logged and the grid is still filled.
		try {
			Window window = getDialog().getWindow();
			window.setGravity(Gravity.BOTTOM);
			view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = 0;
			window.setAttributes(wl);
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}

		OpenSdkManager openSdkManager = MyApplication.getInstance().getOpenSdkManager();
		GridView gv = (GridView) findView(R.id.gvItems);
		// For example, with WeChat and QQ configured but not Weibo the list is [3, 4, 2, 5]; with
		// none configured it is empty.
		List<Integer> platforms = new ArrayList<Integer>();
		if (openSdkManager.hasWeibo()) {
			platforms.add(OpenSdkManager.API_WEIBO);
		}
		if (openSdkManager.hasWx()) {
			platforms.add(OpenSdkManager.API_WX);
			platforms.add(4);
		}
		if (openSdkManager.hasQq()) {
			platforms.add(OpenSdkManager.API_QQ);
			platforms.add(5);
		}
		gv.setAdapter(new PlatformGridAdapter(this, platforms));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.dismiss();
	}
}
