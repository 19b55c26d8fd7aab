/*
 * Acts as a static entry point to a native ad SDK, which must be set up once with initAd before
 * any ad request is made. The first initAd call stores the context, starts the native bridge and
 * builds a key/value config of flags, identifiers, screen size and network type for
 * AdSdkApi.AdSdkInit. It then loads the bundled local config and checks which offline ads are
 * still in use. Requests go through getAdWithInformer and then getAdData, which parses a supplied
 * JSON map, serves already-downloaded offline material, or asks AdSdkApi for ads. Offline
 * downloads and video material downloads store files under the root that getStorePath picks by
 * free space.
 */
package com.letv.adlib.model.services;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.DownloadCallback;
import com.letv.adlib.managers.status.ad.IAdDownloadInformer;
import com.letv.adlib.managers.status.video.IVideoStatusInformer;
import com.letv.adlib.managers.status.video.MobileVideoStatusManager;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.common.AdInfo;
import com.letv.adlib.model.ad.common.AdInfoWrapper;
import com.letv.adlib.model.ad.common.VideoCombineBean;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.utils.DeviceInfoUtils;
import com.letv.adlib.model.utils.FileUtils;
import com.letv.adlib.model.utils.HttpClientFactory;
import com.letv.adlib.model.utils.UIController;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.jni.ArkJniClient;
import com.letv.adlib.sdk.jni.ArkJniInit;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdElement;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * 此类通用数据类
 * </pre>
 */
public class CommonAdDataService {
    /**
     * Application context saved by the first initAd call and shared by getAdData, getOfflineAdData
     * and requestOfflineAd; it stays null until initAd runs.
     */
    private static Context mContext;
    /**
     * Set before any setup step, so every later initAd call skips setup even if the first call did
     * not get through all of it.
     */
    private static boolean hasInited = false;

    /**
     * Downloader owned by this instance; each downloadAdVideoMaterial call resets it and replaces
     * it.
     */
    private AdMatrialDownloader downloader;

