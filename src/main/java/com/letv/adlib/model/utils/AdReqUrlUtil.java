/*
 * Builds and patches ad request and tracking URLs. It reads query parameters through Uri and
 * appends device identifiers, tracking fields, preview keys and default g3 parameters. Base URLs
 * are joined to parameter strings through connectURLAndParams, which strips a leading "&" so
 * callers can pass fragments built as "&k=v". Other helpers classify ad zones and cue points as
 * in-player and pick a stream or device id. The only shared state is the g3KV defaults, filled
 * once when the class loads.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.request.AdReqParam;
import com.letv.adlib.model.request.TrackingReqArkInfo;
import com.letv.adlib.model.request.TrackingReqParam;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.types.ArkAdReqParam.LetvAdZoneType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AdReqUrlUtil {

    /**
     * Default query values that getAslbFileUrl adds to g3 URLs only when a key is absent; hwtype
     * is read from DeviceInfoUtils once, at class load, and HashMap iteration leaves the order of
     * appended keys unspecified.
     */
    private static final Map<String, String> g3KV = new HashMap<String, String>() {
        {
            put("playid", "0");
            put("platid", "100"); // 平台id 广告库使用100
            put("splatid", "10000"); // 二级平台id 广告库使用 10000
            put("termid", "2");
            put("pay", "0");
            put("hwtype", DeviceInfoUtils.getDevice());
            put("ostype", "android");
        }
    };

    /**
     * Returns null for an empty URL or a missing key, and also on any parse failure, which is
     * logged rather than thrown.
     */
    public static String getQuery(String url,String key){
        String query = null;
        try {
            if (!TextUtils.isEmpty(url)){
                Uri uri = Uri.parse(url);
                query = uri.getQueryParameter(key);
            }
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("获取地址出错", e);
        }
        return query;
    }

    public static String generateReqUrl(AdReqParam param){
        return param.toString();
    }

    /**
     * Only the "hpg" type gets device parameters appended; any other type returns the URL
     * unchanged.
     */
    public static String generateReqUrl(String adType,String url, Context context){

        return adType.equals("hpg")
                ? buildHSPReqParams(url,context)
                : url;

    }

    /**
     * Each identifier prefers the cached DevicesMapper value and falls back to a fresh
     * DeviceInfoUtils lookup when that value is empty.
     */
    private static String buildHSPReqParams(String url, Context context){
        String m1 = DeviceInfoUtils.DevicesMapper.get("ANDROIDID");
        m1 = TextUtils.isEmpty(m1)
                ?DeviceInfoUtils.getAndroidId(context)
                : m1;
        String m2 = DeviceInfoUtils.DevicesMapper.get("IMEI");
        m2 = TextUtils.isEmpty(m2)
                ?DeviceInfoUtils.getImei(context)
                : m2;
        String m7 = DeviceInfoUtils.DevicesMapper.get("MAC");
        m7 = TextUtils.isEmpty(m7)
                ? DeviceInfoUtils.getMacAddress(context)
                : m7;
        // Adds a separator unless the URL already ends with "&", so "a?x=1" becomes "a?x=1&m1=..."
        // while "a?x=1&" gets no second "&".
        if (url.lastIndexOf("&") != url.length()-1){
            url += "&";
        }

        return url
                + "m1=" + m1
                + "&m2=" + m2
                + "&m7=" + m7
                + "&" + "m_os=0&m_ip=";
    }

    /**
     * Example: ("a", "&k=v") gives "a?k=v", ("a?", "k=v") gives "a?k=v", and ("a?x=1", "k=v")
     * gives "a?x=1&k=v"; an empty url or empty params returns url as it is.
     */
    public static String connectURLAndParams(String url,String params){
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
            int end = url.length() - 1;
            int index = url.indexOf("?");
            if (index == -1) url += "?";
            if (params.indexOf("&") == 0) {
                params = params.substring(1);
            }
            // index was taken before "?" was appended, so a URL that lacked "?" or ended with it
            // is joined without an "&".
            url = index != -1 && index != end ? url + "&" + params : url + params;
        }
        return url;
    }

    public static String prepareTrackingUrl(TrackingReqParam param) {
        TrackingReqArkInfo arkInfo = param.arkInfo;
        String url = param.trackingURL;
        // Without arkInfo the tracking URL is returned untouched.
        if (arkInfo != null) {
            // cuid is rewritten in place on the caller's arkInfo to exactly 32 characters: empty
            // or null becomes 32 zeros, "abc" gets 29 zeros appended, and a 40-character value is
            // cut to its first 32.
            if (TextUtils.isEmpty(arkInfo.cuid)) {
                arkInfo.cuid = "00000000000000000000000000000000";
            } else {
                int uidLen = arkInfo.cuid.length();
                if (uidLen > 32) {
                    arkInfo.cuid = arkInfo.cuid.substring(0, 32);
                } else {
                    arkInfo.cuid += "00000000000000000000000000000000".substring(0, 32 - uidLen);
                }
            }
            url = connectURLAndParams(url,
                    "rt=" + arkInfo.rt + "&oid=" + arkInfo.oid
                            + "&im=" + arkInfo.im + "&cuid="
                            + arkInfo.cuid + "&t=" + arkInfo.t
                            + "&data=" + arkInfo.data
                            + "&s=" + arkInfo.s);
        }
        return url;
    }

    /**
     * Tries the Android ID first and the MAC address when that is empty; a missing application
     * context or any exception yields null.
     */
    public static String getDeviceId(ArkAdReqParam adParam) {
        String duid = null;
        try {
            Context context = CommonAdDataService
                    .getApplicationContext();
            if (context != null) {
                duid = DeviceInfoUtils
                        .getAndroidId(CommonAdDataService
                                .getApplicationContext());
                if (TextUtils.isEmpty(duid)) {
                    duid = DeviceInfoUtils
                            .getMacAddress(CommonAdDataService
                                    .getApplicationContext());
                }
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("获取did出错", e);
            duid = null;
        }
        return duid;

    }

    /**
     * Preroll, pause and overlay are the in-player zones; null counts as not in-player.
     */
    public static boolean isInPlayerAd(LetvAdZoneType arkAdZoneKey) {
        return arkAdZoneKey != null
                && (arkAdZoneKey == LetvAdZoneType.PREROLL
                || arkAdZoneKey == LetvAdZoneType.PAUSE || arkAdZoneKey == LetvAdZoneType.OVERLAY);
    }

    public static boolean isInPlayerAd(CuePointType cuePointType) {
        return isInPlayerAd(cuePointType.valueInt());
    }

    public static boolean isInPlayerAd(int cuePointType) {
        return cuePointType == CuePointType.PreRoll.valueInt()
                || cuePointType == CuePointType.Pause.valueInt()
                || cuePointType == CuePointType.Overlay.valueInt();
    }

    /**
     * Prefers the stream_id query parameter of the streamURL entry in dynamicParams and falls back
     * to the "sid" entry when that is missing or empty.
     */
    public static String getStreamId(ArkAdReqParam adParam) {
        String streamId = null;
        String streamURL = adParam.dynamicParams.get("streamURL");
        streamId = AdReqUrlUtil.getQuery(streamURL,"stream_id");

        if (TextUtils.isEmpty(streamId)) {
            streamId = adParam.dynamicParams.get("sid");
        }
        return streamId;
    }


    /**
     * Every one of these keys must be present in the URL for getPreviewArgument to return a
     * non-empty result.
     */
    private static String[] preKeys = {"r", "o", "d","w","x","y","z"};

    /**
     * Returns "" for a non-http URL, when any preKeys value is missing, or on error; otherwise
     * returns "&r=...&o=..." in preKeys order, with a leading "&".
     */
    public static String getPreviewArgument(String urlStr) {

        String preview = "";

        try {

            if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith("http")) {
                Uri uri = Uri.parse(urlStr);
                StringBuilder previewSb = new StringBuilder();
                String value;
                for (String key : preKeys) {
                    value = uri.getQueryParameter(key);
                    if (TextUtils.isEmpty(value)) return "";
                    previewSb.append("&").append(key).append("=").append(value);
                }
                preview = previewSb.toString();
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo(
                    "转换预览参数时发生错误。", e);
        }

        return preview;

    }

    /**
     * Returns null for an empty URL; a URL that does not contain the configured g3 domain comes
     * back trimmed but otherwise unchanged.
     */
    public static String getAslbFileUrl(String url) {
        String newurl = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            newurl = url.trim();

        }

        String domain = ConfigurationUtil.getInstance().getG3Domain();// 域名
        StringBuilder paramssb = new StringBuilder();
        if (newurl.contains(domain)) {

            String newkey = null;
            for (String key : g3KV.keySet()){
                newkey = key;
                // Only keys missing or empty in the URL are appended, so values already in the URL
                // are kept.
                if (TextUtils.isEmpty(getQuery(newurl,newkey))){
                    String appendValue = g3KV.get(newkey);
                    String newvalue = appendValue;
                    if (newkey.equals("hwtype")){
                        // hwtype falls back to "un" when empty or unencodable, and spaces become
                        // "_" before URL encoding.
                        newvalue = TextUtils.isEmpty(appendValue) ? "un" : appendValue;
                        try {
                            newvalue = newvalue.replace(" ", "_");
                            newvalue = URLEncoder.encode(newvalue,
                                    "UTF8");
                        } catch (UnsupportedEncodingException e) {
                            newvalue = "un";
                        }
                    }
                    paramssb.append("&").append(newkey).append("=").append(newvalue);
                }
            }

            String params = paramssb.toString();
            // connectURLAndParams drops the leading "&"; if no key was missing, params is empty
            // and the URL is returned as it is.
            newurl = connectURLAndParams(newurl, params);

        }
        ARKDebugManager.showArkDebugInfo("g3:new：" + newurl);
        return newurl;
    }
}
