/*
 * Abstract contract for a hotspot-layer manager. It is also an Observer, so it can receive video
 * status notifications directly. Every method except createAVDLayer is package-private, so only
 * classes in this package can call or implement it.
 */
package com.letv.adlib.managers.status.avd;

import android.graphics.Rect;

import com.avdmg.avdsmart.util.AVDExitCode;
import com.letv.adlib.sdk.types.AdElementMime;

import java.util.Observer;

public abstract class IAVDManager implements Observer {

	public IAVDManager() {
	}

	// 创建互动层
	abstract public boolean createAVDLayer(AVDInitParam param);

	// 关闭互动层
	abstract void close(AVDExitCode exitCode, AdElementMime mime);

	// 热点原始数据
	abstract String getHotList();

	/**
	 * 禁用AVD
	 */
	abstract void disableAVD();

	/**
	 * 启用AVD
	 */
	abstract void enableAVD(String hots);

	/**
	 * 暂停AVD
	 */
	abstract void pauseAVD(boolean isFromUser);

	/**
	 * 继续AVD
	 */
	abstract void resumeAVD(boolean isFromUser);

	/**
	 * 更改互动视频区域
	 */
	abstract void onVideoAreaChanged(Rect rect);

	/**
	 * In AVDManager this sends the player's current time to the layer once.
	 */
	abstract void refresh();
}
