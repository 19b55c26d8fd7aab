/*
 * Drives one interactive hotspot layer over a playing video and keeps it in step with player
 * events. createAVDLayer builds the SDK layer from an AVDInitParam. enableAVD parses the hotspot
 * list and turns the layer on only in landscape. A Handler loop then sends the player's current
 * time to the layer on each tick. Video notifications reach update() as ObserverBean types, which
 * map to pause, resume, resize, enable, disable or exit. The flags isVideoResumed and isAVDEnabled
 * decide whether the tick loop runs and keep enable and disable from repeating.
 */
package com.letv.adlib.managers.status.avd;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.avdmg.avdsmart.main.SmartSDK;
import com.avdmg.avdsmart.util.AVDExitCode;
import com.avdmg.avdsmart.util.AVDReturn;
import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.managers.status.video.MobileVideoStatusManager.ObserverBean;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.utils.DeviceInfoUtils;
import com.letv.adlib.model.utils.UIController;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.Observable;

public class AVDManager extends IAVDManager {
	/**
	 * 消息:刷新热点进度
	 */
	private static final int MSG_REFRESH_PROGRESS = 1;
	private static final String TAG = "AVDManager";
	// avd广告实例
	private SmartSDK layer;
	// 视频是否恢复播放
	private boolean isVideoResumed = false;
	// avd是否可用
	private boolean isAVDEnabled = false;

	// 热点列表
	public AvdHotList hotList = null;
	// 热点原始数据
	public String hotListStr = null;

	// 父级上下文
	private Activity parentActivity = null;
	// 播放器状态接口
	IPlayerStatusDelegate playerStatusDelegate;

	// 创建启动参数
	private AVDInitParam avdInitParam = null;

	
	public AVDManager(IPlayerStatusDelegate playerStatusDelegate) {
		this.playerStatusDelegate = playerStatusDelegate;
	}

