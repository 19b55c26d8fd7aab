// Stand-in for the native ad engine's Java API (libLetvAdSDK.so via ArkJniClient): calls the natives only when the library is loaded, else answers "no ad".
package com.letv.adlib.sdk.jni;

import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AdSdkApi {
    private static boolean on() {
        return ArkJniClient.isNativeLibLoaded();
    }

    public static void AdSdkInit(AdConfig config) {
        if (on()) ArkJniClient.arkAdInit(new DeviceInfoUtil(), new LocationUtil(), config);
    }

    public static ArrayList<AdElementMime> AdSdkReq(ArkAdReqParam param) {
        return on() ? ArkJniClient.arkAdReq(param) : new ArrayList<AdElementMime>();
    }

    public static ArrayList<AdElementMime> adDataParser(ArkAdReqParam param, HashMap<String, String> map) {
        return on() ? ArkJniClient.adDataParser(param, map) : new ArrayList<AdElementMime>();
    }

    public static ArrayList<AdElementSplash> arkSplashParser(ArkAdReqParam param, String json) {
        return on() ? ArkJniClient.arkSplashParser(param, json) : new ArrayList<AdElementSplash>();
    }

    public static ArrayList<AdElementOffline> getAdMaterials(ArkAdReqParam param) {
        return on() ? ArkJniClient.getAdMaterials(param) : new ArrayList<AdElementOffline>();
    }

    public static boolean isMaterialInUsed(String shortUrl) {
        return on() && ArkJniClient.isMaterialInUse(shortUrl);
    }

    public static void setTrackingAAID(String aaid) {
        if (on()) ArkJniClient.setTrackingAAID(aaid);
    }

    public static void hasAvd(boolean hasAvd) {
        if (on()) ArkJniClient.hasAvd(hasAvd);
    }

    public static String AdSdkGetSdkVerNo() {
        return on() ? ArkJniClient.arkAdGetSdkVerNo() : "0";
    }

    public static void AdSdkPlayStart(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdPlayStart(vastTag, adTag);
    }

    public static void AdSdkPlayComplete(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdPlayComplete(vastTag, adTag);
    }

    public static void AdSdkStopped(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdStopped(vastTag, adTag);
    }

    public static void AdSdkPaused(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdPaused(vastTag, adTag);
    }

    public static void AdSdkResumed(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdResumed(vastTag, adTag);
    }

    public static void AdSdkClicked(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdClicked(vastTag, adTag);
    }

    public static void AdSdkClosed(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdClosed(vastTag, adTag);
    }

    public static void AdSdkLoadError(int vastTag, int adTag, int eid) {
        if (on()) ArkJniClient.arkAdLoadError(vastTag, adTag, eid);
    }

    public static void AdSdkLoadComplete(int vastTag, int adTag, int status) {
        if (on()) ArkJniClient.arkAdLoadComplete(vastTag, adTag, status);
    }

    public static void AdSdkCombineError(int vastTag, String err) {
        if (on()) ArkJniClient.arkAdCombineError(vastTag, err);
    }

    public static void arkAdClickSkip(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdClickSkip(vastTag, adTag);
    }

    public static void arkAdReturn(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdReturn(vastTag, adTag);
    }

    public static void arkAdBlock(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdBlock(vastTag, adTag);
    }

    public static void arkAdEndBlock(int vastTag, int adTag) {
        if (on()) ArkJniClient.arkAdEndBlock(vastTag, adTag);
    }

    public static void arkAdPlayerTime(int vastTag, int adTag, int sec) {
        if (on()) ArkJniClient.arkAdPlayerTimer(vastTag, adTag, sec);
    }
}
