/*
 * Keeps a MoviebookUtil overlay in step with video playback. The constructor takes the activity,
 * dynamic parameters and player delegate from the request, sets up the library, and starts a
 * Handler loop that pushes the player's current time to MoviebookUtil once per configured tick. As
 * an Observer of MobileVideoStatusManager it stops the loop on pause and restarts it on resume. On
 * error or destroy it unsubscribes, stops the loop and closes the player.
 */
package com.letv.adlib.managers.status.moviebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.video.MobileVideoStatusManager;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;
import com.moviebooksdk.jar.MoviebookUtil;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MovieBookUtils implements Observer {
	/**
	 * Code of the single periodic progress tick; at most one such message is pending at a time.
	 */
	private final int MSG_REFRESH_PROGRESS = 1;
	private Activity mActivity = null;
	private Map<String, String> mList = null;
	IPlayerStatusDelegate mPlayerStatusDelegate = null;
	
	/**
	 * 影谱构造方法
	 * @param reqParam 广告请求参数
	 */
	public MovieBookUtils(ArkAdReqParam reqParam){
		 // The request context must be an Activity; any other context type makes this cast throw
		 // ClassCastException.
		 mActivity = (Activity) reqParam.context;
		 mList = reqParam.dynamicParams;
		 mPlayerStatusDelegate = reqParam.iPlayerStatusDelegate;
		 //初始化Moviebook
		 init();
	}
	/**
	 * 初始化方法
	 */
	public void init(){
		 MoviebookUtil.initPlayerLayout(mActivity);
		 MoviebookUtil.createCacheFolder();
		 MoviebookUtil.is_debug = true;
		 // Uses the "vid" entry of the dynamic parameters, so those parameters must not be null.
		 MoviebookUtil.initHttpData(mList.get("vid"), 3, "");
		 // mHandler is a field initializer, so it already exists here even though it is declared
		 // below the constructor.
		 startTimer();
	}

	
	public void startTimer() {
		if(mPlayerStatusDelegate != null && mActivity!=null){
			// Clearing any pending tick first keeps repeated resume notifications from running two
			// loops at once.
			stopTimer();
			mHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
		}
	}
	
	public void stopTimer() {
		if(mHandler.hasMessages(MSG_REFRESH_PROGRESS))
			mHandler.removeMessages(MSG_REFRESH_PROGRESS);
	}
		
    /**
     * Built with no Looper argument, so ticks run on the thread that constructs this object, which
     * must have a Looper.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			//刷新进度
			if(MSG_REFRESH_PROGRESS == msg.what){
				mHandler.removeMessages(MSG_REFRESH_PROGRESS);
				try {
	                if (mPlayerStatusDelegate == null) {
	                    ARKDebugManager.showArkErrorInfo("play接口空！！！");
	                } else {
	                    final int time = mPlayerStatusDelegate.getVideoCurrentTime();
	                    // A null delegate, a negative time or any exception ends the loop, because
	                    // the next tick is scheduled only after a successful send; only startTimer
	                    // restarts it.
	                    if (time < 0) {
	                        ARKDebugManager.showArkErrorInfo("播放进度小于0");
	                    } else {
	                        sendVideoProcess(time);
	                        // Example: with a tick of 1000 ms, the time is read and sent about
	                        // once per second until a pause arrives.
	                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, ConfigurationUtil.getInstance().getAVDTimerTick());
	                    }
	                }
	            } catch (Exception e) {
	                ARKDebugManager.showArkErrorInfo("影谱报错", e);
	            }
			}
		};
	};
	
    /**
     * 发送播放进度
     *
     * @param timer
     */
    final void sendVideoProcess(int timer) {
    	MoviebookUtil.timeSynchronous(timer, mActivity);
    }


	/**
	 * 播放器通知
	 */
	@Override
	public void update(Observable observable, Object data) {
		 if (data instanceof MobileVideoStatusManager.ObserverBean) {
			 MobileVideoStatusManager.ObserverBean bean = (MobileVideoStatusManager.ObserverBean) data;
	         ARKDebugManager.showArkErrorInfo("获取Video通知 ,type:" + bean.getType() + "dataType:" + data.getClass());
	         switch (bean.getType()) {
	            case MobileVideoStatusManager.ON_VIDEO_PAUSE:
	            	stopTimer();
	                break;
	            case MobileVideoStatusManager.ON_VIDEO_RESUME:
	            	startTimer();
	                break;
	            case MobileVideoStatusManager.ON_VIDEO_ERROR:
	            	// Unsubscribes on error and on destroy, so later pause or resume notifications
	            	// cannot restart the timer. The pending tick is removed as well.
	            	observable.deleteObserver(this);
	            	stopTimer();
	            	 MoviebookUtil.closePlayer();
	            	break;
	            case MobileVideoStatusManager.ON_DESTROY:
	            	observable.deleteObserver(this);
	            	stopTimer();
	            	 MoviebookUtil.closePlayer();
	                break;
	            default:
	                break;
	         }
	     } else {
	            ARKDebugManager.showArkErrorInfo("获取通知格式不正确 ,type:" + data.getClass());
	         }
	}
}
