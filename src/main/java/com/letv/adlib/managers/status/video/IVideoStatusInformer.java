package com.letv.adlib.managers.status.video;

import android.graphics.Rect;

/**
 * Player and activity lifecycle callbacks that the host player reports to the ad layer.
 */
public interface IVideoStatusInformer {
    /**
     * 播放开起始VIP
     *
     * @param isVip
     */
    void OnVideoStart(Boolean isVip);

    /**
     * 播放暂停
     */
    void OnVideoPause(boolean clickByUser);

    /**
     * 继续播放
     *
     * @param clickByUser
     */
    void OnVideoResume(boolean clickByUser);

    /**
     * @param rect 当播放尺寸改变时
     */
    void OnVideoResize(Rect rect);

    /**
     * 当切换码流时，调用此接口
     *
     * @param bitStreamCode 码流
     */
    void OnChangBitStream(String bitStreamCode);

    /**
     * 播放结束
     */
    void OnVideoComplate();

    /**
     * activity销毁（播放器异常退出）
     */
    void OnActivityExit();

    /**
     * 当activity挂起暂停时，调用此接口
     */
    void OnActivityPause();

    /**
     * 当acitivy复用时，调用此接口，下面类似
     */
    void OnActivityResume();

    /**
     * 播放器异常
     */
    void onVideoError();

    /**
     * 销毁
     */
    void destory();


}
