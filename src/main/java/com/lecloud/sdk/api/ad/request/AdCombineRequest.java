/*
 * Request sent to the m3u8api/ path with the ad head length, video length and ad total length as
 * the ahl, vl and atl query parameters; the response body is parsed into an AdCombineInfo. The
 * setters are read only when the URL parameters are built, so any value left unset goes into the
 * map as null.
 */
package com.lecloud.sdk.api.ad.request;

import com.lecloud.sdk.api.ad.entity.AdCombineInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCombineRequest extends BaseAdRequest {

    private String adHeadLength;
    private String videoLength;
    private String adTotalLength;

    @Override
    public Object parseData(Object result) {
        return parseCombineInfo(result);
    }

    public void setAdHeadLength(String adHeadLength) {
        this.adHeadLength = adHeadLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setAdTotalLength(String adTotalLength) {
        this.adTotalLength = adTotalLength;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ahl", this.adHeadLength);
        parameters.put("vl", this.videoLength);
        parameters.put("atl", this.adTotalLength);
        return parameters;
    }

    /**
     * Returns null for a null result or for text that is not a JSON object; otherwise the whole
     * object is handed to AdCombineInfo. The result is cast to String, so a non-null value of
     * another type throws ClassCastException.
     */
    public AdCombineInfo parseCombineInfo(Object result) {
        AdCombineInfo adCombineInfo = null;
        if (result != null) {
            JSONObject jSONObject = null;
            try {
                jSONObject = new JSONObject((String) result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jSONObject != null) {
                adCombineInfo = new AdCombineInfo(jSONObject);
            }
        }
        return adCombineInfo;
    }

    @Override
    public String getPath() {
        return "m3u8api/";
    }
}
