/*
 * Holds the inputs for one ad request and turns them into the request URL. The caller sets the
 * fields, and toString builds a query string from the fields that are present, in a fixed order,
 * then puts the endpoint in front of it. toString also rewrites cuid and apiEndpoint in place, so
 * the object changes on its first call.
 */
package com.letv.adlib.model.request;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.PolicyType;
import com.letv.adlib.model.ad.types.ResourceType;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.sdk.types.ArkAdReqParam;

public class AdReqParam {
    public Context appContext;
    public String apiEndpoint;
    public String ark;
    public String cis;
    public CuePointType ct;
    public PolicyType n;
    public ResourceType res;
    public String v;
    public String cuid;
    public String vid;
    public String did;
    public String previewArgs;
    public ArkAdReqParam simpreReqParmas;
    public boolean isSaveData;
    public boolean needMultiPreroll;

    /**
     * By default previewArgs adds nothing, data saving is off and multiple prerolls are wanted.
     */
    public AdReqParam() {

        this.apiEndpoint = "http://adserver.example/s?";
        this.previewArgs = "";
        this.isSaveData = false;
        needMultiPreroll = true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (ark != null)
            sb.append("ark=" + ark);
        // A non-empty cis takes priority over ct, and ct is used only when cis is null or empty.
        if (!TextUtils.isEmpty(cis))
            sb.append("&cis=" + cis);
        else if (ct != null)
            sb.append("&ct=" + ct.value());
        if (n != null)
            sb.append("&n=" + String.valueOf(n.value()));
        if (res != null)
            sb.append("&res=" + res.value());
        if (v != null)
            sb.append("&v=" + v);
        // cuid is forced to exactly 32 characters and written back to the field: a 20-character
        // value gets twelve '0' characters appended, and a 40-character value keeps only its first
        // 32.
        if (cuid != null) {

            final int length = cuid.length();

            if (length < 32) {
                cuid += "00000000000000000000000000000000".substring(0,
                        32 - length);
            } else {
                cuid = cuid.substring(0, 32);
            }

            sb.append("&cuid=" + cuid);
        }

        if (vid != null)
            sb.append("&vid=" + vid);
        if (!TextUtils.isEmpty(did))
            sb.append("&did=" + did);
        // simpreReqParmas must be set before toString, because its dynamicParams is read on every
        // call; a streamURL entry adds a second vid, the stream id and b=2.
        if (simpreReqParmas.dynamicParams.get("streamURL") != null) {
            sb.append("&vid=19999999");
            final String streamId = AdReqUrlUtil.getStreamId(simpreReqParmas);
            sb.append("&sid=").append(streamId);
            sb.append("&b=2");
        }

        if (!TextUtils.isEmpty(previewArgs))
            sb.append(previewArgs);
        // When ark is null the query starts with '&', and that character is dropped here.
        if (sb.indexOf("&") == 0)
            sb.deleteCharAt(0);

        // An endpoint without '?' gets one, and the field keeps it for later calls.
        if (apiEndpoint.indexOf("?") < 0)
            apiEndpoint = apiEndpoint + "?";
        return apiEndpoint + sb.toString();
    }

}
