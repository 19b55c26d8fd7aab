/*
 * Reports one ad's playback events to the native SDK through AdSdkApi, keyed by the vastTag and
 * adTag copied from an AdElementMime. Start and resume begin a once-a-second progress poll, and
 * pause and the ending events stop it. The poll is a run of messages, with what set to adTag, on a
 * main-looper Handler. It reads the play position through the delegate and stops once no ticks
 * remain or the delegate is null. Complete, stop, single load error, close and an all-counted
 * error batch clear the delegate.
 */
package com.letv.adlib.managers.status.ad;

import android.os.Handler;
import android.os.Looper;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.List;

/**
 * 广告状态管理
 *               支持视频暂停/播放状态的监听。 onVideoPaused()/onVideoResumed()
 *                      IPlayerStatusDelegate
 */
public class AdStatusManager implements IAdStatusManager {

	/**
	 * Gives the progress poll the current ad play time. The ending events set it to null, which
	 * stops the poll from rescheduling.
	 */
	IPlayerStatusDelegate iAdPlayerService = null;
	/**
	 * These identify the ad to AdSdkApi and to isSameAD. adTag is also the message code of the
	 * progress poll.
	 */
	int vastTag, adTag;
	/**
	 * 是否允许上报进度跟踪
	 */
	private boolean hasProgressTick = false;
	/**
	 * 曝光记录，防止多次上报
	 */
	private boolean hadExposed = false;
	/**
	 * 是否正在贴片播放
	 */
	private boolean isInPlayerAd = false;
	/**
	 * 贴片类型
	 */
	private int cuePointType;

	public AdStatusManager() {

	}

	/**
	 * With a null element every field keeps its default, so onAdPlayStart never starts the poll.
	 */
	public AdStatusManager(AdElementMime adElement) {
		if (adElement != null) {
			this.vastTag = adElement.vastTag;
			this.adTag = adElement.adTag;
			this.cuePointType = adElement.cuePointType;
			this.isInPlayerAd = AdReqUrlUtil.isInPlayerAd(adElement.cuePointType);
			this.iAdPlayerService = adElement.playerStatusDelegate;
			this.hasProgressTick = adElement.hasProgressTracking == 1;
			this.hadExposed = false;
		}
	}

	/**
	 * Two ads match when vastTag, adTag and cuePointType are all equal. ad must not be null.
	 */
	public boolean isSameAD(AdElementMime ad) {
		return this.vastTag == ad.vastTag && this.adTag == ad.adTag && this.cuePointType == ad.cuePointType;
	}

	/**
	 * Handler here resolves to the field below, not the class. Removing first leaves at most one
	 * pending tick before the immediate one is queued.
	 */
	private void startTimer() {
		ARKDebugManager.showArkErrorInfo("startTimer:adtag=" + adTag);
		Handler.removeMessages(adTag);
		Handler.sendEmptyMessage(adTag);
	}

	private void stopTimer() {
		ARKDebugManager.showArkErrorInfo("stopTimer adTag=" + adTag);
		Handler.removeMessages(adTag);
	}

