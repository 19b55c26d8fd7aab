/*
 * Turns player life-cycle callbacks into java.util.Observable notifications, and on the first
 * video start fetches an overlay ad in the background. Each callback wraps its type, one of the
 * ON_ constants, and a payload in an ObserverBean. Every callback except the start is dropped
 * until OnVideoStart has taken the player delegate from the request parameters. When the ad list
 * arrives, adLoaded reads its first element and registers an AVDManager or a MovieBookUtils as an
 * observer, so later pause, resume, error and destroy events reach that overlay.
 */
package com.letv.adlib.managers.status.video;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.managers.status.ad.IAdStatusManager;
import com.letv.adlib.managers.status.avd.AVDInitParam;
import com.letv.adlib.managers.status.avd.AVDManager;
import com.letv.adlib.managers.status.avd.IAVDManager;
import com.letv.adlib.managers.status.moviebook.MovieBookUtils;
import com.letv.adlib.model.ad.types.LetvVideoAdZoneType;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 信息通知管理
 */
public class MobileVideoStatusManager extends Observable implements IVideoStatusInformer {

    /**
     * Event type codes carried in ObserverBean.mType; observers such as MovieBookUtils switch on
     * them.
     */
    public static final int ON_VIDEO_START = 1;
    public static final int ON_VIDEO_PAUSE = 2;
    public static final int ON_VIDEO_RESUME = 3;
    public static final int ON_VIDEO_RESIZE = 4;
    public static final int ON_VIDEO_ERROR = 5;
    public static final int ON_VIDEO_COMPLETE = 6;
    public static final int ON_ACTIVITY_PAUSE = 7;
    public static final int ON_ACTIVITY_RESUME = 8;
    public static final int ON_ACTIVITY_EXIT = 9;
    public static final int ON_DESTROY = 10;

    /**
     * Set only when the constructor gets null parameters; it then blocks the ad request and every
     * notification for the life of the instance.
     */
    private boolean disableFloatLayer = false;

    /**
     * Makes OnVideoStart act only on its first call, so at most one overlay request is made per
     * instance.
     */
    private boolean hasRequested = false;

    private ArkAdReqParam reqParams = null;

    public MobileVideoStatusManager(ArkAdReqParam params) {
        this.reqParams = params;
        if (reqParams == null) {
            disableFloatLayer = true;
            ARKDebugManager.showArkDebugInfo("移动端禁用AVD");
        }
    }

    /**
     * Assigned only in OnVideoStart; while it is null, canBeContinue makes the other callbacks
     * return early.
     */
    private IPlayerStatusDelegate playerStatusDelegate;


