/*
 * Hosts the app's four main tabs and switches between them. On create it builds the four
 * fragments, shows tab 0 and checks for an update unless one was recorded today. Tabs are shown by
 * hiding the current fragment and adding or showing the chosen one, so each fragment keeps its
 * state while hidden. currentTab and fragmentManager are shared by setupDefaultTab, switchTab and
 * onTabSelected. A second back press within two seconds stops all downloads, saves download info
 * and closes the activity.
 */
package com.letv.autoapk.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.ui.account2.ProfileFragmentNames;
import com.letv.autoapk.ui.channel.ChannelNames;
import com.letv.autoapk.ui.discover.DiscoverTags;
import com.letv.autoapk.ui.recommend.RecommendLauncher;
import com.letv.autoapk.update.UpdateManager;
import com.letv.autoapk.widgets.FragmentTabIndicator;
import com.letv.autoapk.widgets.OnIndicateListener;

public class MainActivity extends OpenShareActivity implements View.OnClickListener, OnIndicateListener {
	public FragmentTabIndicator tabIndicator;
	private Fragment fragments[];
	private int currentTab;
	private FragmentManager fragmentManager;
	private DownloadCenter downloadManager;
	private long backPressedTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Fragments must exist before setupDefaultTab uses them, and fragmentManager must be set
		// before switchTab runs inside it.
		initFragments();
		fragmentManager = getSupportFragmentManager();
		tabIndicator = (FragmentTabIndicator) findViewById(R.id.indicator);
		tabIndicator.setOnIndicateListener(this);
		downloadManager = DownloadCenter.getInstance(this);
		downloadManager.allowShowMsg(false);
		setupDefaultTab();
	}

	@Override
	protected void initShare() {
		
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// check for updates at most once a day
		final String oldUpdateTime = MyApplication.getInstance().getValue("updateversion");
		// The key holds a time in milliseconds written by MainUpdateCallback.onNewVersion. If it
		// is missing or not from today, the check runs. A stored value that is not a number makes
		// parseLong throw.
		if(oldUpdateTime == null || !DateUtils.isToday(Long.parseLong(oldUpdateTime))){
			UpdateManager updateManager = new UpdateManager();
			updateManager.checkUpdate(getApplicationContext(), new MainUpdateCallback(this, updateManager));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initFragments() {
		currentTab = 0;
		// Index order fixes the tabs: 0 recommend, 1 channel, 2 discover, 3 profile.
		fragments = new BaseFragment2[4];
		fragments[0] = Fragment.instantiate(this, RecommendLauncher.getFragmentName());
		fragments[1] = Fragment.instantiate(this, ChannelNames.getClassName());
		fragments[2] = Fragment.instantiate(this, DiscoverTags.getClassName());
		fragments[3] = Fragment.instantiate(this, ProfileFragmentNames.getProfileFragmentName());
	}

	private void setupDefaultTab() {
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		// currentTab is forced to 3 so that switchTab(0) does not return early, since
		// initFragments left it at 0. Trace: tab 3 replaces the frame, then switchTab(0) hides
		// fragment 3 and adds fragment 0, and currentTab becomes 0.
		currentTab = 3;
		tran.replace(R.id.mainframe, fragments[currentTab]);
		tran.commit();
		switchTab(0);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTabSelected(View v, int index) {
		switchTab(index);
	}

	private void switchTab(int index) {
		// Selecting the tab already shown does nothing; index must lie in 0 to 3 or the array
		// access throws.
		if(currentTab == index) return;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A fragment is added on its first selection and only shown afterwards, so it is never
		// added twice.
		if (!fragments[index].isAdded()) { 
			transaction.hide(fragments[currentTab]).add(R.id.mainframe, fragments[index]);
		} else {
			transaction.hide(fragments[currentTab]).show(fragments[index]);
		}
		transaction.commit();
		currentTab = index;
	}

	@Override
	protected void onHandleMessage(Message msg) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			long time = System.currentTimeMillis();
			// Example: backPressedTime starts at 0, so a press at 10000 ms shows the toast and
			// records 10000. A press at 11500 gives a gap of 1500, which is not over 2000, so the
			// app exits.
			if ((time - backPressedTime) > 2000) {
				Toast.makeText(getApplicationContext(), getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
				backPressedTime = System.currentTimeMillis();
			} else {
				downloadManager.stopAllDownload();
				downloadManager.backupDownloadInfoList();
				finish();
			}
			// The back key is always consumed here, so the default finish never runs on a single
			// press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
