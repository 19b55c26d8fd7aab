/*
 * Collects what the interactive video SDK needs to create its layer: the host Activity, OS
 * release, a fixed model string, a VideoInfo built from the request's pid/vid/vlen and player
 * rectangle, and an event listener. The listener turns SDK callbacks into calls on the player
 * delegate and on the given IAVDManager, so pause/resume reach both the video and the hotspot
 * timer. It also records two flags from SDK callbacks, which AVDManager reads later: whether a
 * second ad is on screen and whether the status link is shown.
 */
package com.letv.adlib.managers.status.avd;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.avdmg.avdsmart.callback.AVDEventListener;
import com.avdmg.avdsmart.contants.ShareInfo;
import com.avdmg.avdsmart.contants.VideoInfo;
import com.avdmg.avdsmart.util.AVDExitCode;
import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.utils.DeviceInfoUtils;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

public class AVDInitParam {
	public Activity parent_activity;
	public AVDEventListener listener;
	public String system_version;
	public String model;
	public VideoInfo video_info;

	// 是否第二贴片广告播放与否
	boolean isSecondAvdShow = false;
	// 是否展示状态链接
	boolean isStatusLinkShow = false;

	/**
	 * 构造函数
	 * 
	 * @param arkAdReqParam
	 *            请求参数
	 * @param manager
	 *            接收avd事件的管理器
	 */
	public AVDInitParam(ArkAdReqParam arkAdReqParam, final IAVDManager manager) {
		// If the request or its player delegate is null, nothing is set: every public field stays
		// null and the flags stay false.
		if (arkAdReqParam != null && arkAdReqParam.iPlayerStatusDelegate != null) {
			final IPlayerStatusDelegate iPlayerStatusDelegate = arkAdReqParam.iPlayerStatusDelegate;// 接口若空会xpcrash
			// The request's context must be an Activity, or this cast throws.
			parent_activity = (Activity) arkAdReqParam.context;
			system_version = android.os.Build.VERSION.RELEASE;
			model = "phone";
			Rect mVideoRect = iPlayerStatusDelegate.getPlayerRect();
			String pid = arkAdReqParam.dynamicParams.get("pid");
			String vid = arkAdReqParam.dynamicParams.get("vid");
			String vlen = arkAdReqParam.dynamicParams.get("vlen");
			ARKDebugManager.showArkDebugInfo("avd:begin to create object. pid=" + pid + " vid=" + vid + "  vlen=" + vlen + "  rect=" + mVideoRect);
			// vlen must parse as a decimal long; it is scaled by 1000 before going into VideoInfo.
			video_info = new VideoInfo(pid, vid, Long.parseLong(vlen) * 1000, mVideoRect);
			listener = new AVDEventListener() {

				@Override
				public void on_player_resume() {
					// While the keyguard is up a resume request from the SDK is ignored, so the
					// video does not start behind the lock screen.
					if (DeviceInfoUtils.isKeyGuard(parent_activity)) {
						ARKDebugManager.showArkDebugInfo("avd:receive resume,but in keyGuard.");
					} else {
						iPlayerStatusDelegate.resumeVideo();
						// Passes false as isFromUser because the request comes from the SDK, not
						// the user.
						manager.resumeAVD(false);
						ARKDebugManager.showArkDebugInfo("avd:on_player_resume");
					}
				}

				@Override
				public void on_player_pause() {
					iPlayerStatusDelegate.pauseVideo();
					manager.pauseAVD(false);
					ARKDebugManager.showArkDebugInfo("avd:on_player_pause");
				}

				@Override
				public void on_hotspot_list(String hotList) {
					ARKDebugManager.setNativeLog("avd:返回热点:" + hotList);
					// The raw hotspot string is handed on; AVDManager parses it and enables the
					// layer only in landscape.
					manager.enableAVD(hotList);
				}

				@Override
				public void on_open_link() {
					ARKDebugManager.showArkDebugInfo("avd:on_open_link");
				}

				@Override
				public void on_share_to_app(ShareInfo shareInfo) {
					ARKDebugManager.showArkDebugInfo("avd:on_share_to_app");
				}

				@Override
				public void on_show_ad() {
					isSecondAvdShow = true;
					ARKDebugManager.showArkDebugInfo("avd:on_show_ad");
					// Pushes the current play time to the SDK right away instead of waiting for
					// the next timer tick.
					manager.refresh();
				}

				@Override
				public void on_close_ad() {
					isSecondAvdShow = false;
					ARKDebugManager.showArkDebugInfo("avd:on_close_ad");
				}

				@Override
				public void on_show_control() {
					ARKDebugManager.showArkDebugInfo("avd:on_show_control");
				}

				@Override
				public void quit(AVDExitCode code) {
					new Exception("quit 1111").printStackTrace();
					ARKDebugManager.showArkDebugInfo("avd:on_exit code=" + code);
					// Clearing the activity here makes a later keyguard check in on_player_resume
					// run with a null activity.
					parent_activity = null;
				}

				@Override
				public void on_status_link(boolean show) {
					// AVDManager.onVideoAreaChanged reads this flag and keeps the interaction
					// visible in portrait while it is true.
					isStatusLinkShow = show;
					ARKDebugManager.showArkDebugInfo("avd:on_status_link arg0=" + show);
				}
			};
		}
	}

	public boolean isSecondAvdShow() {
		return isSecondAvdShow;
	}

	public boolean isStatusLinkShow() {
		return isStatusLinkShow;
	}
}