    @Override
    public void OnVideoStart(Boolean isVip) {
        try {
            ARKDebugManager.showArkDebugInfo("OnVideoStart isVip=" + isVip);
            if (!hasRequested) {
                hasRequested = true;
                if (!disableFloatLayer) {
                    if (reqParams != null)
                        playerStatusDelegate = reqParams.iPlayerStatusDelegate;
                    if (isVip) {
                        // Marks the shared request object, which is also sent with the overlay
                        // request and handed to the overlay managers.
                        reqParams.isVIP = true;
                    }
                    // java.util.Observable ignores notifyObservers unless setChanged was called
                    // first; the flag is cleared after each notification.
                    setChanged();
                    // Only observers registered before this call get the start event; the overlay
                    // observers added in adLoaded come later and never see it.
                    notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_VIDEO_START, isVip));
                    // Returns at once; the ad list is handled later through a Handler on this same
                    // thread.
                    requestOverlayAd(getReqParaString(LetvVideoAdZoneType.OVERLAY));
                }
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:开始播放报错", e);
        }
    }

    @Override
    public void OnVideoPause(boolean fromUser) {
        try {
            ARKDebugManager.showArkDebugInfo("OnVideoPause fromUser=" + fromUser);
            // true means the event is dropped: either the layer is disabled or OnVideoStart has
            // not yet set the delegate.
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_VIDEO_PAUSE, fromUser));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:暂停报错", e);
        }

    }

    @Override
    public void OnVideoResume(boolean fromUser) {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_VIDEO_RESUME, fromUser));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:继续播放报错", e);
        }
    }

    @Override
    public void OnVideoResize(Rect rect) {
        try {
            if (canBeContinue()) {
                return;
            }
            if (rect == null) {
                // A null rect is replaced by the player's current rect; the delegate is non-null
                // here because canBeContinue returned false.
                rect = playerStatusDelegate.getPlayerRect();
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_VIDEO_RESIZE, rect));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:Change size报错", e);
        }

    }

    @Override
    public void OnVideoComplate() {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            // Completion, activity exit, error and destroy carry the first loaded ad element, or
            // null if no ads have arrived yet.
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_VIDEO_COMPLETE, getSingleInstance()));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:开始结束报错", e);
        }
    }

    @Override
    public void OnActivityPause() {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_ACTIVITY_PAUSE, null));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:OnActivityPause报错", e);
        }
    }

    @Override
    public void OnActivityResume() {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_ACTIVITY_RESUME, null));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:OnActivityResume报错", e);
        }
    }

    @Override
    public void OnActivityExit() {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_ACTIVITY_EXIT, getSingleInstance()));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:OnActivityExit报错", e);
        }
    }

    @Override
    public void OnChangBitStream(String bitStreamCode) {

    }

    @Override
    public void onVideoError() {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_VIDEO_ERROR, getSingleInstance()));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:加载视频报错", e);
        }

    }

    @Override
    public void destory() {
        try {
            if (canBeContinue()) {
                return;
            }
            setChanged();
            notifyObservers(new ObserverBean(MobileVideoStatusManager.ON_DESTROY, getSingleInstance()));
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("avd:清理报错", e);
        }

    }


    /**
     * Returns true when callbacks must do nothing: the manager was built without parameters, or
     * the delegate is still unset.
     */
    private boolean canBeContinue() {
        return disableFloatLayer || playerStatusDelegate == null;
    }

    /**
     * Changes the stored request object in place by setting its zone type to OVERLAY; a fresh
     * object is built only when no parameters were given.
     */
    private ArkAdReqParam getReqParaString(LetvVideoAdZoneType zoneType) {
        ArkAdReqParam param = reqParams;
        if (param == null)
            param = new ArkAdReqParam();
        param.adZoneType = ArkAdReqParam.LetvAdZoneType.OVERLAY;
        return param;
    }

    /**
     * Ad elements from the overlay response; written on the Handler's thread and read by adLoaded
     * and getSingleInstance.
     */
    List<AdElementMime> adList;


    /**
     * 在后台线程请求浮层广告，结果交给主线程处理
     *
     * @param param 广告请求参数
     */
    @SuppressLint("HandlerLeak")
    private void requestOverlayAd(final ArkAdReqParam param) {
        // A Handler built with no Looper binds to the calling thread, so the response is processed
        // on the thread that called OnVideoStart; on a thread without a Looper this throws, and
        // OnVideoStart's catch logs it.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    if (msg.obj == null) {
                        ARKDebugManager.showArkDebugInfo("返回浮层数据空");
                    } else {
                        adList = (List<AdElementMime>) msg.obj;
                        adLoaded();
                        return;
                    }
                } catch (Exception e) {
                    ARKDebugManager.showArkErrorInfo("创建Handler出错", e);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on a new thread; the result, possibly null, comes back as the
                // message object with code 1, and handleMessage reads only msg.obj.
                ArrayList list = CommonAdDataService.getAdData(param);
                ARKDebugManager.showArkDebugInfo("请求浮层 list=" + list);
                handler.obtainMessage(1, list).sendToTarget();
            }
        }).start();
    }

    /**
     * Acts only on the first element of adList and picks the overlay by its mediaFileUrl in lower
     * case, so "AVD" and "avd" both match; any other value, an empty url or an empty list does
     * nothing.
     */
    final void adLoaded() {
        if (adList != null && adList.size() > 0) {
            final AdElementMime data = adList.get(0);
            if (!TextUtils.isEmpty(data.mediaFileUrl)) {
                if ("avd".equals(data.mediaFileUrl.toLowerCase())) {
                    IAdStatusManager adStatusManager = new AdStatusManager(data);
                    adStatusManager.onAdPlayStart();
                    ARKDebugManager.showArkDebugInfo("请求浮层成功！avd");
                    IAVDManager avdManager = new AVDManager(playerStatusDelegate);
                    // The AVD manager is registered before its layer is created, so it receives
                    // the events that follow; when createAVDLayer returns false the ad is reported
                    // as a load error and hasAvd is not set.
                    addObserver(avdManager);
                    boolean isOK = avdManager.createAVDLayer(new AVDInitParam(reqParams, avdManager));
                    if (isOK) {
                        AdSdkApi.hasAvd(true);
                    } else {
                        adStatusManager.onAdLoadError();
                    }
                } else if ("moviebook".equals(data.mediaFileUrl.toLowerCase())) {
                    IAdStatusManager adStatusManager = new AdStatusManager(data);
                    adStatusManager.onAdPlayStart();
                    ARKDebugManager.showArkDebugInfo("请求浮层成功！影谱");
                    // Constructing MovieBookUtils starts its progress loop at once, before it is
                    // registered for pause and destroy events.
                    addObserver(new MovieBookUtils(reqParams));
                    AdSdkApi.hasAvd(true);
                }
            }
        }
    }

    /**
     * Returns the first ad element, or null when no list has arrived or the list is empty.
     */
    private AdElementMime getSingleInstance() {
        if (adList != null && adList.size() > 0) {
            return adList.get(0);
        }
        return null;
    }

    /**
     * A non-static inner class, so each bean is tied to a manager instance; mType holds an ON_
     * constant, mData the event payload and uData an optional extra value.
     */
    public class ObserverBean<T> {
        int mType;
        T mData;
        Object uData;

        public int getType() {
            return mType;
        }

        public T getData() {
            return mData;
        }

        public Object getuData() {
            return uData;
        }

        public ObserverBean(int type) {
            this.mType = type;
        }

        public ObserverBean(int type, T data) {
            this.mType = type;
            this.mData = data;
        }

        public ObserverBean(int type, T data, Object uData) {
            this.mType = type;
            this.mData = data;
            this.uData = uData;
        }


    }
}
