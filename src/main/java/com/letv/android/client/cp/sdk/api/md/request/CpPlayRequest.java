/*
 * Builds the play URL from the SAAS host in ApiHostConfig and the path from getPath. It adds query
 * parameters taken from the params bundle, the player config and ran, and turns the response text
 * into a CPVideo. setParams and setRan must be called before the request runs, because
 * buildUrlParameter reads both. Extra HTTP headers and client parameters are empty maps.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.util.HashUtil;
import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CpPlayRequest extends HttpRequest {

	protected Bundle params;
	private String ran;
	
	public void setParams(Bundle params) {
		this.params = params;
	}
	
	public void setRan(String ran) {
		this.ran = ran;
	}
	
	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		ApiHostConfig hosts = new ApiHostConfig();
		builder.authority(hosts.getHost("SAAS"));
		String path = getPath();
		// With a null path the URL has only a scheme and a host.
		if (path != null) {
			builder.path("/" + path);
		}
		return builder;
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> data = new HashMap<String, String>();
        data.put("p", params.getString("businessline"));
        data.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        data.put("uu", params.getString("uuid"));
        data.put("vu", params.getString("vuid"));
        data.put("format", "json");
        // The app's package name is sent as the page URL.
        data.put("pageurl", mContext.getPackageName());
        data.put("pver", "SaasVod_v0.0.1");
        data.put("ran", ran);
        // The sign is a double MD5. First the hex digest of cf, the fixed key text and vuid is
        // taken; then ran and uuid are appended and the whole is hashed again. It uses the same
        // ran that is sent as a parameter, so the two must stay in step.
        data.put("sign", HashUtil.md5Hex(HashUtil.md5Hex(LeCloudPlayerConfig.getInstance().getCf() + "SIGN_SECRET_PLACEHOLDER" + params.getString("vuid")) + ran + params.getString("uuid")));
        data.put("ver", "1.0");
        data.put("pu", "6");
        data.put("pet", "0");
		return data;
	}

	@Override
	public Object parseData(Object result) {
		 CPVideo video = null;
	        try {
	            video = CPVideo.fromJson(new JSONObject(String.valueOf(result)));
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return video;
	}

	/**
	 * Public and non-final, so a subclass can point the request at another path on the same host.
	 */
	public String getPath() {
		return "v1/mms/play";
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

	
}
