package com.letv.adlib.managers.status.ad;

import com.letv.adlib.sdk.types.AdElementMime;

import java.util.List;

/**
 * 广告状态管理
 * 说明： 监听的方法对应的都是Model层对应的事件。具体事件的回调由实现类在该方法中Model接口调用即可，不必关心Model接口的实现。
 * 
 */
public interface IAdStatusManager {

	/**
	 * 请求第三方数据
	 */
	void onThirdPartyDataRequest();

	/**
	 * 第三方数据返回
	 */
	void onThirdPartyDataBack();

	/**
	 * 视频广告加载状态
	 */
	void onAdLoadComplete(int status);

	/**
	 * 视频广告开始播放
	 */
	void onAdPlayStart();

	/**
	 * 广告播放完毕
	 */
	void onAdPlayComplete();

	/**
	 * 广告停止播放
	 */
	void onAdStoped();

	/**
	 * 广告暂停
	 */
	void onAdPaused();

	/**
	 * 广告继续播放
	 */
	void onAdResumed();

	/**
	 * 广告点击
	 */
	void onAdClicked();

	/**
	 * 广告关闭
	 */
	void onAdClosed();

	/**
	 * 跳过广告
	 */
	void onAdSkip();

	/**
	 * 点击返回
	 */
	void onAdBack();

	/**
	 * 阻塞
	 */
	void onAdBlock();

	/**
	 * 阻塞结束
	 */
	void onAdBlockEnd();

	/**
	 * 操作失败
	 */
	void onAdLoadError();

	/**
	 * 操作失败
	 */
	void onAdLoadError(List<AdElementMime> adMime);

	/**
	 * 视频暂停
	 */
	@Deprecated
	void onVideoPaused();

	/**
	 * 视频播放
	 */
	@Deprecated
	void onVideoResumed();

}
