/*
 * Builds the video information request to gpc.php on the "GPC" host from a caller-supplied Bundle
 * and parses the reply into a Video. Parameters are assembled in order: the signed ones first,
 * then a sign computed from a subset of them, then unsigned extras. A parse error of any kind
 * produces null.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.device.HashUtils;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoInfoRequest extends HttpRequest {

    private Bundle params;

    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ApiHostConfig apiHostConfig = new ApiHostConfig();
        builder.authority(apiHostConfig.getHost("GPC"));
        String path = getPath();
        if (path != null) {
            // A leading slash is added to the path here, unlike the other request classes, which
            // pass the path unchanged.
            builder.path("/" + path);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("cf", "android");
        paramters.put("format", "json");
        paramters.put("ran", params.getString("ran"));
        paramters.put("uu", params.getString("uuid"));
        paramters.put("vu", params.getString("vuid"));
        paramters.put("ver", "2.1");
        paramters.put("pver", "android_1.0.1");
        paramters.put("payer_name", params.getString("payname"));
        paramters.put("check_code", params.getString("checkCode"));
        paramters.put("plat", "android2.1");
        // computeSign sees only the map as filled so far. The keys put after this line (p, playid,
        // pf, spf, pu, lang) never enter the signature, and changing a signed value after this
        // point would leave the sign stale.
        paramters.put("sign", computeSign(paramters));
        paramters.put("p", params.getString("businessline"));
        paramters.put("playid", "0");
        paramters.put("pf", "android");
        paramters.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        paramters.put("pu", params.getString("pu"));
        paramters.put("lang", LeCloudPlayerConfig.getLangParam());
        return paramters;
    }

    @Override
    public Object parseData(Object data) {
        Video video = null;
        try {
            video = Video.fromJson(new JSONObject(String.valueOf(data)));
        } catch (Exception e) {
        }
        return video;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        Map<String, String> headParameter = new HashMap<String, String>();
        return headParameter;
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        Map<String, String> clientParameter = new HashMap<String, String>();
        return clientParameter;
    }

    public String getPath() {
        return "gpc.php";
    }

    private String computeSign(Map<String, String> paramters) {

        // The keys are sorted so the signature does not depend on HashMap iteration order.
        List<String> params = new ArrayList<String>(paramters.keySet());
        Collections.sort(params);

        StringBuffer sb = new StringBuffer();
        try {
            String keyValue;
            for (String param : params) {
                keyValue = paramters.get(param);
                // Only six keys are signed; in sorted order they are cf, format, ran, uu, ver, vu.
                // With ran=42, uu=a and vu=b, the string becomes
                // "cfandroidformatjsonran42uuaver2.1vub". A missing bundle value appends the text
                // "null".
                if (param.equals("cf") || param.equals("format") || param.equals("ran") || param.equals("uu") || param.equals("vu") || param.equals("ver")) {
                    sb.append(param).append(keyValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fixed suffix is appended after the key-value pairs, and the whole string is passed to
        // HashUtils.hash to produce the sign.
        sb.append("YOUR_SIGN_SECRET");
        String sign = HashUtils.hash(sb.toString());
        return sign;
    }
}
