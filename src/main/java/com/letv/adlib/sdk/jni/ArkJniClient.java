/*
 * Loads the ad SDK native library once, when the class is initialised, and exposes its functions
 * as static native methods. These cover setup, configuration, ad requests and parsing, and
 * reporting of player and ad events. Loading first tries an updated library file under
 * GlobalPara.sdkUpdPath, then falls back to the library packaged with the app, and records success
 * in a flag callers can check. The update path is read when the class initialises, so
 * GlobalPara.sdkUpdPath, which ArkJniInit.init sets, must already hold the intended directory
 * before this class is first used.
 */
package com.letv.adlib.sdk.jni;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.GlobalPara;
import com.letv.adlib.sdk.utils.LocationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArkJniClient {
	private static final String TAG = "ArkJniClient";
	/**
	 * Stays false unless one of the loads in the static block succeeds; calling any native method
	 * while it is false throws UnsatisfiedLinkError because no implementation is bound.
	 */
	private static boolean nativeLibLoaded = false;

	public static final String LETV_AD_SDK_TEST = "LetvAdSDKTest";
	public static final String LETV_AD_SDK_TMP = "LetvAdSDKTmp";
	public static final String LETV_AD_SDK = "LetvAdSDK";
	public static final String LETV_AD_SDK_UPD = "LetvAdSDKUpd";
	/**
	 * With sdkUpdPath "/data/x" this gives "/data/x/libLetvAdSDK.so", the same file name
	 * System.loadLibrary("LetvAdSDK") looks for on Android. It is declared before the static
	 * block, so it is already set when that block runs.
	 */
	public static final String LETV_AD_SDK_UPD_PATH = GlobalPara.sdkUpdPath + File.separator + "lib" + LETV_AD_SDK
			+ ".so";

	public static int version = 1;
	/**
	 * Runs only after loading the update file failed, so the next start does not try the same file
	 * again; delete errors are printed and ignored.
	 */
	private static void deleteSDkUpd(){
		try {
			File updSdk = new File(LETV_AD_SDK_UPD_PATH);
			if( updSdk.exists()){
				updSdk.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	static {
		try {
			// System.load needs an absolute path; a missing or unloadable file raises
			// UnsatisfiedLinkError, an Error, which lands in the second catch rather than the
			// first.
			System.load(LETV_AD_SDK_UPD_PATH);
			nativeLibLoaded = true;
			ARKDebugManager.showArkDebugInfo(TAG, "Load succesfully - " + LETV_AD_SDK_UPD_PATH);
		} catch (Exception e) {
			// Reached for exceptions such as a SecurityException; the fallback below mirrors the
			// Error branch.
			ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK_UPD_PATH + " Load exception - " + e.getMessage());
			try {
				// Falls back to the library packaged with the app, looked up by name.
				System.loadLibrary(LETV_AD_SDK);
				nativeLibLoaded = true;
				ARKDebugManager.showArkDebugInfo(TAG, "Load succesfully - " + LETV_AD_SDK);
			} catch (Exception ine) {
				ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK + " Load exception - " + ine.getMessage());
			}
			// Deletes the update file whether or not the fallback load succeeded.
			deleteSDkUpd();
		} catch( Error err) {
			ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK_UPD_PATH + " Load error - " + err.getMessage());
			try {
				System.loadLibrary(LETV_AD_SDK);
				nativeLibLoaded = true;
				ARKDebugManager.showArkDebugInfo(TAG, "Load successfully - " + LETV_AD_SDK);
			} catch (Exception ine) {
				ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK + " Load exception - " + ine.getMessage());
			} catch( Error ine) {
				ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK + " Load error - " + ine.getMessage());
			}
			deleteSDkUpd();
		}
	}

	/**
	 * Check this before calling any native method below.
	 */
	public static boolean isNativeLibLoaded() {
		return nativeLibLoaded;
	}

	/**
	 * Every method from here on is implemented in the loaded library and is static, so no instance
	 * is needed.
	 */
	public native static String arkAdGetSdkVer();

	public native static String arkAdGetSdkVerNo();

	/**
	 * 初始化
	 */
	public native static boolean arkAdInit(DeviceInfoUtil deviceInfoUtil, LocationUtil locationUtil,AdConfig adConfig);

	public native static boolean arkAdInitLocalConf(String se);

	public native static boolean arkAdInitRemoteConf(String se);

	public native static void debugFunction(String type, String key, String value);

	public native static void addDebugLog(String type, String log);

	public native static ArrayList<AdElementMime> arkAdReq(ArkAdReqParam arkAdReqParam);

	public native static HashMap<String,String> getAdReqParams(ArkAdReqParam arkAdReqParam);

	public native static ArrayList<AdElementMime> adDataParser(ArkAdReqParam arkAdReqParam, HashMap<String,String> adDataMap);

	public native static ArrayList<AdElementSplash> arkSplashParser(ArkAdReqParam arkAdReqParam, String s);

	public native static ArrayList<AdElementOffline> getAdMaterials(ArkAdReqParam arkAdReqParam);

	public native static int getProgressTrackRemain(int adId, int eid);

	public native static void notifyNetStatusChange(int eid);

	public native static void setTrackingAAID(String aaid);

	public native static boolean isMaterialInUse(String path);

	public native static void sendDebugLog(String logs);

	public native static void arkAdDestroy(int eid);

	/**
	 * The skip, close and stop reports take a facility value first, while the click and playback
	 * reports that follow take an ad id; all of them pass the ad type second.
	 */
	public native static void arkAdClickSkip(int facility, int adType);

	public native static void arkAdClosed(int facility, int adType);

	public native static void arkAdStopped(int facility, int adType);

	public native static void arkAdClicked(int adId, int adType);

	public native static void arkAdEndBlock(int adId, int adType);

	public native static void arkAdBlock(int adId, int adType);

	public native static void arkAdPlayComplete(int adId, int adType);

	public native static void arkAdPlayStart(int adId, int adType);

	public native static void arkAdPaused(int adId, int adType);

	public native static void arkAdResumed(int adId, int adType);

	/**
	 * Load timing is passed as a long, unlike the int arguments of the other reports.
	 */
	public native static void arkAdLoadComplete(int adId, int adType, long loadTime);

	/**
	 * Takes a facility value and an extra eid argument, unlike arkAdLoadComplete, which takes an
	 * ad id.
	 */
	public native static void arkAdLoadError(int facility, int adType, int eid);

	public native static void arkAdReturn(int adId, int adType);

	public native static void arkAdCombineError(int adId, String err);

	public native static void arkAdPlayerTimer(int adId, int adState, int timer);

	public native static String getClickThroughCombine(int adId, int adType);

	public native static void hasAvd(boolean hasAvd);
}