    /**
     * 获取上下文
     *
     * @return Context
     */
    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * 网络类型
     *
     * @return String
     */
    private static String getNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Maps ConnectivityManager types: type 1 (TYPE_WIFI) gives "wifi", type 0 (TYPE_MOBILE)
        // gives "3G", and any other type also gives "wifi"; with no manager or no active network
        // the result is null.
        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetInfo != null)
                return 1 == activeNetInfo.getType() ? "wifi" : activeNetInfo
                        .getType() == 0
						? "3G"
						: "wifi";
        }
        return null;
    }

    /**
     * initAd 初始化PS配置广告类型
     *
     * @param context
     *            上下文
     * @param useTestServer
     *            是否debug
     * @param showLog
     *            log输入
     * @param adType
     *            支持的广告形式
     * @param deviceId
     *            获取当前设备ID
     * @param p1
     *            父市场ID
     * @param p2
     *            子市场ID
     * @param p3
     *            父市场ID+子市场ID
     * @param pv
     *            版本信息
     * @param pcode
     *            版本号
     */
    public synchronized static void initAd(Context context,
                                           boolean useTestServer, boolean showLog, int adType, String deviceId,
                                           String p1, String p2, String p3, String pv, String pcode) {
        // Synchronized together with hasInited, so concurrent first calls cannot both run the
        // setup.
        if (!hasInited) {
            hasInited = true;
            mContext = context;
            // 提供jni
            ArkJniInit arkJniInit = new ArkJniInit();
            // The native bridge is set up before the config map is built and handed to AdSdkInit.
            arkJniInit.init();

            // 请求广告过程中需要的基础信息
            AdConfig mAdInitMap = new AdConfig();
            mAdInitMap.adconfigmap = new HashMap<String, String>();
            // 是否打印日志
            ARKDebugManager.isShowDebugInfo= showLog;
            // 是否测试服务器
            ConfigurationUtil.getInstance().isDebug = useTestServer;

		/*
		 * 测试模式：1代表调试模式，0代表非调试模式
		 */
            ARKDebugManager.showArkErrorInfo("初始化广告");
            // Boolean flags go to the SDK as the strings "1" or "0".
            mAdInitMap.adconfigmap.put("isTest", useTestServer ? "1" : "0");

		/*
		 * Debug模式：1代表打印日志，0代表不打印
		 */
            mAdInitMap.adconfigmap.put("isDebug", showLog ? "1" : "0");

		/*
		 * 设置广告缓存文件夹的路径
		 */
            File cacheAppfile = context.getDir("ark_storage",
                    Context.MODE_PRIVATE);
            // Ad cache folder is the app-private "ark_storage" directory, created by getDir if it
            // is missing.
            mAdInitMap.adconfigmap.put("appPath",
                    cacheAppfile.getAbsolutePath());
		/*
		 * app类型
		 */
            mAdInitMap.adconfigmap.put("appType", AdConfig.LetvAppsType.LETV_VIDEO.value());

		/*
		 * 移动设备类型
		 */
            mAdInitMap.adconfigmap.put("deviceType", AdConfig.LetvMobileType.ANDROID_LETV.value());

		/**
		 * <pre>
		 * CuId：设备唯一的ID。
		 * P1：父市场ID。
		 * P2：子市场ID。
		 * P3：市场ID组合。
		 * Pv：版本信息。
		 * Pcode：版本号。
		 * </pre>
		 */

            mAdInitMap.adconfigmap.put("cuid", deviceId);
            mAdInitMap.adconfigmap.put("p1", p1);
            mAdInitMap.adconfigmap.put("p2", p2);
            mAdInitMap.adconfigmap.put("p3", p3);
            mAdInitMap.adconfigmap.put("pv", pv);
            mAdInitMap.adconfigmap.put("pcode", pcode);

     /* 支持的广告形式 */
            mAdInitMap.adconfigmap.put("supportLevel", adType + "");
            // Device and app identifiers come from DeviceInfoUtil; what each one holds is up to
            // that class.
            mAdInitMap.adconfigmap.put("androidId", DeviceInfoUtil.getAndroidId());
            mAdInitMap.adconfigmap.put("AAID", DeviceInfoUtil.getGooglePlayAdId(context));
            mAdInitMap.adconfigmap.put("osv", DeviceInfoUtil.getOSVersion());
            mAdInitMap.adconfigmap.put("device", DeviceInfoUtil.getDevice());
            mAdInitMap.adconfigmap.put("brand", DeviceInfoUtil.getBrandName());
            mAdInitMap.adconfigmap.put("appName", DeviceInfoUtil.getAppName());
            mAdInitMap.adconfigmap.put("pkgName", DeviceInfoUtil.getPackageName());
            mAdInitMap.adconfigmap.put("imei", DeviceInfoUtil.getImei());
            mAdInitMap.adconfigmap.put("macAddr", DeviceInfoUtil.getMacAddress());

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The deprecated Display getters give the current pixel size in the current
            // orientation, so width and height swap between portrait and landscape.
            Display display = wm.getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int screen_width = display.getWidth();
            @SuppressWarnings("deprecation")
            int screen_height = display.getHeight();

            ARKDebugManager.showArkDebugInfo("--->initad", "useTestServer=" + useTestServer + ",showLog=" + showLog + ",supportLevel=" + adType + ",deviceId=" + deviceId
                    + ",p1=" + p1 + ",p2=" + p2 + ",p3=" + p3 + ",pv=" + pv + ",pcode=" + pcode + "  DeviceInfoUtil.getAndroidId()=" + DeviceInfoUtil.getAndroidId());

            // 当前屏幕的宽高
            mAdInitMap.adconfigmap.put("width", screen_width + "");
            mAdInitMap.adconfigmap.put("height", screen_height + "");

            // May put null when there is no active network.
            mAdInitMap.adconfigmap.put("networkStatus", getNetType(context));
            // Local config loading and the offline-ad check run only after AdSdkInit has received
            // the map.
            AdSdkApi.AdSdkInit(mAdInitMap);

            // 读取本地配置
            readLocalConfig(context);
            //检查离线广告的可用性
            checkOffAdIsInUsed(context);
        }
    }


    private static void checkOffAdIsInUsed(Context context) {
        try {
            // Any exception is printed and swallowed so a failed check does not break initAd.
            OfflineAdMatrialDownloader.getInstance().queryOffAdIsInUsed(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取本地配置文件信息
     */
    private static void readLocalConfig(Context context) {
        // A missing asset or read error is swallowed silently; the text reaches native code only
        // when the library is loaded.
        if (context != null) {
            try {
                AssetManager localAssetManager = context.getAssets();
                String localConfig = FileUtils
                        .convertStreamToString(localAssetManager
                                .open("arkapsconf.json"));
				ARKDebugManager.showArkDebugInfo("ARK", "本地配置：" + localConfig);
                if (ArkJniClient.isNativeLibLoaded()) {
                    ArkJniClient.arkAdInitLocalConf(localConfig);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * initRemoteConfig 初始化远程配置
     *
     * @param remoteConfig
     *            远程配置内容
     */
    public static void initRemoteConfig(String remoteConfig) {

        // Ignored when the native library is not loaded.
        if (ArkJniClient.isNativeLibLoaded()) {
            ArkJniClient.arkAdInitRemoteConf(remoteConfig);
        }
    }

    /**
     * appIsFirstInstalled 应用首次安装时，在后台线程删除本地已下载的广告素材目录
     */
    public static void appIsFirstInstalled(Context context) {
        // Root is resolved on the calling thread, and only the delete runs in the background.
        final String storePath = getStorePath(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.pathDelete(storePath);

            }
        }).start();
    }

    /**
     * convertWithJSONStrAndClientInfo 实现json解析并组转成相关类的集合
     *
     * @param adParams
     *            广告参数信息
     * @param AdJsonStr
     *            Json字符串
     * @return
     */
    public static ArrayList<AdElementSplash> convertWithJSONStrAndClientInfo(
            ArkAdReqParam adParams, String AdJsonStr) {
        // Returns whatever the native splash parser returns.
        return AdSdkApi.arkSplashParser(adParams, AdJsonStr);
    }

    /**
     * 获取视频广告缓存的本地路径
     *
     * @param adMaxtril
     * @param context
     * @return
     */
    public static String getBootVideoLocalPath(AdElementMime adMaxtril, Context context) {
        // Looks up the download record by the full media URL, and returns the stored path without
        // checking that the file still exists, unlike getLocalMartialPath.
        if (null == context)
            return null;
        // 这里仅做了path查询，如果要做checkcode，则需自己进行处理
        AdDownloadDao dbOp = new AdDownloadDao(context);
        DownloadHistory tasksRecord = dbOp.getHistory(adMaxtril.mediaFileUrl);
        if (tasksRecord != null)
            return tasksRecord.getStoredPath();
        return null;
    }

    /**
     * 获取广告（视频和广告）和IVideoStatusInformer
     *
     * @return
     */
    public static AdInfo getAdWithInformer(ArkAdReqParam adParams) {
        return getAdWithInformer(adParams, null);
    }

    /**
     * Always returns a non-null AdInfo; with null params its informer and adList stay as AdInfo's
     * constructor leaves them.
     */
    public static AdInfo getAdWithInformer(ArkAdReqParam adParams, HashMap<String,String> jsonMap) {
        AdInfo adWithInformer = new AdInfo();
        if(adParams != null){
            // With AVD disabled the status manager is built with null params instead of the
            // request.
            if (adParams.isDisableAVD) {
                IVideoStatusInformer informer = getAdVideoInformer(null);
                adWithInformer.informer = informer;
            } else {
                IVideoStatusInformer informer = getAdVideoInformer(adParams);
                adWithInformer.informer = informer;
            }
            ArrayList<AdElementMime> retArray = getAdData(adParams,jsonMap);
            adWithInformer.adList = retArray;
        }
        return adWithInformer;

    }



    /**
     * @param adParams
     * @return
     */
    public static IVideoStatusInformer getAdVideoInformer(
            ArkAdReqParam adParams) {
        // A new status manager is created on every call; nothing is cached.
        IVideoStatusInformer videoMonitor = new MobileVideoStatusManager(adParams);
        return videoMonitor;
    }

    /**
     * 获取广告的Json String
     *
     * @param adTrilImp
     * @return
     */
    public static String getAdJsonString(AdElement adTrilImp) {
        // Only splash elements carry raw JSON; null and every other element type give null.
        if (adTrilImp != null && adTrilImp instanceof AdElementSplash) {
            return ((AdElementSplash) adTrilImp).jsonStr;
        }
        return null;
    }

    /**
     * 在后台线程发送调试日志
     *
     * @param loginid
     */
    public static void sendDebugLog(final String loginid) {
        // The outer catch covers thread creation and start; native errors inside the thread are
        // swallowed.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ArkJniClient.isNativeLibLoaded()) {
                            ArkJniClient.sendDebugLog(loginid);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("发送调试日志出错", e);
        }
    }

    /**
     * 获取广告素材
     *
     * @param adParams ArkAdReqParam对象
     * @param jsonMap 非空时由其解析广告数据
     * @return ArrayList<AdElementMime> 广告素材
     */
    private static ArrayList<AdElementMime> getAdData(ArkAdReqParam adParams, HashMap<String, String> jsonMap) {
        if (adParams == null) {
			ARKDebugManager.showArkErrorInfo("请求广告,参数不正确！");
            return null;
        }
        // Orientation is read from the stored context and set before fillParams, so it is part of
        // the filled request.
        adParams.isLandscape = UIController.isLandscape(mContext);
		ARKDebugManager.showArkErrorInfo("请求广告,adZoneType=" + adParams.adZoneType
				+ ",adReqType=" + adParams.adReqType + "" + ",disable:"
				+ adParams.isDisableAd + ",isVip:" + adParams.isVIP);
        adParams.fillParams();

        ArrayList<AdElementMime> retArray = null;
        // A non-empty jsonMap takes priority: ads are parsed from it and no request is sent.
        if(jsonMap != null && !jsonMap.isEmpty()){
            retArray =  AdSdkApi.adDataParser(adParams,jsonMap);
        }else{
            // Offline material is used only when all four hold: ad is for playback, marked
            // offline, preroll zone, and not on Wi-Fi; the same preroll on Wi-Fi goes to AdSdkReq.
            if(adParams.isUseToPlay && adParams.isOfflineAd && (adParams.adZoneType == ArkAdReqParam.LetvAdZoneType.PREROLL) && !DeviceInfoUtils.isWifi(mContext)){
                // 非wifi下播放前贴片时使用本地已下载的离线广告素材
                retArray = getOfflineAdData(adParams);
            }else{
                retArray = AdSdkApi.AdSdkReq(adParams);
            }

        }
        // 为前贴片广告设置播放状态回调，并填充本地素材路径
        if (adParams.iPlayerStatusDelegate != null && retArray != null && retArray.size() > 0
                && (adParams.adZoneType == ArkAdReqParam.LetvAdZoneType.PREROLL)) {
            // Each preroll element gets the player delegate; for playback, localPath is replaced
            // only when a stored file exists, so otherwise it keeps whatever the SDK set.
            for (AdElementMime adMaxtril : retArray) {
                adMaxtril.playerStatusDelegate = adParams.iPlayerStatusDelegate;
                if(adParams.isUseToPlay){
                    String localMartialPath = getLocalMartialPath(mContext, adMaxtril.getShortPath());
                    if(!TextUtils.isEmpty(localMartialPath)){
                        adMaxtril.localPath = localMartialPath;
                    }
                }
            }
        }
        return retArray;
    }
    

    /**
     * Same as passing a null JSON map, so the offline or network path is chosen.
     */
    public static ArrayList<AdElementMime> getAdData(ArkAdReqParam adParams) {
        return getAdData(adParams, null);
    }


    /**
     * 获取离线广告素材
     * @param adReqParam
     * @return
     */
    public static ArrayList<AdElementMime> getOfflineAdData(ArkAdReqParam adReqParam){
        // Changes the caller's params: adReqType becomes REQ_Offline and fillParams runs again.
        ArrayList<AdElementMime> adMaterials = null;
        adReqParam.adReqType = ArkAdReqParam.AdReqType.REQ_Offline;
        adReqParam.fillParams();
        ArrayList<AdElementOffline> offlineAdMaxtrils = AdSdkApi.getAdMaterials(adReqParam);
        // Never returns null: an empty list when the SDK has no materials, otherwise only those
        // whose downloaded file is found on disk.
        if(offlineAdMaxtrils == null || offlineAdMaxtrils.size() == 0){
			ARKDebugManager.showArkErrorInfo("offline ad is empty....");
            adMaterials = new ArrayList<AdElementMime>();
        }else{
            adMaterials = new ArrayList<AdElementMime>();
            for(AdElementMime mime : offlineAdMaxtrils){
                String localMartialPath = getLocalMartialPath(mContext, mime.getShortPath());
                if(!TextUtils.isEmpty(localMartialPath)){
                    mime.localPath = localMartialPath;
                    adMaterials.add(mime);
                }
            }
        }
        return adMaterials;
    }


    /**
     * 获取广告素材本地文件路径
     * @param context
     * @param adShortUrl 广告素材短链接
     * @return
     */
    private static String getLocalMartialPath(Context context,String adShortUrl){
        // With no stored context every material counts as missing, so getOfflineAdData returns an
        // empty list.
        if(context == null){
            return null;
        }
        AdDownloadDao dbOp = new AdDownloadDao(context);
        DownloadHistory tasksRecord = dbOp.getHistoryByShortUrl(adShortUrl);

        // A record counts only when its stored path is non-empty and the file exists; a missing
        // record or file is logged and gives null.
        if (tasksRecord != null){
            String localUrl =  tasksRecord.getStoredPath();
			if (!TextUtils.isEmpty(localUrl) && FileUtils.fileExists(localUrl)) {
				return localUrl;
			} else {
				ARKDebugManager.showArkDebugInfo(adShortUrl
						+ " not found in file,localPath=" + localUrl);
				return null;
			}
        }
		ARKDebugManager.showArkDebugInfo(adShortUrl + " not found in db");
        return null;
    }
    


    /**
     * Returns 0 when the native library is not loaded or the native call throws.
     */
    public static int getRemainProcessTickCount(int beginPsition, int endposition) {
        int remainLength = 0;
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                remainLength = ArkJniClient.getProgressTrackRemain(beginPsition, endposition);
            } catch (Exception e) {
            }
        }
        return remainLength;
    }

    /**
     * 请求离线广告
     * @param adParams
     * @param informer 下载信息获取回调
     * @return
     */
    public static AdInfoWrapper requestOfflineAd(ArkAdReqParam adParams,IAdDownloadInformer informer) {
        // Forces an offline request with isUseToPlay false, so getAdData skips the offline-cache
        // branch and the local-path fill and calls AdSdkReq.
        adParams.isOfflineAd = true;
        int[] adIdArray = new int[1];
        adIdArray[0] = 0;
        adParams.isOfflineAd = true;
        adParams.adReqType = ArkAdReqParam.AdReqType.REQ_Offline;
        adParams.isUseToPlay = false;
        ArrayList<AdElementMime> mRetArray = CommonAdDataService.getAdData(adParams);
        AdInfoWrapper adInfoWrapper = null;
        // Returns null when no ads come back. Each element is cast to AdElementOffline, so any
        // other element type throws ClassCastException.
        if(mRetArray != null && mRetArray.size() != 0){
            ArrayList<AdElementOffline> offlineAds = new ArrayList<AdElementOffline>(mRetArray.size());
            for(AdElementMime mime : mRetArray){
                offlineAds.add((AdElementOffline) mime);
            }
            OfflineAdMatrialDownloader offlineAdMatrialDownloader = OfflineAdMatrialDownloader.getInstance();
            adInfoWrapper = offlineAdMatrialDownloader.download(mContext,offlineAds,informer);
        }
        return adInfoWrapper;
    }

    /**
     * 获取离线广告文件保存目录根目录
     * @param context
     * @return
     */
    protected static String getStorePath(Context context) {
		// Tries external storage first; below 2 * 1024 * 1024 = 2,097,152 free bytes it falls back
		// to the app files dir, and returns null when both are below. For example, 1.5 MB external
		// and 10 MB internal selects the files dir.
		String mPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Letv/storage/.ark_download/";
        long em = DeviceInfoUtils.getAvailableSpaceByPath(mPath);
        if (em < 2 * 1024 * 1024) // 2M
        {
            mPath = context.getFilesDir() + "/";
            em = DeviceInfoUtils.getAvailableSpaceByPath(mPath);
            if (em < 2 * 1024 * 1024) {
                return null;
            }
        }
        ARKDebugManager.showArkErrorInfo("default:path" + mPath);
        return mPath;
    }

    /**
     * 获取广告文件暂时储存目录根目录
     * @param context
     * @return
     */
    protected static String getTempPath(Context context) {
        // Calls getStorePath again, so the free-space check runs again, then creates the "temp/"
        // folder under that root.
        String tempPath = getStorePath(context) + "temp/";
        FileUtils.createDirs(tempPath);
        return tempPath;
    }

    /**
     * 暂停正在下载的广告素材下载任务
     */
    public static void pauseAdDownloadAll(){
        OfflineAdMatrialDownloader.getInstance().pauseAll();
    }

    /**
     * 通知广告服务网络状态已经发生变化
     * @param context
     * @param type 网络类型，大于0时恢复离线下载
     */
    public static void notifyNetStatusChange(Context context,int type){
        // Native code is told about every change; only a type above 0 also resumes paused offline
        // downloads, so 0 or less only notifies. Exceptions are printed and swallowed.
        try {
            if(ArkJniClient.isNativeLibLoaded()){
			 ArkJniClient.notifyNetStatusChange(type);
			}
            if(type > 0){
                //更新离线下载
                OfflineAdMatrialDownloader.getInstance().resumeAll(context);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 请求服务器合并视频，各列表参数去掉末尾一个字符后编码
     */
    public static VideoCombineBean getRemoteCombineResult(String ahl, String vl, String atl, boolean once){
        // Each non-empty list loses its last character and is then URL-encoded, e.g. "a,b,"
        // becomes "a,b" and then "a%2Cb"; empty vl and atl become "", while ahl is left as given.
        if (!TextUtils.isEmpty(ahl)) {
            ahl = ahl.substring(0, ahl.length() - 1);
            ahl = URLEncoder.encode(ahl);
        }
        if (!TextUtils.isEmpty(vl)) {
            vl = vl.substring(0, vl.length() - 1);
            vl = URLEncoder.encode(vl);
        } else {
            vl = "";
        }
        if (!TextUtils.isEmpty(atl)) {
            atl = atl.substring(0, atl.length() - 1);
            atl = URLEncoder.encode(atl);
        } else {
            atl = "";
        }

        // Form-style body with fixed hash=1 and bks=2 and a once flag of 1 or 0.
        String reqUrl = "ahl=" + ahl + "&vl=" + vl + "&atl=" + atl + "&hash=1&bks=2";

        String result = null;
        if (once) {
            reqUrl = reqUrl + "&once=1";
        }else{
            reqUrl=reqUrl+"&once=0";
        }
        // The request body and the raw reply are logged before the reply is handed to
        // VideoCombineBean.
        result = HttpClientFactory.post("http://combine.example/m3u8api/", reqUrl);
        writeDebugLog("combine start at "+ reqUrl + "|| combine result ||" + result);
        return new VideoCombineBean(result);
    }
    
    /**
     * 输出到logcat打印日志
     * @param debugMessage
     */
    public static void writeDebugLog(String debugMessage){
        // Always logs to logcat, and also to the native debug log when the library is loaded.
        ARKDebugManager.showArkErrorInfo(debugMessage);
        if(ArkJniClient.isNativeLibLoaded()){
            try {
				ArkJniClient.addDebugLog("ad", debugMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    public static String get(String url){
        // Returns HttpClientFactory.get's result unchanged.
        return HttpClientFactory.get(url);
    }

    /**
     * With no store root (less than 2 MB free everywhere) it only writes a native log and
     * downloads nothing.
     */
    public void downloadAdVideoMaterial(Context context, AdElementMime adMaxtril) {
        String saveDir = getStorePath(context);
        String tempDir = getTempPath(context);
        // 判断空间是否足够 在getstorepath 方法已经判断
        if (TextUtils.isEmpty(saveDir)) {
            ARKDebugManager.setNativeLog("downloading:no enough space !!!");
        } else {
            // The temp directory is cleared only before the first downloader is created on this
            // instance. Later calls reset the previous downloader and create a new one for the
            // given ad's URL and callback.
            if (downloader == null) {
                // 首次调用下载之前删除文件夹
                FileUtils.pathDelete(tempDir);
                downloader = new AdMatrialDownloader(adMaxtril.mediaFileUrl,
                        saveDir, tempDir, 1, context, new DownloadCallback(context, adMaxtril));

            } else {
                // The old downloader is reset before it is replaced.
                downloader.reset();
                downloader = new AdMatrialDownloader(adMaxtril.mediaFileUrl,
                        saveDir, tempDir, 1, context, new DownloadCallback(context, adMaxtril));
            }
            // Downloader info is loaded before download starts.
            downloader.getDownloaderInfors();
            downloader.download();
        }
    }
}