	/**
	 * Created with no Looper argument, so ticks run on the looper of the thread that constructs
	 * this manager.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (MSG_REFRESH_PROGRESS == msg.what) {
				// Clears queued ticks first, so only one tick chain is ever pending.
				mHandler.removeMessages(MSG_REFRESH_PROGRESS);
				int videoCurrentTime;
				try {
					if (playerStatusDelegate == null) {
						ARKDebugManager.showArkErrorInfo("play接口空！！！");
					} else {
						videoCurrentTime = playerStatusDelegate.getVideoCurrentTime();
						// A negative time ends the loop, because no next tick is scheduled on this
						// path; an exception ends it the same way.
						if (videoCurrentTime < 0) {
							ARKDebugManager.showArkErrorInfo("播放进度小于0");
						} else {
							sendVideoProcess(videoCurrentTime);
							// The delay between ticks comes from configuration; startTimer is what
							// starts the chain again.
							mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, ConfigurationUtil.getInstance().getAVDTimerTick());
						}
					}
				} catch (Exception e) {
					ARKDebugManager.showArkErrorInfo("AVD报错", e);
				}
			}
		}
	};

	// API 11及以下不使用AVD
	private Boolean isSupport = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;

	@Override
	public boolean createAVDLayer(AVDInitParam avdInitParam) {
		if (avdInitParam != null && isSupport) {
			try {

				// The param is kept because onVideoAreaChanged and update read its status-link and
				// second-ad flags later.
				this.avdInitParam = avdInitParam;
				parentActivity = avdInitParam.parent_activity;

				layer = new SmartSDK();

				AVDReturn avdr = layer.avd_create(avdInitParam.parent_activity, // 父级上下文
						avdInitParam.video_info, // 视频信息
						avdInitParam.system_version, // 系统信息
						avdInitParam.model, // 手机型号
						avdInitParam.listener); // 事件通知
				ARKDebugManager.showArkDebugInfo("avd:创建AVD结果：" + avdr);
				// The video counts as playing once the layer exists, so a later enableAVD starts
				// the timer straight away.
				isVideoResumed = true;
				// The result is true only for AVDSuccess; any other return or any exception gives
				// false.
				return avdr == AVDReturn.AVDSuccess;
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}

		}
		return false;
	}

	@Override
	public void onVideoAreaChanged(Rect mVideoRect) {
		if (layer != null && isSupport) {
			try {
				// Landscape resizes the layer and re-enables it with the last saved hotspot
				// string; portrait hides it.
				if (UIController.isLandscape(parentActivity)) {
					layer.avd_change_size(mVideoRect);
					enableAVD(hotListStr);
					ARKDebugManager.showArkDebugInfo("avd:全屏显示 avd_enable avd:更改视频区域,width:" + mVideoRect.width() + ",height:" + mVideoRect.height() + " rect=" + mVideoRect);
				} else {
					// In portrait the interaction is hidden and disabled unless the SDK reported a
					// visible status link.
					if (!avdInitParam.isStatusLinkShow()) {
						AVDReturn avdr = layer.avd_hide_interaction();// 切换到半屏时删除互动
						disableAVD();
						ARKDebugManager.showArkDebugInfo("avd:半屏隐藏 avd_disable avd_hide_interaction hide=" + avdr);
					} else {
						ARKDebugManager.showArkDebugInfo("avd:半屏但不隐藏 ");
					}
				}
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}
		}
	}

	@Override
	public void disableAVD() {
		if (layer != null && isSupport) {
			try {
				ARKDebugManager.showArkDebugInfo("avd:disableAVD isAVDDisable=" + isAVDEnabled);
				// Calling this when already disabled does nothing, so it is safe to repeat from
				// several paths.
				if (isAVDEnabled) {
					stopTimer();
					AVDReturn avdr = layer.avd_disable();
					isAVDEnabled = false;
					ARKDebugManager.showArkDebugInfo("avd:禁用 avd_disable=" + avdr);
				}
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}
		}
	}

	public void sendVideoProcess(int process) {
		try {
			ARKDebugManager.showArkDebugInfo(" sendVideoProcess layer=" + layer + " parentActivity=" + parentActivity + " process=" + process);
			layer.avd_time_tick(process);

		} catch (Exception e) {
			ARKDebugManager.showArkErrorInfo("AVD报错", e);
		}
	}

	@Override
	public void enableAVD(String hotLists) {
		if (layer != null && isSupport) {
			try {
				// 已启用时不再重复启用
				ARKDebugManager.showArkDebugInfo("enableAVD isAVDEnabled=" + isAVDEnabled);
				// Skips the call when already enabled or when the list is null or empty. The list
				// is parsed and saved before the orientation check, so a later rotation to
				// landscape can re-enable it.
				if (!isAVDEnabled && !TextUtils.isEmpty(hotLists)) {
					hotList = new AvdHotList(hotLists);
					this.hotListStr = hotLists;
					if (UIController.isLandscape(parentActivity)) {
						AVDReturn avdr = layer.avd_enable();
						isAVDEnabled = true;
						ARKDebugManager.showArkDebugInfo("avd:enableAVD，result=" + avdr);
						// If the video is paused, the timer waits for resumeAVD to start it.
						if (isVideoResumed) {
							startTimer();
						}
					}
				}
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}
		}
	}

	@Override
	public void pauseAVD(boolean isFromUser) {
		if (layer != null && isSupport) {
			try {
				ARKDebugManager.showArkDebugInfo("avd:暂停，fromUser=" + isFromUser);
				// Only a change from playing to paused stops the timer; repeated pauses change
				// nothing.
				if (isVideoResumed) {
					isVideoResumed = false;
					stopTimer();
				}

			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}
		}
	}

	@Override
	public void resumeAVD(boolean isFromUser) {
		if (layer != null && isSupport) {
			try {
				ARKDebugManager.showArkDebugInfo("avd:继续，fromUser:" + isFromUser);
				if (!isVideoResumed) {
					// Under the keyguard the state stays paused, so a later resume can still start
					// the timer.
					if (DeviceInfoUtils.isKeyGuard(parentActivity)) {// 键盘锁
						ARKDebugManager.showArkDebugInfo("avd:receive resume,but in keyGuard.");
					} else {
						isVideoResumed = true;
						startTimer();
					}
					
				}
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}
		}

	}

	@Override
	public void close(AVDExitCode exitCode, AdElementMime mime) {
		if (layer != null && isSupport) {
			try {
				if(mime!=null){
					// Reports ad play completion through AdStatusManager before the layer exits.
					new AdStatusManager(mime).onAdPlayComplete();
				}
				stopTimer();
				ARKDebugManager.showArkDebugInfo("avd:关闭，code" + exitCode.name());
				// The layer field is not cleared, so the other methods still act on it after exit.
				layer.avd_exit(exitCode);
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("AVD报错", e);
			}

		}
	}

	// 开启定时器,启用AVD或恢复播放时调用
	private void startTimer() {
		// The timer runs only with a delegate, a layer and a hotspot list that parsed to at least
		// one point.
		if (playerStatusDelegate != null && layer != null && hotList != null && hotList.hasData) {
			// Clears any pending tick so a restart never leaves two chains running.
			stopTimer();
			mHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
		}
	}

	// 关闭定时器,暂停、禁用或关闭AVD时调用
	private void stopTimer() {
		if (mHandler.hasMessages(MSG_REFRESH_PROGRESS)) {
			mHandler.removeMessages(MSG_REFRESH_PROGRESS);
		}

	}

	@Override
	public void refresh() {

		if (layer != null && isSupport) {
			if (playerStatusDelegate != null) {
				int videoCurrentTime = playerStatusDelegate.getVideoCurrentTime();
				if (videoCurrentTime < 0) {
					ARKDebugManager.showArkErrorInfo("播放进度小于0");
				}
				// Unlike the timer, this sends the time to the SDK even when it is negative.
				sendVideoProcess(videoCurrentTime);
				ARKDebugManager.showArkErrorInfo("刷新：" + videoCurrentTime);
			}
		}

	}

	@Override
	public String getHotList() {
		return hotListStr;
	}

	/**
	 * 外部通知监听者
	 * 
	 * @param ob
	 *            Observerable
	 * @param data
	 *            通知内容 ObserverBean
	 */
	@Override
	public void update(Observable ob, Object data) {
		// Only ObserverBean notifications are handled; any other type is just logged.
		if (data instanceof ObserverBean) {
			ObserverBean bean = (ObserverBean) data;
			ARKDebugManager.showArkErrorInfo("avd::获取Video通知 ,type:" + bean.getType() + "  dataType:" + data.getClass() + "  data=" + bean.getData() + "  this=" + this);
			AVDExitCode exitCode = null;
			boolean needNotify = true; // 是否需要退出AVD
			// Exit types 5, 6, 9 and 10 each pick an exit code and close the layer. For those, the
			// bean's data must be an AdElementMime or null. Types 2 and 3 expect a Boolean, and
			// type 4 expects a Rect.
			switch (bean.getType()) {
			case 1:
				needNotify = false;
				break;
			case 6:
				needNotify = true;
				exitCode = AVDExitCode.AVDExitMovieFinish;
				break;
			case 4:
				needNotify = false;
				onVideoAreaChanged((Rect) bean.getData());
				break;
			case 2:
				needNotify = false;
				pauseAVD((Boolean) bean.getData());
				break;
			case 3:
				needNotify = false;
				// When the SDK reports a second ad on screen, a resume pauses the player again
				// instead of resuming the layer.
				if ( avdInitParam!=null ) {
					boolean isTwoAvd = this.avdInitParam.isSecondAvdShow();
					ARKDebugManager.showArkDebugInfo("OnVideoResume isSecondshow=" + isTwoAvd);
					if (isTwoAvd) {
						if(playerStatusDelegate!=null){
							playerStatusDelegate.pauseVideo();
							// Returns early so the needNotify step below is skipped.
							return ;
						}
					}
				} 
				resumeAVD((Boolean) bean.getData());
				break;
			case 5:
				needNotify = true;
				exitCode = AVDExitCode.AVDExitError;
				break;
			case 8:
				needNotify = false;
				enableAVD(hotListStr);
				break;
			case 7:
				needNotify = false;
				disableAVD();
				break;
			case 9:
				needNotify = true;
				exitCode = AVDExitCode.AVDExitUserAbort;
				break;
			case 10:
				needNotify = true;
				exitCode = AVDExitCode.AVDExitNoContent;
				break;
			default:
				needNotify = false;
				break;
			}
			// On exit the layer is disabled, closed and unregistered, so this manager gets no more
			// video notifications.
			if (needNotify) {
				disableAVD();
				close(exitCode, (AdElementMime) bean.getData());
				ob.deleteObserver(this);
			}
		} else {
			ARKDebugManager.showArkErrorInfo("获取通知格式不正确 ,type:" + data.getClass());
		}
	}

}
