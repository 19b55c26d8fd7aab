/*
 * Supplies SaaS on-demand video data. requestVod sends a SaasVideoRequest built from the inherited
 * parameters and time token. SaasResultListener stores the parsed response in saasVideo, and the
 * lookups read from it. The ID getters return null until that response is loaded, but
 * findUrlByRate needs it to be present.
 */
package com.letv.autoapk.player;

import android.content.Context;

import com.lecloud.sdk.api.md.entity.vod.saas.Medialist;
import com.lecloud.sdk.api.md.entity.vod.saas.Urllist;

import java.util.List;

public class SaasMediaData extends com.letv.android.client.cp.sdk.api.md.a.c {
    SaasVideo saasVideo;

    public SaasMediaData(Context context) {
        super(context);
    }

    @Override
    public String findUrlByRate(String rate) {
        // Returns the first URL of the first media list whose vtype equals rate, or null if none
        // match. A loaded response is required, and the matching list must hold at least one URL.
        List<Medialist> medialists = saasVideo.getData().getVideoInfo().getMedialist();
        for (Medialist medialist : medialists) {
            if (medialist.getVtype().equals(rate)) {
                List<Urllist> urls = medialist.getUrllist();
                return urls.get(0).getUrl();
            }
        }

        return null;
    }

    @Override
    public String getUserId() {
        return saasVideo != null && saasVideo.getData() != null && saasVideo.getData().getUserInfo() != null
            ? saasVideo.getData().getUserInfo().getUserId() : null;
    }

    @Override
    public String getVideoId() {
        return saasVideo != null && saasVideo.getData() != null && saasVideo.getData().getVideoInfo() != null
            ? saasVideo.getData().getVideoInfo().getVid() : null;
    }

    @Override
    public void requestVod() {
        SaasVideoRequest request = new SaasVideoRequest();
        request.setParams(c);
        request.setTimeToken(timeToken);
        request.setContext(e);
        i();
        // The listener keeps this instance so it can store the response and call requestVod again
        // on a retry.
        request.setOnResultListener(new SaasResultListener(this));
        request.executeOnPoolExecutor();
    }
}
