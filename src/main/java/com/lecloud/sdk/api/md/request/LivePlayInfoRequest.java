/*
 * Builds the live playback information request on the "LIVE" host from a caller-supplied Bundle
 * and turns the response into a LiveInfo. The reply may carry its payload as Base64 text under
 * "value". parseData unwraps it through decodeValue before parsing and falls back to the raw
 * object when there is no such wrapper. ActivityInfoRequest extends this class and overrides the
 * host, path, parameters and parser.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.device.SignatureUtils;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LivePlayInfoRequest extends HttpRequest {

    protected Bundle params;

    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ApiHostConfig apiHostConfig = new ApiHostConfig();
        builder.authority(apiHostConfig.getHost("LIVE"));
        String path = getPath();
        if (path != null) {
            builder.path(path);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("p", params.getString("businessline"));
        // Bundle.getBoolean returns false for a missing key, so playType is "1" unless "usehls" is
        // set to true, in which case it is "2".
        paramters.put("playType", String.valueOf(params.getBoolean("usehls") ? 2 : 1));
        paramters.put("key", SignatureUtils.getSignatureInfo(mContext.getApplicationContext()));
        paramters.put("keyType", "2");
        // At most one identifier is sent. liveId wins when both are present, and when both are
        // empty neither key is added.
        if (!TextUtils.isEmpty(params.getString("liveid"))) {
            paramters.put("liveId", params.getString("liveid"));
        } else if (!TextUtils.isEmpty(params.getString("streamid"))) {
            paramters.put("streamId", params.getString("streamid"));
        }
        paramters.put("pu", params.getString("pu"));
        // isLetv is added only when the flag is true; a false or absent flag leaves the key out
        // entirely.
        if (params.getBoolean("isletv")) {
            paramters.put("isLetv", "1");
        }
        paramters.put("cuid", params.getString("cuid"));
        paramters.put("utoken", params.getString("utoken"));
        return paramters;
    }

    @Override
    public Object parseData(Object data) {
        LiveInfo liveInfo = null;
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(data));
                // The text is parsed twice: first the raw reply, then the string returned by
                // decodeValue. This way both wrapped and unwrapped replies reach the same LiveInfo
                // parser. Any exception is swallowed and the result stays null.
                liveInfo = LiveInfo.fromJson(new JSONObject(decodeValue(jsonObject)));
            } catch (Exception e) {
            }
        }

        return liveInfo;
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
        return "/v3/rtmp/rtmplive/playInfo";
    }

    /**
     * 解密 value，返回解密后字符串
     */
    private String decodeValue(JSONObject jsonObject) {
        String decode = null;
        try {
            // base64解密
            String base64Str = jsonObject.getString("value");
            if (base64Str != null) {
                decode = new String(Base64.decode(base64Str, Base64.DEFAULT));
            }
        } catch (Exception e) {
            // getString throws when "value" is missing or null, and Base64.decode throws on
            // malformed input. In both cases the whole object's text is returned, so an unwrapped
            // reply such as {"a":1} passes through unchanged.
            decode = jsonObject.toString();
        }
        return decode;
    }
}