	@Override
	public void onAdPlayStart() {
		// In-player ads report only the first start on this instance. Other ads report every
		// start.
		if (isInPlayerAd && hadExposed) {
			ARKDebugManager.showArkErrorInfo("had exposed , so ...");
			return;
		}
		hadExposed = true;
		ARKDebugManager.showArkErrorInfo("--->begin impression!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkPlayStart(vastTag, adTag);
		// The poll starts only when progress tracking was requested and a delegate is set.
		if (hasProgressTick && iAdPlayerService != null) {
			startTimer();
		}
	}

	@Override
	public void onAdPlayComplete() {
		ARKDebugManager.showArkErrorInfo("--->ad complate!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkPlayComplete(vastTag, adTag);
		stopTimer();
		iAdPlayerService = null;
	}

	@Override
	public void onAdStoped() {
		ARKDebugManager.showArkDebugInfo("--->begin stop!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkStopped(vastTag, adTag);
		stopTimer();
		iAdPlayerService = null;
	}

	@Override
	public void onAdPaused() {
		ARKDebugManager.showArkDebugInfo("--->begin pause!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkPaused(vastTag, adTag);
		stopTimer();
	}

	@Override
	public void onAdResumed() {
		ARKDebugManager.showArkDebugInfo("--->begin resume!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkResumed(vastTag, adTag);
		// Restarts the poll without checking hasProgressTick. The first tick ends it if the
		// delegate is null or no ticks remain.
		startTimer();
	}

	@Override
	public void onAdLoadError() {
		ARKDebugManager.showArkDebugInfo("--->begin load error!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkLoadError(vastTag, adTag, 1);
		stopTimer();
		iAdPlayerService = null;
	}

	@Override
	public void onAdLoadError(List<AdElementMime> adMimes) {
		if (adMimes == null || adMimes.size() <= 0) {
			return;
		}

		// Entries with errCode above zero add "0", and the rest add "1" and are counted. Example:
		// codes 3, 0, 0 give "0,1,1" with a count of 2. That string is reported, but the poll
		// keeps running because not every entry was counted.
		int vastTag = adMimes.get(0).vastTag;
		int errorCount = 0;
		String errorStrs = "";
		for (AdElementMime adMime : adMimes) {
			if (adMime.errCode > 0) {
				errorStrs += "0,";
				continue;
			}
			errorStrs += "1,";
			errorCount++;
		}
		if (errorCount > 0 && errorStrs.length() > 0) {
			errorStrs = errorStrs.substring(0, errorStrs.length() - 1);
			AdSdkApi.AdSdkCombineError(vastTag, errorStrs);
		}
		// Only when every entry was counted is the poll stopped and the delegate cleared.
		if (errorCount == adMimes.size()) {
			stopTimer();
			iAdPlayerService = null;
		}
		ARKDebugManager.showArkErrorInfo("errorCount=" + errorCount + ",errorStrs=" + errorStrs);
	}

	@Override
	public void onAdClosed() {
		ARKDebugManager.showArkErrorInfo("--->begin close!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkClosed(vastTag, adTag);
		stopTimer();
		iAdPlayerService = null;
	}

	@Override
	public void onAdClicked() {
		ARKDebugManager.showArkDebugInfo("--->begin clicked!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkClicked(vastTag, adTag);
	}

	@Override
	public void onAdLoadComplete(int status) {
		ARKDebugManager.showArkDebugInfo("---> load complate!" + vastTag + "--" + adTag);
		AdSdkApi.AdSdkLoadComplete(vastTag, adTag, status);
	}

	/**
	 * 请求第三方数据
	 */
	public void onThirdPartyDataRequest() {

	}

	/**
	 * 第三方数据返回
	 */
	public void onThirdPartyDataBack() {

	}

	@Override
	public void onVideoPaused() {
		ARKDebugManager.showArkDebugInfo("--->begin video pause!" + vastTag + "--" + adTag);
	}

	@Override
	public void onVideoResumed() {
		ARKDebugManager.showArkDebugInfo("--->begin video resume!" + vastTag + "--" + adTag);
	}

	@Override
	public void onAdSkip() {
		ARKDebugManager.showArkErrorInfo("--->ad onAdSkip " + vastTag + "--" + adTag);
		AdSdkApi.arkAdClickSkip(vastTag, adTag);
	}

	@Override
	public void onAdBack() {
		ARKDebugManager.showArkErrorInfo("--->ad onAdBack " + vastTag + "--" + adTag);
		AdSdkApi.arkAdReturn(vastTag, adTag);
	}

	@Override
	public void onAdBlock() {
		ARKDebugManager.showArkErrorInfo("--->ad onAdBlock " + vastTag + "--" + adTag);
		AdSdkApi.arkAdBlock(vastTag, adTag);
	}

	@Override
	public void onAdBlockEnd() {
		ARKDebugManager.showArkErrorInfo("--->ad onAdBlockEnd " + vastTag + "--" + adTag);
		AdSdkApi.arkAdEndBlock(vastTag, adTag);
	}

	/**
	 * Each tick clears pending ticks first. While ticks remain and a delegate is set, it queues
	 * the next tick one second later and reports the position in seconds.
	 */
	Handler Handler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(android.os.Message msg) {
			Handler.removeMessages(adTag);

			int remainTime = CommonAdDataService.getRemainProcessTickCount(vastTag, adTag);
			ARKDebugManager.showArkErrorInfo("iAdPlayerService=" + iAdPlayerService + "  remainTime=" + remainTime
					+ " " + vastTag + "--" + adTag);

			if (remainTime != 0 && iAdPlayerService != null) {
				int cur = Math.round(iAdPlayerService.getCurADPlayerCurTime() / 1000);
				ARKDebugManager.showArkErrorInfo("cur process:" + cur + ",adtag=" + adTag);
				Handler.sendEmptyMessageDelayed(adTag, 1000);
				// A zero-second position is not reported, but the poll goes on.
				if (cur != 0) {
					AdSdkApi.arkAdPlayerTime(vastTag, adTag, cur);
				}
			} else {
				// Nothing is queued on this branch, so the poll stops here.
				try {
					ARKDebugManager.showArkErrorInfo("cancle timer!" + vastTag + "--" + adTag);
				} catch (Exception e) {
					ARKDebugManager.showArkErrorInfo("取消定时器异常，可以忽略", e);
				} finally {

				}
			}
		};
	};

}
